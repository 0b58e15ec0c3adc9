/*
 * Request holding an order id, a payment string and a shift date as text. Here shiftDate is a
 * String, unlike the Date in OrderReq and PhOrderRes, so copying it between them needs formatting
 * with a chosen pattern.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class PayUrlReq extends CommonReq {
	private String orderId;
	private String payment;
	private String shiftDate;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getShiftDate() {
		return shiftDate;
	}

	public void setShiftDate(String shiftDate) {
		this.shiftDate = shiftDate;
	}
}
