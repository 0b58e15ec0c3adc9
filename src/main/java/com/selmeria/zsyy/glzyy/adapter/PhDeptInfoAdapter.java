package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;

import com.selmeria.zsyy.glzyy.entity.DeptInfo;

import java.util.List;

/**
 * 科室列表. The third constructor argument is unused (callers pass null).
 */
public class PhDeptInfoAdapter extends NameListAdapter<DeptInfo> {
	public PhDeptInfoAdapter(List<DeptInfo> list, Context context, Object unused) {
		super(context, list);
	}

	@Override
	protected String getName(DeptInfo item) {
		return item.getDept_Name();
	}
}
