/*
 * Request body, extending CommonReq, for looking up doctor service schedules. It holds a hospital
 * by two separate ids, plus department, expert id and name, and a shift date range. All are
 * strings that the setters store and the getters return unchanged.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class DoctorServiceReq extends CommonReq {
	/**
	 * Kept apart from hosId below; each has its own getter and setter, and setting one does not
	 * touch the other.
	 */
	private String hospitalId;//医院ID
	private String hdeptId;//科室代码
	private String expertId;//专家ID
	private String startShiftDate;//开始排班日期(yyyyMMdd)
	private String endShiftDate;//结束排班日期(yyyyMMdd)
	/**
	 * Nothing here limits the value to the codes in the comment; any string is stored.
	 */
	private String hosId;//1：中医院 2:市第二人民
	private String experName;//专家名称
	
	
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHdeptId() {
		return hdeptId;
	}
	public void setHdeptId(String hdeptId) {
		this.hdeptId = hdeptId;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getStartShiftDate() {
		return startShiftDate;
	}
	public void setStartShiftDate(String startShiftDate) {
		this.startShiftDate = startShiftDate;
	}
	public String getEndShiftDate() {
		return endShiftDate;
	}
	public void setEndShiftDate(String endShiftDate) {
		this.endShiftDate = endShiftDate;
	}
	public String getHosId() {
		return hosId;
	}
	public void setHosId(String hosId) {
		this.hosId = hosId;
	}
	public String getExperName() {
		return experName;
	}
	public void setExperName(String experName) {
		this.experName = experName;
	}

}
