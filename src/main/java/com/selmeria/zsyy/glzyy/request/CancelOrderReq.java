/*
 * Request holding hospital id, order id, strSSID, user id and oId on top of CommonReq. hospId and
 * strSSID are write-only here. orderId and oId are separate fields, so setting one does not fill
 * the other.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class CancelOrderReq extends CommonReq {
	private String hospId;
	private String orderId;
	private String strSSID;
	private String userId;
	private String oId;

	public void setHospId(String hospId) {
		this.hospId = hospId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setStrSSID(String strSSID) {
		this.strSSID = strSSID;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getoId() {
		return oId;
	}

	public void setoId(String oId) {
		this.oId = oId;
	}
}
