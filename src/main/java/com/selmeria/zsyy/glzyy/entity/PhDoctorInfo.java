/*
 * Describes one doctor as strings: name, department ids and name, expertise, introduction, title,
 * level, photo, week, service counts and several ids. Only depName, id, serviceNum,
 * totalServiceNum, userId and week have setters, so those six are the only fields callers can
 * change. Every other field is read-only here.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhDoctorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String depName;
	private String doctor_Deptid;
	private String doctor_Name;
	private String expert_Id;
	private String expertise;
	private String hosp_Id;
	private String id;
	private String introduce;
	/**
	 * isConsult, isOrder and is_Specialist are text flags, not booleans. Checks on them compare
	 * strings, and a null value must be allowed for.
	 */
	private String isConsult;
	private String isOrder;
	private String is_Specialist;
	private String job_title;
	private String level;
	private String photo;
	private String serviceDeptId;
	private String serviceExpertId;
	private String serviceHospId;
	/**
	 * serviceNum and totalServiceNum are counts held as strings. Parse them before adding or
	 * comparing, because as text "9" sorts after "10".
	 */
	private String serviceNum;
	private String totalServiceNum;
	private String userId;
	/**
	 * week is free text set by callers, and its format is not checked here.
	 */
	private String week;

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getDoctor_Deptid() {
		return doctor_Deptid;
	}

	public String getDoctor_Name() {
		return doctor_Name;
	}

	public String getExpert_Id() {
		return expert_Id;
	}

	public String getExpertise() {
		return expertise;
	}

	public String getHosp_Id() {
		return hosp_Id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getIsConsult() {
		return isConsult;
	}

	public String getIsOrder() {
		return isOrder;
	}

	public String getIs_Specialist() {
		return is_Specialist;
	}

	public String getJob_title() {
		return job_title;
	}

	public String getLevel() {
		return level;
	}

	public String getPhoto() {
		return photo;
	}

	public String getServiceDeptId() {
		return serviceDeptId;
	}

	public String getServiceExpertId() {
		return serviceExpertId;
	}

	public String getServiceHospId() {
		return serviceHospId;
	}

	public String getServiceNum() {
		return serviceNum;
	}

	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}

	public String getTotalServiceNum() {
		return totalServiceNum;
	}

	public void setTotalServiceNum(String totalServiceNum) {
		this.totalServiceNum = totalServiceNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
