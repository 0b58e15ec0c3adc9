package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhUserLoginLog implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imei;
	private String mobile_type;
	private String user_id;
	private String user_name;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMobile_type() {
		return mobile_type;
	}

	public void setMobile_type(String mobile_type) {
		this.mobile_type = mobile_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
