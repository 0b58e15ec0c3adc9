/*
 * Serializable department detail holding name, introduction, phone and head as four strings, with
 * getters only, so nothing in it can be set from code.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class DeptInfoDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dept_Introduce;
	private String dept_Name;
	private String dept_Phone;
	private String dept_head;

	public String getDept_Introduce() {
		return dept_Introduce;
	}

	public String getDept_Name() {
		return dept_Name;
	}

	public String getDept_Phone() {
		return dept_Phone;
	}

	public String getDept_head() {
		return dept_head;
	}
}
