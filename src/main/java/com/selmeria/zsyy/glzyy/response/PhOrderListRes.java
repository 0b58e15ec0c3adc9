/*
 * Holds that reply's list of PhOrderRes entities, readable through a getter, alongside the
 * inherited CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhOrderRes;

import java.util.List;

/**
 * 用户的预约单 (op 503)
 */
public class PhOrderListRes extends CommonRes {
	private List<PhOrderRes> orders;

	public List<PhOrderRes> getOrders() {
		return orders;
	}
}
