/*
 * Response carrying a PhHospitalInfo list in the field hostpitalInfoList, whose getter and setter
 * keep that spelling, alongside the inherited CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import java.util.List;

public class MobileHospitalListRes extends CommonRes {
	private List<PhHospitalInfo> hostpitalInfoList;

	public List<PhHospitalInfo> getHostpitalInfoList() {
		return hostpitalInfoList;
	}

	public void setHostpitalInfoList(List<PhHospitalInfo> hostpitalInfoList) {
		this.hostpitalInfoList = hostpitalInfoList;
	}
}
