/*
 * Response with three strings alongside the inherited CommonRes fields: an order id, a response
 * code and the text of a short message. It shares the last two field names with CancelOrderRes.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;

public class OrderRes extends CommonRes {
	private String orderId;
	private String responseCode;
	private String smsContent;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
}
