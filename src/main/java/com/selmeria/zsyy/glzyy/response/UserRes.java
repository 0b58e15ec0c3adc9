/*
 * Response holding a single PhUser, despite the plural name phUsers, alongside the inherited
 * CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhUser;

public class UserRes extends CommonRes {
	private PhUser phUsers;

	public PhUser getPhUsers() {
		return phUsers;
	}

	public void setPhUsers(PhUser phUsers) {
		this.phUsers = phUsers;
	}
}
