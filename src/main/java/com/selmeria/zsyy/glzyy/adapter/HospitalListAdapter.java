package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;

import java.util.List;

/**
 * 医院列表, one hospital name a row
 */
public class HospitalListAdapter extends BaseAdapter {
	private Context context;
	private List<PhHospitalInfo> list;

	public HospitalListAdapter(Context context, List<PhHospitalInfo> list) {
		this.context = context;
		this.list = list;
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
		((TextView) convertView.findViewById(R.id.tv_item_name)).setText(list.get(position).getHospName());
		return convertView;
	}
}
