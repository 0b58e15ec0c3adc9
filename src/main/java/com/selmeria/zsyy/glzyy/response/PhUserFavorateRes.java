/*
 * Response carrying a list of PhUserFavorate entries alongside the inherited CommonRes fields; the
 * getter returns the same list the setter stored.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhUserFavorate;
import java.util.List;

public class PhUserFavorateRes extends CommonRes {
	private List<PhUserFavorate> favorateList;

	public List<PhUserFavorate> getFavorateList() {
		return favorateList;
	}

	public void setFavorateList(List<PhUserFavorate> favorateList) {
		this.favorateList = favorateList;
	}
}
