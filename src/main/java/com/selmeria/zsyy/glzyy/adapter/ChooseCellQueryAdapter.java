/*
 * Reuses the parent's queue row for each CellQuery, then fills tv_name with hzxm and overwrites
 * tv_xuhao, so the row reads 序号 instead of the parent's 当前序号 text.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.CellQuery;

import java.util.List;

/**
 * 我的队列: 就诊人今天的排队 (科室、姓名、序号、前面等待人数); 行与搜索同医院队列, 另有姓名
 */
public class ChooseCellQueryAdapter extends ChooseDeptQueryAdapter {

	public ChooseCellQueryAdapter(List<CellQuery> resources, Context context) {
		super(resources, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// getItem returns the parent's list entry, so this cast holds for any list passed in.
		CellQuery cell = (CellQuery) getItem(position);
		((TextView) view.findViewById(R.id.tv_name)).setText(cell.getHzxm());
		((TextView) view.findViewById(R.id.tv_xuhao)).setText("序号: " + cell.getJzxh());
		return view;
	}
}
