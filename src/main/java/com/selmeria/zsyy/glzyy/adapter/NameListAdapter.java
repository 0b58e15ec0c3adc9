/*
 * Base list adapter that shows one string per item: subclasses supply getName, and this class
 * handles the count, item lookup, inflating name_item rows and reusing recycled ones.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;

import java.util.List;

/**
 * 只显示名称的列表, one name a row
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;

	public NameListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The result goes straight to setText; a null name shows as an empty row.
	 */
	protected abstract String getName(T item);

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
			// Inflating with the parent and false applies the row's layout params without
			// attaching it; the ListView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.name_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_name)).setText(getName(list.get(position)));
		return convertView;
	}
}
