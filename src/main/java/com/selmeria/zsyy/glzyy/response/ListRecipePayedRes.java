/*
 * Response exposing a list of ListRecipePayed items through a getter, alongside the inherited
 * CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.ListRecipePayed;
import java.util.List;

public class ListRecipePayedRes extends CommonRes {
	private List<ListRecipePayed> items;

	public List<ListRecipePayed> getItems() {
		return items;
	}
}
