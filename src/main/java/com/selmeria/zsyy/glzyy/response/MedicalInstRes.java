/*
 * Carries that reply's SysAreaT area list alongside the inherited CommonRes fields; the setter
 * stores the given list itself, not a copy.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.SysAreaT;
import java.util.List;

/** 地区列表 (op 504) */
public class MedicalInstRes extends CommonRes {
	private List<SysAreaT> areaList;

	public List<SysAreaT> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<SysAreaT> areaList) {
		this.areaList = areaList;
	}
}
