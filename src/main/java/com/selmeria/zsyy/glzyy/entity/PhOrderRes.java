/*
 * One appointment order: hospital, department, expert, patient, shift date and time section, visit
 * number, payment, pay and notice status, and the ids used for rating the doctor. Only deptName,
 * hospName, hospitalId, id, patientName, payment, shiftDate and timeSection have setters. All
 * other fields are read-only here.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.Date;

public class PhOrderRes implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date createDate;
	private String deptName;
	private String expertName;
	private String extOrderId;
	private String hospName;
	private String hospitalId;
	/**
	 * id is a Long, and orderState and seeFlag are Integers, so each may be null. Unboxing one
	 * into a primitive while it is null throws a NullPointerException.
	 */
	private Long id;
	private String noticeStatus;
	private Integer orderState;
	private String orderTime;
	/**
	 * The field and getter keep this spelling, so renaming either one breaks callers of
	 * getPaitenId.
	 */
	private String paitenId;
	private String patientName;
	private String payOrderId;
	private String payStatus;
	private String payment;
	private Integer seeFlag;
	/**
	 * A Date here, while PayUrlReq carries shiftDate as a String. Moving the value between them
	 * needs formatting with a chosen pattern.
	 */
	private Date shiftDate;
	private String timeSection;
	private String visitNo;
	// 评价医生所需: 医生、科室, 以及是否已评价("1")
	private String expertId;
	private String hdeptId;
	/**
	 * A string, so check it with "1".equals(getAssessed()), which also returns false when the
	 * value is null.
	 */
	private String assessed;

	public Date getCreateDate() {
		return createDate;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getExpertName() {
		return expertName;
	}

	public String getExtOrderId() {
		return extOrderId;
	}

	public String getHospName() {
		return hospName;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNoticeStatus() {
		return noticeStatus;
	}

	public Integer getOrderState() {
		return orderState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getPaitenId() {
		return paitenId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public Integer getSeeFlag() {
		return seeFlag;
	}

	public Date getShiftDate() {
		return shiftDate;
	}

	public void setShiftDate(Date shiftDate) {
		this.shiftDate = shiftDate;
	}

	public String getTimeSection() {
		return timeSection;
	}

	public void setTimeSection(String timeSection) {
		this.timeSection = timeSection;
	}

	public String getVisitNo() {
		return visitNo;
	}

	public String getExpertId() {
		return expertId;
	}

	public String getHdeptId() {
		return hdeptId;
	}

	public String getAssessed() {
		return assessed;
	}
}
