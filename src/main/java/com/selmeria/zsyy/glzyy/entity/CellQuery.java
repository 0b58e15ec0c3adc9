/*
 * Serializable queue entry holding four strings with getters only; ChooseDeptQueryAdapter and
 * ChooseCellQueryAdapter display them.
 */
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

	public String getGhksmc() {
		return ghksmc;
	}

	public String getHzxm() {
		return hzxm;
	}

	public String getJzxh() {
		return jzxh;
	}
}
