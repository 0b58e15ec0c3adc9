/*
 * Wraps one PhDeanMailbox entity, as the field box, in a CommonReq request.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.PhDeanMailbox;
import com.ideal2.base.gson.CommonReq;

public class PhDenMailBoxReq extends CommonReq {
	private PhDeanMailbox box;

	public PhDeanMailbox getBox() {
		return box;
	}

	public void setBox(PhDeanMailbox box) {
		this.box = box;
	} 
	
	
}
