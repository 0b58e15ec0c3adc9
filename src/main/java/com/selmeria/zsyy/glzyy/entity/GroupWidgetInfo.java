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

	public void setValues(List<WidgetRegValue> values) {
		this.values = values;
	}

	public String getWidgetId() {
		return widgetId;
	}

	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}
}
