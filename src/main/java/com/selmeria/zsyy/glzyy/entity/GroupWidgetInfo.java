/*
 * Serializable widget group holding an id, a name and a list of WidgetRegValue entries, all
 * read-only through getters.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.List;

public class GroupWidgetInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<WidgetRegValue> values;
	private String widgetId;
	private String widgetName;

	public List<WidgetRegValue> getValues() {
		return values;
	}

	public String getWidgetId() {
		return widgetId;
	}

	public String getWidgetName() {
		return widgetName;
	}
}
