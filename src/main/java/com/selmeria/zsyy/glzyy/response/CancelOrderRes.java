/*
 * Response with three strings alongside the inherited CommonRes fields: a message, a response code
 * and the text of a short message. The response code is held as a string, not a number.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;

public class CancelOrderRes extends CommonRes {
	private String message;
	private String responseCode;
	private String smsContent;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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
