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

	public void setGroupComment(String groupComment) {
		this.groupComment = groupComment;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public List<GroupWidgetInfo> getWidgetInfos() {
		return widgetInfos;
	}

	public void setWidgetInfos(List<GroupWidgetInfo> widgetInfos) {
		this.widgetInfos = widgetInfos;
	}
}
