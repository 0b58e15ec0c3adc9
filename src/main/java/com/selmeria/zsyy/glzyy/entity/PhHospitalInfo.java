/*
 * One hospital entry with name, id, count, latitude, longitude, a read-only medicalCode and a
 * click flag. Its flag getter is named getClick, while SysAreaT and PhCommonContactInfo use
 * isClick. Code that finds accessors by name must allow for both forms.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhHospitalInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String count;
	private String hospName;
	private String id;
	/**
	 * Coordinates are text, so any distance calculation must parse them first.
	 */
	private String latitude;
	private String longitude;
	private String medicalCode;
	private boolean click;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getHospName() {
		return hospName;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMedicalCode() {
		return medicalCode;
	}

	public boolean getClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
