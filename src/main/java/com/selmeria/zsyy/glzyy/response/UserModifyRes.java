/*
 * Response with a patient id string and an int result alongside the CommonRes fields; result reads
 * 0 until something sets it.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;

public class UserModifyRes extends CommonRes {
	private String patientID;
	private int result;

	public String getPatientID() {
		return patientID;
	}

	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
