/*
 * Response exposing a single PhDoctorInfo through a getter, alongside the inherited CommonRes
 * fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;

public class MobilePhDoctorInfoRes extends CommonRes {
	private PhDoctorInfo doctorInfo;

	public PhDoctorInfo getDoctorInfo() {
		return doctorInfo;
	}
}
