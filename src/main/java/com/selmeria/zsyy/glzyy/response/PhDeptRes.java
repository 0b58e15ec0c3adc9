/*
 * Response carrying a list of DeptInfo entries alongside the inherited CommonRes fields; the list
 * can be read through its getter and replaced through its setter.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.DeptInfo;
import java.util.List;

public class PhDeptRes extends CommonRes {
	private List<DeptInfo> phDeptInfos;

	public List<DeptInfo> getPhDeptInfos() {
		return phDeptInfos;
	}

	public void setPhDeptInfos(List<DeptInfo> phDeptInfos) {
		this.phDeptInfos = phDeptInfos;
	}
}
