/*
 * Links a department id to a symptoms string; both are read-only through getters.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhSymptomBodyDeptRef implements Serializable {
	private static final long serialVersionUID = 1L;
	private String departmentId;
	private String symptoms;

	public String getDepartmentId() {
		return departmentId;
	}

	public String getSymptoms() {
		return symptoms;
	}
}
