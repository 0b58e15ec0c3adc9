/*
 * Request that wraps a single UserEntity object alongside the inherited CommonReq fields; the
 * getter returns the same object that was set.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;
import com.selmeria.zsyy.glzyy.entity.UserEntity;

public class UserModifyReq extends CommonReq {
	private UserEntity phUser;

	public UserEntity getPhUser() {
		return phUser;
	}

	public void setPhUser(UserEntity phUser) {
		this.phUser = phUser;
	}
}
