/*
 * Wraps one OpSuggest entity in a CommonReq request through a getter and setter pair.
 */
package com.selmeria.zsyy.glzyy.request;

import com.selmeria.zsyy.glzyy.entity.OpSuggest;
import com.ideal2.base.gson.CommonReq;

public class MobileSuggestReq extends CommonReq{
	private OpSuggest suggest;

	public OpSuggest getSuggest() {
		return suggest;
	}

	public void setSuggest(OpSuggest suggest) {
		this.suggest = suggest;
	}
	
}
