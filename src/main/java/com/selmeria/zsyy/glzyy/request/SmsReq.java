/*
 * Request body holding the text of a short message and its destination number, sent with the
 * fields inherited from CommonReq.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class SmsReq extends CommonReq {
	private String content;
	private String dest_number;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDest_number() {
		return dest_number;
	}

	public void setDest_number(String dest_number) {
		this.dest_number = dest_number;
	}
}
