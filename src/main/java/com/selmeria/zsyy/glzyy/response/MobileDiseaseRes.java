/*
 * Response carrying a PhHospitalInfo list under hospList, the same element type and field name
 * that CityHospitalListInfoRes uses.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import java.util.List;

public class MobileDiseaseRes extends CommonRes {
	private List<PhHospitalInfo> hospList;

	public List<PhHospitalInfo> getHospList() {
		return hospList;
	}

	public void setHospList(List<PhHospitalInfo> hospList) {
		this.hospList = hospList;
	}
}
