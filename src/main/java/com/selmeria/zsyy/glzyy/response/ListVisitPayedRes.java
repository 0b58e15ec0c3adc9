/*
 * Response exposing a list of ListVisitPayed items through a getter, alongside the inherited
 * CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.ListVisitPayed;
import java.util.List;

public class ListVisitPayedRes extends CommonRes {
	private List<ListVisitPayed> items;

	public List<ListVisitPayed> getItems() {
		return items;
	}
}
