/*
 * Carries a piece of text together with a user id; both can be read and written through plain
 * getters and setters.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class OpSuggest implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String content;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
