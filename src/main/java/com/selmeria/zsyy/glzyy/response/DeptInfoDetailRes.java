/*
 * Response carrying one DeptInfoDetail object, despite the plural field name, alongside the
 * inherited CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.DeptInfoDetail;

public class DeptInfoDetailRes extends CommonRes {
	private DeptInfoDetail deptInfos;

	public DeptInfoDetail getDeptInfos() {
		return deptInfos;
	}

	public void setDeptInfos(DeptInfoDetail deptInfos) {
		this.deptInfos = deptInfos;
	}
}
