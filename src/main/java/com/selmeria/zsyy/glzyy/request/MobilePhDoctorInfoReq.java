/*
 * Request body, extending CommonReq, for doctor information. It can carry expert, department and
 * hospital ids as strings, and a full PhDoctorInfo entity. Each value is stored and returned by
 * reference, with no link between the ids and the entity.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import com.ideal2.base.gson.CommonReq;

public class MobilePhDoctorInfoReq extends CommonReq {
	private String expertId;
	private String deptId;
	private String hospId;
	/**
	 * Set apart from the three ids, so a caller may send the ids, the entity or both.
	 */
	private PhDoctorInfo phDoctorInfo;
	
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public String getHospId() {
		return hospId;
	}
	public void setHospId(String hospId) {
		this.hospId = hospId;
	}
	public PhDoctorInfo getPhDoctorInfo() {
		return phDoctorInfo;
	}
	public void setPhDoctorInfo(PhDoctorInfo phDoctorInfo) {
		this.phDoctorInfo = phDoctorInfo;
	}
	
	
	
}
