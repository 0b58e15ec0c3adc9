/*
 * One favorite entry of a user, made of an id and a type string; both are read-only.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhUserFavorate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String favorateId;
	private String favorateType;

	public String getFavorateId() {
		return favorateId;
	}

	public String getFavorateType() {
		return favorateType;
	}
}
