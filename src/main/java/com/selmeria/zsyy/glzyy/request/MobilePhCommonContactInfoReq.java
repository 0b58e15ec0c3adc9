/*
 * Wraps one PhCommonContactInfo entity in a CommonReq request through a getter and setter pair.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.ideal2.base.gson.CommonReq;

public class MobilePhCommonContactInfoReq extends CommonReq {
	
	/**
	 * Package-private rather than private, so classes in this package can also read or set it
	 * directly.
	 */
	PhCommonContactInfo phCommonContactInfo;

	public PhCommonContactInfo getPhCommonContactInfo() {
		return phCommonContactInfo;
	}

	public void setPhCommonContactInfo(PhCommonContactInfo phCommonContactInfo) {
		this.phCommonContactInfo = phCommonContactInfo;
	}

}
