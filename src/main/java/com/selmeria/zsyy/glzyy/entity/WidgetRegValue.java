/*
 * Pairs a widgetValue with a widgetCommon string; both are read-only through getters.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;

public class WidgetRegValue implements Serializable {
	private static final long serialVersionUID = 1L;
	private String widgetCommon;
	private String widgetValue;

	public String getWidgetCommon() {
		return widgetCommon;
	}

	public String getWidgetValue() {
		return widgetValue;
	}
}
