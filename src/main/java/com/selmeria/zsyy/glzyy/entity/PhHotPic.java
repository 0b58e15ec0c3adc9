/*
 * A picture entry with a name and a path, both read-only through getters.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class PhHotPic implements Serializable {
	private static final long serialVersionUID = 1L;
	private String picName;
	private String picPath;

	public String getPicName() {
		return picName;
	}

	public String getPicPath() {
		return picPath;
	}
}
