/*
 * Holds a single string field, hzsjh, that can be read and written through a getter and setter.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PushMsgInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hzsjh;

	public String getHzsjh() {
		return hzsjh;
	}

	public void setHzsjh(String hzsjh) {
		this.hzsjh = hzsjh;
	}
}
