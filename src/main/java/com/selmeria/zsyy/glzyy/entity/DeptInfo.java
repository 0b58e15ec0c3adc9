/*
 * Serializable department entry; PhDeptInfoAdapter shows getDept_Name as the row text, and id is
 * the only field with a setter.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class DeptInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dept_Name;
	private String id;

	public String getDept_Name() {
		return dept_Name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
