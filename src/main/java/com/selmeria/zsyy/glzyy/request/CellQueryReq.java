/*
 * Request holding a patient ID, a queue date and yyid as strings, each with a getter and setter,
 * on top of CommonReq. Nothing here checks the date's format.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class CellQueryReq extends CommonReq {
	private String patientID;
	private String queueDate;
	private String yyid;

	public String getPatientID() {
		return patientID;
	}

	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}

	public String getQueueDate() {
		return queueDate;
	}

	public void setQueueDate(String queueDate) {
		this.queueDate = queueDate;
	}

	public String getYyid() {
		return yyid;
	}

	public void setYyid(String yyid) {
		this.yyid = yyid;
	}
}
