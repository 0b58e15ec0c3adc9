/*
 * Request that carries only a user id on top of CommonReq; the id can be set but not read back
 * here.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

/**
 * 我的预约 (op 503)
 */
public class OrderListReq extends CommonReq {
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
