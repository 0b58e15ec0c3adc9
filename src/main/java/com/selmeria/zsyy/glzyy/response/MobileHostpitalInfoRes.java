/*
 * Response carrying a list of PhHotPic items as picList, alongside the inherited CommonRes fields,
 * with a getter and setter.
 */
package com.selmeria.zsyy.glzyy.response;

import com.ideal2.base.gson.CommonRes;
import com.selmeria.zsyy.glzyy.entity.PhHotPic;
import java.util.List;

public class MobileHostpitalInfoRes extends CommonRes {
	private List<PhHotPic> picList;

	public List<PhHotPic> getPicList() {
		return picList;
	}

	public void setPicList(List<PhHotPic> picList) {
		this.picList = picList;
	}
}
