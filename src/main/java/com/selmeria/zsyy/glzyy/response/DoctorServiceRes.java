/*
 * Holds that reply's DoctorService list, readable through a getter, alongside the inherited
 * CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.DoctorService;

import java.util.List;

/**
 * 医生未来7天的号源 (op 502)
 */
public class DoctorServiceRes extends CommonRes {
	private List<DoctorService> services;

	public List<DoctorService> getServices() {
		return services;
	}
}
