/*
 * Request to book an appointment. It carries patient details, card and certificate data, hospital,
 * department and doctor, shift date, time section, sortID, symptom, disease, charge, and the
 * isNeedPay and returnFlag flags. Many fields have setters only, so callers fill them before the
 * request leaves but cannot read them back through this class.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;
import java.util.Date;

public class OrderReq extends CommonReq {
	private String birthday;
	private String cardNum;
	private String cardtype;
	private String certificateNo;
	private String certificateType;
	/**
	 * clinic_charge is an amount held as text; parse it before any sum or comparison.
	 */
	private String clinic_charge;
	private String deptCode;
	private String deptName;
	private String disease;
	private String doctorId;
	private String doctorName;
	private String hospId;
	/**
	 * isNeedPay and returnFlag are string flags, not booleans, so compare them as text and allow
	 * for null.
	 */
	private String isNeedPay;
	private String orgCodes;
	private String patientID;
	private String patientName;
	private String phone;
	private String returnFlag;
	private String scid;
	private String sex;
	/**
	 * The setter keeps the caller's Date object itself, so changing that Date later also changes
	 * this request. PayUrlReq holds the same kind of value as a String.
	 */
	private Date shiftDate;
	/**
	 * sortID is a String here and in ShiftcaseTime, so a value read from one can be passed
	 * straight to the other.
	 */
	private String sortID;
	private String symptom;
	private String timeSection;
	private String userId;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getClinic_charge() {
		return clinic_charge;
	}

	public void setClinic_charge(String clinic_charge) {
		this.clinic_charge = clinic_charge;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setHospId(String hospId) {
		this.hospId = hospId;
	}

	public void setIsNeedPay(String isNeedPay) {
		this.isNeedPay = isNeedPay;
	}

	public void setOrgCodes(String orgCodes) {
		this.orgCodes = orgCodes;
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

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getScid() {
		return scid;
	}

	public void setScid(String scid) {
		this.scid = scid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getShiftDate() {
		return shiftDate;
	}

	public void setShiftDate(Date shiftDate) {
		this.shiftDate = shiftDate;
	}

	public String getSortID() {
		return sortID;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public String getTimeSection() {
		return timeSection;
	}

	public void setTimeSection(String timeSection) {
		this.timeSection = timeSection;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
