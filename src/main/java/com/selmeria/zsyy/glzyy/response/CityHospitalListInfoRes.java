/*
 * Holds that reply's PhHospitalInfo list alongside the inherited CommonRes fields; the getter
 * returns the same list reference the setter stored.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import java.util.List;

/** 地区的医院列表 (op 505) */
public class CityHospitalListInfoRes extends CommonRes {
	private List<PhHospitalInfo> hospList;

	public List<PhHospitalInfo> getHospList() {
		return hospList;
	}

	public void setHospList(List<PhHospitalInfo> hospList) {
		this.hospList = hospList;
	}
}
