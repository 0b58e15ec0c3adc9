/*
 * Pairs a sortID with a time string, and both can be set. sortID is text, so sorting it as a
 * string puts "10" before "2".
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class ShiftcaseTime implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sortID;
	private String time;

	public String getSortID() {
		return sortID;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
