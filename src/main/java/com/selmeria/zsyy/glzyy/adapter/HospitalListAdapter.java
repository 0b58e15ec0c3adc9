/*
 * Name list of hospitals, showing each PhHospitalInfo's hospName in the shared NameListAdapter
 * row.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;

import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;

import java.util.List;

/**
 * 医院列表
 */
public class HospitalListAdapter extends NameListAdapter<PhHospitalInfo> {
	public HospitalListAdapter(Context context, List<PhHospitalInfo> list) {
		super(context, list);
	}

	@Override
	protected String getName(PhHospitalInfo item) {
		return item.getHospName();
	}
}
