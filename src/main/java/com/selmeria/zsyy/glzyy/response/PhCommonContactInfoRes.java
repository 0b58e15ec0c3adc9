/*
 * Response carrying a list of PhCommonContactInfo items alongside the inherited CommonRes fields;
 * the setter stores the caller's list itself, so later changes to that list show through the
 * getter.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import java.util.List;

public class PhCommonContactInfoRes extends CommonRes {
	private List<PhCommonContactInfo> phCommonContactInfoList;

	public List<PhCommonContactInfo> getPhCommonContactInfoList() {
		return phCommonContactInfoList;
	}

	public void setPhCommonContactInfoList(List<PhCommonContactInfo> phCommonContactInfoList) {
		this.phCommonContactInfoList = phCommonContactInfoList;
	}
}
