/*
 * Serializable bookable slot with six string fields, all exposed through getters only.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

/**
 * 医生的一个可预约号源 (op 502)
 */
public class DoctorService implements Serializable {
	private static final long serialVersionUID = 1L;
	private String scid;
	/**
	 * Eight digits with no separators, so comparing two such strings orders them by date.
	 */
	private String duty_date;// yyyyMMdd
	private String duty_time;
	private String daySection;
	private String clinic_charge;
	private String payment;

	public String getScid() {
		return scid;
	}

	public String getDuty_date() {
		return duty_date;
	}

	public String getDuty_time() {
		return duty_time;
	}

	public String getDaySection() {
		return daySection;
	}

	public String getClinic_charge() {
		return clinic_charge;
	}

	public String getPayment() {
		return payment;
	}
}
