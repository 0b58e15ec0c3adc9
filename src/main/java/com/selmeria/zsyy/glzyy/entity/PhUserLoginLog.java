/*
 * A login record filled by callers with device imei, mobile type, user id and user name. The class
 * has setters only, so nothing in it reads these values back.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhUserLoginLog implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imei;
	private String mobile_type;
	private String user_id;
	private String user_name;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMobile_type(String mobile_type) {
		this.mobile_type = mobile_type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
