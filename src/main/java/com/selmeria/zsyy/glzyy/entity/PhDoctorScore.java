/*
 * A user's rating of a doctor: comment text, doctor id, an int score, hospital id and hospital
 * name. docScore and hospitalName can be set but not read back through this class.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhDoctorScore implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String docId;
	/**
	 * A primitive int, so an unset score reads as 0 rather than null. Nothing here limits its
	 * range.
	 */
	private int docScore;
	private String hospitalId;
	private String hospitalName;
	private String userId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setDocScore(int docScore) {
		this.docScore = docScore;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
