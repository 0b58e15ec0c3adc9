/*
 * A group with a comment, a type and a list of GroupWidgetInfo items, all read-only. The list is
 * returned as stored, so callers share it with this object.
 */
package com.selmeria.zsyy.glzyy.entity;

import java.io.Serializable;
import java.util.List;

public class ShiftcaseGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private String groupComment;
	private String groupType;
	private List<GroupWidgetInfo> widgetInfos;

	public String getGroupComment() {
		return groupComment;
	}

	public String getGroupType() {
		return groupType;
	}

	public List<GroupWidgetInfo> getWidgetInfos() {
		return widgetInfos;
	}
}
