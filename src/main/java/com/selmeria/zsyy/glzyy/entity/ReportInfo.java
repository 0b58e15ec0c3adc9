/*
 * Carries a report's name, date and result as read-only strings. The date is text, so ordering
 * reports by it requires parsing.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

/** 一份检查或检验报告 */
public class ReportInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String date;
	private String result;

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getResult() {
		return result;
	}
}
