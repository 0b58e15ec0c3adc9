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
	private String isConsult;
	private String isOrder;
	private String is_Specialist;
	private String job_title;
	private String level;
	private String photo;
	private String serviceDeptId;
	private String serviceExpertId;
	private String serviceHospId;
	private String serviceNum;
	private String totalServiceNum;
	private String userId;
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

	public void setDoctor_Deptid(String doctor_Deptid) {
		this.doctor_Deptid = doctor_Deptid;
	}

	public String getDoctor_Name() {
		return doctor_Name;
	}

	public void setDoctor_Name(String doctor_Name) {
		this.doctor_Name = doctor_Name;
	}

	public String getExpert_Id() {
		return expert_Id;
	}

	public void setExpert_Id(String expert_Id) {
		this.expert_Id = expert_Id;
	}

	public String getExpertise() {
		return expertise;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public String getHosp_Id() {
		return hosp_Id;
	}

	public void setHosp_Id(String hosp_Id) {
		this.hosp_Id = hosp_Id;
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

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getIsConsult() {
		return isConsult;
	}

	public void setIsConsult(String isConsult) {
		this.isConsult = isConsult;
	}

	public String getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}

	public String getIs_Specialist() {
		return is_Specialist;
	}

	public void setIs_Specialist(String is_Specialist) {
		this.is_Specialist = is_Specialist;
	}

	public String getJob_title() {
		return job_title;
	}

	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getServiceDeptId() {
		return serviceDeptId;
	}

	public void setServiceDeptId(String serviceDeptId) {
		this.serviceDeptId = serviceDeptId;
	}

	public String getServiceExpertId() {
		return serviceExpertId;
	}

	public void setServiceExpertId(String serviceExpertId) {
		this.serviceExpertId = serviceExpertId;
	}

	public String getServiceHospId() {
		return serviceHospId;
	}

	public void setServiceHospId(String serviceHospId) {
		this.serviceHospId = serviceHospId;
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
