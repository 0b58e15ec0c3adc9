/*
 * Holds one paid visit record as plain strings: dates, department, patient and receipt
 * identifiers, and fee amounts. Only getters exist, so callers can read the fields but not change
 * them. The fixed serialVersionUID keeps serialized copies compatible as long as the field layout
 * stays compatible.
 */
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
	/**
	 * Fees are kept as text, so any sum or comparison needs parsing first.
	 */
	private String swiftFee;
	private String totalFee;
	private String visitDate;

	public String getDate() {
		return date;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getHisSwiftID() {
		return hisSwiftID;
	}

	public String getPatientID() {
		return patientID;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getRcptNo() {
		return rcptNo;
	}

	public String getSwiftFee() {
		return swiftFee;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public String getVisitDate() {
		return visitDate;
	}
}
