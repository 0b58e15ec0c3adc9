/*
 * Registration request with five string fields alongside the inherited CommonReq ones: hospital
 * id, name, password, account and zjNumber. Each field has a setter, and all but hospId also have
 * getters.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class UserRegisterReq extends CommonReq {
	private String hospId;
	private String name;
	private String pwd;
	private String userAccount;
	private String zjNumber;

	public void setHospId(String hospId) {
		this.hospId = hospId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getZjNumber() {
		return zjNumber;
	}

	public void setZjNumber(String zjNumber) {
		this.zjNumber = zjNumber;
	}
}
