/*
 * Binds a caller-owned list of areas to province_item rows, showing each area name and
 * highlighting the entries whose click flag is set. Selection is kept entirely in the SysAreaT
 * objects, so the caller changes the flags and then refreshes the list. Row recycling and the
 * ViewHolder cache work the same way as in the patient query adapter.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.SysAreaT;

import java.util.List;

public class ChooseProvinceAdapter extends BaseAdapter {
	private List<SysAreaT> arealist;
	private Context context;

	public ChooseProvinceAdapter(List<SysAreaT> arealist, Context context) {

		this.arealist = arealist;
		this.context = context;
	}

	@Override
	public int getCount() {

		return arealist.size();
	}

	@Override
	public Object getItem(int position) {

		return arealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// The holder is built once per inflated row and stored as its tag, so a recycled
		// convertView always arrives with a holder of this class.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.province_item, null);
			mViewHolder.ll_province = (LinearLayout) convertView
					.findViewById(R.id.ll_province);
			mViewHolder.tv_isproviceclick = (TextView) convertView
					.findViewById(R.id.tv_isproviceclick);
			mViewHolder.tv_provice_name = (TextView) convertView
					.findViewById(R.id.tv_provice_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		SysAreaT sysAreaT = arealist.get(position);

		mViewHolder.tv_provice_name.setText(sysAreaT.getAreaname());
		// Every pass sets both background and marker visibility, so a recycled row never keeps the
		// highlight of a different area. INVISIBLE rather than GONE keeps the name text from
		// shifting between selected and unselected rows.
		if (sysAreaT.isClick()) {
			mViewHolder.ll_province.setBackgroundColor(Color
					.parseColor("#ffffff"));

			mViewHolder.tv_isproviceclick.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.ll_province
					.setBackgroundColor(Color.parseColor("#f7f7f7"));

			mViewHolder.tv_isproviceclick.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		LinearLayout ll_province;
		TextView tv_provice_name;
		TextView tv_isproviceclick;
	}
}
