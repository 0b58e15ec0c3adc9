/*
 * Wraps one PhUserLoginLog entity in a CommonReq request, through the loginLogInfo getter and
 * setter.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.PhUserLoginLog;
import com.ideal2.base.gson.CommonReq;

public class PhUserLoginLogReq  extends CommonReq{
	
	private PhUserLoginLog loginLogInfo;
	public PhUserLoginLog getLoginLogInfo() {
		return loginLogInfo;
	}
	public void setLoginLogInfo(PhUserLoginLog loginLogInfo) {
		this.loginLogInfo = loginLogInfo;
	}
	
}
