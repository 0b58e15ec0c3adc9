/*
 * Request body, extending CommonReq, that carries a list of PushMsgInfo items. The setter stores
 * the given list reference, which may be null.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.PushMsgInfo;
import com.ideal2.base.gson.CommonReq;

import java.util.List;

public class PushMsgReq extends CommonReq{

	private List<PushMsgInfo> resources;

	public List<PushMsgInfo> getResources() {
		return resources;
	}

	public void setResources(List<PushMsgInfo> resources) {
		this.resources = resources;
	}
	
}
