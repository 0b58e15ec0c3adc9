/*
 * Request that carries one id string alongside the fields inherited from CommonReq.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class SymptomReq extends CommonReq {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
