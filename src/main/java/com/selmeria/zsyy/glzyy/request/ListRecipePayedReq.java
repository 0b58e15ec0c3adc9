/*
 * Request body, extending CommonReq, for listing paid prescriptions by patient code, visit card
 * number and hospital serial number, all held as strings.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class ListRecipePayedReq extends CommonReq {
	/**
	 * The field names start with capitals while the setter parameters do not, so the setters
	 * assign without "this".
	 */
	private String PatientID;// 患者编码
	private String RcptNo;// 就诊卡号
	private String HisSwiftID; //医院流水号
	
	
	public String getPatientID() {
		return PatientID;
	}
	public void setPatientID(String patientID) {
		PatientID = patientID;
	}
	public String getRcptNo() {
		return RcptNo;
	}
	public void setRcptNo(String rcptNo) {
		RcptNo = rcptNo;
	}
	public String getHisSwiftID() {
		return HisSwiftID;
	}
	public void setHisSwiftID(String hisSwiftID) {
		HisSwiftID = hisSwiftID;
	}
}
