/*
 * An area with an id and a name, both read-only, plus a click flag that starts false and changes
 * only through setClick.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class SysAreaT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String areaname;
	private boolean click;

	public String getId() {
		return id;
	}

	public String getAreaname() {
		return areaname;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
