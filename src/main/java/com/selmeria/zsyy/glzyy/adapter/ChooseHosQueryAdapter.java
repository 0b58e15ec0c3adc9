/*
 * Lists hospitals to choose from, one cellquery_item row each, with each PhHospitalInfo's click
 * flag deciding how its row looks. The adapter only reads the flag, so whoever changes the
 * selection must change the items' flags and call notifyDataSetChanged to redraw.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;

import java.util.List;

/**
 * 队列提醒的医院选择列表, 选中的医院按 isClick 高亮
 */
public class ChooseHosQueryAdapter extends BaseAdapter {
	private List<PhHospitalInfo> resources;
	private Context context;

	public ChooseHosQueryAdapter(List<PhHospitalInfo> resources, Context context) {
		this.resources = resources;
		this.context = context;
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public Object getItem(int position) {
		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both outcomes of the flag are written on every call, so a recycled row never keeps
		// another row's highlight.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cellquery_item, null);
		}
		PhHospitalInfo info = resources.get(position);
		((TextView) convertView.findViewById(R.id.tv_hos_name)).setText(info.getHospName());
		((LinearLayout) convertView.findViewById(R.id.ll_province))
				.setBackgroundColor(Color.parseColor(info.getClick() ? "#ffffff" : "#f7f7f7"));
		((ImageView) convertView.findViewById(R.id.tv_isclick)).setVisibility(info.getClick() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
