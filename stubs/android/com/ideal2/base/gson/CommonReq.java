// Stands in for the hospital protocol's request base (com.ideal2.base.gson): the operation code every request carries.
package com.ideal2.base.gson;

public class CommonReq {
	private String operType;

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}
}
