package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class ListVisitPayed implements Serializable {
	private static final long serialVersionUID = 1L;
	private String date;
	private String deptName;
	private String hisSwiftID;
	private String patientID;
	private String patientName;
	private String rcptNo;
	private String swiftFee;
	private String totalFee;
	private String visitDate;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getHisSwiftID() {
		return hisSwiftID;
	}

	public void setHisSwiftID(String hisSwiftID) {
		this.hisSwiftID = hisSwiftID;
	}

	public String getPatientID() {
		return patientID;
	}

	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getRcptNo() {
		return rcptNo;
	}

	public void setRcptNo(String rcptNo) {
		this.rcptNo = rcptNo;
	}

	public String getSwiftFee() {
		return swiftFee;
	}

	public void setSwiftFee(String swiftFee) {
		this.swiftFee = swiftFee;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}
}
