package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhUserFavorate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String favorateId;
	private String favorateType;

	public String getFavorateId() {
		return favorateId;
	}

	public void setFavorateId(String favorateId) {
		this.favorateId = favorateId;
	}

	public String getFavorateType() {
		return favorateType;
	}

	public void setFavorateType(String favorateType) {
		this.favorateType = favorateType;
	}
}
