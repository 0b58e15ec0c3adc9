/*
 * Request carrying an account string and a password string alongside the inherited CommonReq
 * fields, each with a getter and setter.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class UserReq extends CommonReq {
	private String pwd;
	private String userAccount;

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
}
