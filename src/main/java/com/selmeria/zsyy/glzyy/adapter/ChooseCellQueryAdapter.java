package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.CellQuery;

import java.util.List;

/**
 * 我的队列: 就诊人今天的排队 (科室、姓名、序号、前面等待人数)
 */
public class ChooseCellQueryAdapter extends BaseAdapter {
	private List<CellQuery> resources;
	private Context context;

	public ChooseCellQueryAdapter(List<CellQuery> resources, Context context) {
		this.resources = resources;
		this.context = context;
	}

	/** 换成搜索结果 (或全部) 并刷新 */
	public void setList(List<CellQuery> resources) {
		this.resources = resources;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cellquery_queue_item, null);
		}
		CellQuery cell = resources.get(position);
		((TextView) convertView.findViewById(R.id.tv_dept_name)).setText(cell.getGhksmc());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(cell.getHzxm());
		((TextView) convertView.findViewById(R.id.tv_xuhao)).setText("序号: " + cell.getJzxh());
		((TextView) convertView.findViewById(R.id.tv_wait_number)).setText("等待人数: " + cell.getDdrs() + "人");
		return convertView;
	}
}
