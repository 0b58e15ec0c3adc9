/*
 * Wraps one PhDoctorScore entity in a CommonReq request. The getter returns the very reference the
 * setter stored.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.PhDoctorScore;
import com.ideal2.base.gson.CommonReq;

public class MobileDoctorScoreReq extends CommonReq {
	private PhDoctorScore doctorScore;

	public PhDoctorScore getDoctorScore() {
		return doctorScore;
	}

	public void setDoctorScore(PhDoctorScore doctorScore) {
		this.doctorScore = doctorScore;
	}
	
	
}
