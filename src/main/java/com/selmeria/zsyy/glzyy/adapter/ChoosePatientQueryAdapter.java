/*
 * Binds a caller-owned list of common contacts to cellquery_item rows, showing each contact's name
 * and highlighting the ones whose click flag is set. The adapter only reads that flag on each
 * getView call and never changes it. Whoever toggles the flag on the shared list must then refresh
 * the list view for the highlight to move.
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
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;

import java.util.List;

public class ChoosePatientQueryAdapter extends BaseAdapter {
	private List<PhCommonContactInfo> resources;
	private Context context;

	public ChoosePatientQueryAdapter(List<PhCommonContactInfo> resources,
			Context context) {

		this.resources = resources;
		this.context = context;
	}

	@Override
	public int getCount() {

		// Row count follows the list passed in the constructor, so items added to or removed from
		// that list show up after the next refresh.
		return resources.size();
	}

	@Override
	public Object getItem(int position) {

		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is only the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A row is inflated and its three child views are looked up only when there is no recycled
		// view; otherwise the holder cached in the view tag saves the findViewById calls.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cellquery_item, null);
			mViewHolder.ll_province = (LinearLayout) convertView
					.findViewById(R.id.ll_province);
			mViewHolder.tv_isclick = (ImageView) convertView
					.findViewById(R.id.tv_isclick);
			mViewHolder.tv_hos_name = (TextView) convertView
					.findViewById(R.id.tv_hos_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		PhCommonContactInfo contactInfo = resources.get(position);

		mViewHolder.tv_hos_name.setText(contactInfo.getContactName());
		// Both branches set the background and the check image, because a recycled row may still
		// carry the state of the contact it showed before. A flagged row gets a white background
		// and a visible check image; others get #f7f7f7 and an invisible but still space-taking
		// image.
		if (contactInfo.isClick()) {
			mViewHolder.ll_province.setBackgroundColor(Color
					.parseColor("#ffffff"));

			mViewHolder.tv_isclick.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.ll_province
					.setBackgroundColor(Color.parseColor("#f7f7f7"));

			mViewHolder.tv_isclick.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private class ViewHolder {
		LinearLayout ll_province;
		TextView tv_hos_name;
		ImageView tv_isclick;
	}

};
