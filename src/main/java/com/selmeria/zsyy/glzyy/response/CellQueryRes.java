/*
 * Response exposing a list of CellQuery items through a getter, alongside the inherited CommonRes
 * fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.CellQuery;
import java.util.List;

public class CellQueryRes extends CommonRes {
	private List<CellQuery> resources;

	public List<CellQuery> getResources() {
		return resources;
	}
}
