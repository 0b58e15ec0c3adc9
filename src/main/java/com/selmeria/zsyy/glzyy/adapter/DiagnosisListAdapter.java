/*
 * Name list of PhSymptomBodyDeptRef items whose row text is the symptoms string; layout and
 * recycling come from NameListAdapter.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;

import com.selmeria.zsyy.glzyy.entity.PhSymptomBodyDeptRef;

import java.util.List;

/**
 * 部位的症状列表
 */
public class DiagnosisListAdapter extends NameListAdapter<PhSymptomBodyDeptRef> {
	public DiagnosisListAdapter(Context context, List<PhSymptomBodyDeptRef> list) {
		super(context, list);
	}

	@Override
	protected String getName(PhSymptomBodyDeptRef item) {
		return item.getSymptoms();
	}
}
