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

	public void setDept_Introduce(String dept_Introduce) {
		this.dept_Introduce = dept_Introduce;
	}

	public String getDept_Name() {
		return dept_Name;
	}

	public void setDept_Name(String dept_Name) {
		this.dept_Name = dept_Name;
	}

	public String getDept_Phone() {
		return dept_Phone;
	}

	public void setDept_Phone(String dept_Phone) {
		this.dept_Phone = dept_Phone;
	}

	public String getDept_head() {
		return dept_head;
	}

	public void setDept_head(String dept_head) {
		this.dept_head = dept_head;
	}
}
