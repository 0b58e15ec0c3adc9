/*
 * Response carrying a list of PhDoctorInfo entries alongside the inherited CommonRes fields;
 * MobilePhDoctorInfoRes holds a single object of the same type.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import java.util.List;

public class PhDoctorRes extends CommonRes {
	private List<PhDoctorInfo> phDoctorInfos;

	public List<PhDoctorInfo> getPhDoctorInfos() {
		return phDoctorInfos;
	}

	public void setPhDoctorInfos(List<PhDoctorInfo> phDoctorInfos) {
		this.phDoctorInfos = phDoctorInfos;
	}
}
