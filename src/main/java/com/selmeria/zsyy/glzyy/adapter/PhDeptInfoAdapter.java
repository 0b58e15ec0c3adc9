package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.DeptInfo;

import java.util.List;

/**
 * 科室列表, one department name a row. The third constructor argument is unused (callers pass null).
 */
public class PhDeptInfoAdapter extends BaseAdapter {
	private List<DeptInfo> list;
	private Context context;

	public PhDeptInfoAdapter(List<DeptInfo> list, Context context, Object unused) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.name_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_name)).setText(list.get(position).getDept_Name());
		return convertView;
	}
}
