/*
 * Request body, extending CommonReq, for a free application. It carries one PhFreeApply entity and
 * a list of PhFreeApplyResBeanRes items. The setter stores the list reference as given, so later
 * changes to that list show through the getter.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.PhFreeApply;
import com.selmeria.zsyy.glzyy.response.PhFreeApplyResBeanRes;
import com.ideal2.base.gson.CommonReq;

import java.util.List;

public class PhFreeApplyReq extends CommonReq{

	private PhFreeApply apply;
	private List<PhFreeApplyResBeanRes> phFreApplyRes;

	public PhFreeApply getApply() {
		return apply;
	}

	public void setApply(PhFreeApply apply) {
		this.apply = apply;
	}

	public List<PhFreeApplyResBeanRes> getPhFreApplyRes() {
		return phFreApplyRes;
	}

	public void setPhFreApplyRes(List<PhFreeApplyResBeanRes> phFreApplyRes) {
		this.phFreApplyRes = phFreApplyRes;
	}
	
}
