package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class SysAreaT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String areacode;
	private String areaname;
	private boolean click;

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
