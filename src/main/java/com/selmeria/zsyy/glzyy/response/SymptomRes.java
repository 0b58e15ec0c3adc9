/*
 * Response carrying a list of PhSymptomBodyDeptRef entries, under the plain name list, alongside
 * the inherited CommonRes fields.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhSymptomBodyDeptRef;
import java.util.List;

public class SymptomRes extends CommonRes {
	private List<PhSymptomBodyDeptRef> list;

	public List<PhSymptomBodyDeptRef> getList() {
		return list;
	}

	public void setList(List<PhSymptomBodyDeptRef> list) {
		this.list = list;
	}
}
