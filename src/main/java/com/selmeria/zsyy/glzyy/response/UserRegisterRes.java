/*
 * Response carrying one userId string alongside the inherited CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;

public class UserRegisterRes extends CommonRes {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
