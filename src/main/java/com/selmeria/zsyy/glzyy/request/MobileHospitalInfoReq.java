/*
 * Request wrapping one PhHospitalInfo, stored and returned as the same object. Edits made through
 * the getter change the request.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;

public class MobileHospitalInfoReq extends CommonReq {
	private PhHospitalInfo phHospitalInfo;

	public PhHospitalInfo getPhHospitalInfo() {
		return phHospitalInfo;
	}

	public void setPhHospitalInfo(PhHospitalInfo phHospitalInfo) {
		this.phHospitalInfo = phHospitalInfo;
	}
}
