/*
 * Request body extending CommonReq that carries only a hospital id, hosId.
 */
package com.selmeria.zsyy.glzyy.request;

import com.ideal2.base.gson.CommonReq;

public class BuildReq extends CommonReq {

	private String  hosId;

	public String getHosId() {
		return hosId;
	}

	public void setHosId(String hosId) {
		this.hosId = hosId;
	} 
	
}
