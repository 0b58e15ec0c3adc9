/*
 * Shows nearby hospitals found by an AMap POI search as rows with name, address and distance. Each
 * row has two buttons, and both pass the hospital's latitude and longitude to another activity.
 * One opens NavigationActivity, and the other opens PoiSearchActivity together with the city code.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.activity.NavigationActivity;
import com.selmeria.zsyy.glzyy.activity.PoiSearchActivity;

import java.util.List;

/**
 * 附近医院列表适配器-高德地图搜索
 * 
 */
public class SearchHospitalApapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Used by reference; getCount and every bound row read this same list.
	 */
	private List<PoiItem> poiItems;

	public SearchHospitalApapter(Context context,
			List<PoiItem> poiItems) {
		inflater =  LayoutInflater.from(context);
		this.context = context;
		this.poiItems = poiItems;
	}

	@Override
	public int getCount() {
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row inflates and looks up its views. A recycled row takes the ViewHolder from
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hospital_item, null);
			holder = new ViewHolder();
			holder.tv_hosp_name = (TextView) convertView.findViewById(R.id.tv_hosp_name);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_hosp_add = (TextView) convertView.findViewById(R.id.tv_hosp_add);
			holder.ll_xldh = (LinearLayout) convertView.findViewById(R.id.ll_xldh);
			holder.ll_zbdh = (LinearLayout) convertView.findViewById(R.id.ll_zbdh);
			holder.iv_hosp_Icon = (ImageView) convertView.findViewById(R.id.iv_hosp_Icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_hosp_name.setText(poiItems.get(position).getTitle());
		holder.tv_hosp_add.setText(poiItems.get(position).getSnippet());
		// The distance is shown in meters, for example 350 becomes "350米".
		holder.tv_distance.setText(poiItems.get(position).getDistance()+"米");
		// Listeners are set again on every bind, so a recycled row captures the new position and
		// not the one it showed before.
		holder.ll_xldh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,NavigationActivity.class);
				intent.putExtra("geoLat", poiItems.get(position).getLatLonPoint().getLatitude());
				intent.putExtra("geoLng", poiItems.get(position).getLatLonPoint().getLongitude());
				((Activity) context).startActivity(intent);
			}
		});
		
		holder.ll_zbdh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PoiSearchActivity.class);
				intent.putExtra("geoLat", poiItems.get(position).getLatLonPoint().getLatitude());
				intent.putExtra("geoLng", poiItems.get(position).getLatLonPoint().getLongitude());
				intent.putExtra("cityCode", poiItems.get(position).getCityCode());
				((Activity) context).startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds each row's looked-up views so that recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView tv_hosp_name;
		public TextView tv_hosp_level;
		public TextView tv_distance;
		public TextView tv_hosp_add;
		public ImageView iv_hosp_Icon;
		public LinearLayout ll_xldh;
		public LinearLayout ll_zbdh;
	}
}
