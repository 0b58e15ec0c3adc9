package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class CellQuery implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ddrs;
	private String ghksmc;
	private String hzxm;
	private String jzxh;

	public String getDdrs() {
		return ddrs;
	}

	public void setDdrs(String ddrs) {
		this.ddrs = ddrs;
	}

	public String getGhksmc() {
		return ghksmc;
	}

	public void setGhksmc(String ghksmc) {
		this.ghksmc = ghksmc;
	}

	public String getHzxm() {
		return hzxm;
	}

	public void setHzxm(String hzxm) {
		this.hzxm = hzxm;
	}

	public String getJzxh() {
		return jzxh;
	}

	public void setJzxh(String jzxh) {
		this.jzxh = jzxh;
	}
}
