/*
 * Request that carries a single user id, readable and writable through a getter and setter, on top
 * of CommonReq.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class PhUserFavorateQueryReq extends CommonReq {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
