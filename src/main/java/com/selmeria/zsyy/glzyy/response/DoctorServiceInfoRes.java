/*
 * Response with two separate lists, ShiftcaseGroup groups and ShiftcaseTime times, readable
 * through getters; nothing in this class links an entry in one list to the other.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.ShiftcaseGroup;
import com.selmeria.zsyy.glzyy.entity.ShiftcaseTime;
import java.util.List;

public class DoctorServiceInfoRes extends CommonRes {
	private List<ShiftcaseGroup> groups;
	private List<ShiftcaseTime> times;

	public List<ShiftcaseGroup> getGroups() {
		return groups;
	}

	public List<ShiftcaseTime> getTimes() {
		return times;
	}
}
