/*
 * Response with three strings alongside the inherited CommonRes fields: an error message, a
 * patient id and a patient name. Nothing in the class decides which of them are filled, so callers
 * read whatever arrived.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;

public class MobileConfirmPatientRes extends CommonRes {
	private String errorMsg;
	private String patientID;
	private String patientName;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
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
}
