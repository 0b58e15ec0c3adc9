/*
 * Shows ListRecipePayed line items as rows of paymentrecorddetail_item, one row per list entry,
 * and reuses recycled rows through a ViewHolder kept in the row's tag. Item name, unit, single
 * fee, count and order type are copied from the record, with null shown as empty text. The mode
 * string from the constructor, checked against PaymentRecordDetailActivity's PAYMENTRECORD and
 * UNPAYMENTRECORD, picks which fee fills the fee view.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.activity.PaymentRecordDetailActivity;
import com.selmeria.zsyy.glzyy.entity.ListRecipePayed;

import java.util.List;

public class PaymentRecordDetailAdapter extends BaseAdapter {

	private Context context;
	private List<ListRecipePayed> listRecipePayeds;
	/**
	 * Set once in the constructor and read on every getView call to pick the fee field.
	 */
	private String selectIndex;
	private LayoutInflater mInflater;

	public PaymentRecordDetailAdapter(Context context,
			List<ListRecipePayed> listRecipePayeds, String selectIndex) {
		this.context = context;
		this.listRecipePayeds = listRecipePayeds;
		this.selectIndex = selectIndex;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Counts the list as it stands at each call, because the constructor stores the caller's
		// list object rather than a snapshot.
		return listRecipePayeds.size();
	}

	@Override
	public Object getItem(int position) {
		return listRecipePayeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only newly created rows pay for the view lookups; recycled rows get them back from the
		// tag set below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.paymentrecorddetail_item,
					null);
			holder = new ViewHolder();
			holder.tvItemName = (TextView) convertView
					.findViewById(R.id.tv_itemName);
			holder.tvItemUnit = (TextView) convertView
					.findViewById(R.id.tv_itemUnit);
			holder.tvSingleFee = (TextView) convertView
					.findViewById(R.id.tv_singleFee);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tvFee = (TextView) convertView.findViewById(R.id.tv_fee);
			holder.tvOrderType = (TextView) convertView
					.findViewById(R.id.tv_orderType);
			// This tag is what the else branch casts back to ViewHolder when the list view hands
			// this row in again.
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		ListRecipePayed listRecipePayed = listRecipePayeds.get(position);
		// Values go to setText unchanged, so fees and counts appear exactly as the record's
		// strings, with none of the 元 suffix the summary adapter adds.
		holder.tvItemName.setText(listRecipePayed.getItemName() == null ? ""
				: listRecipePayed.getItemName());
		holder.tvItemUnit.setText(listRecipePayed.getItemunit() == null ? ""
				: listRecipePayed.getItemunit());
		holder.tvSingleFee.setText(listRecipePayed.getSingleFee() == null ? ""
				: listRecipePayed.getSingleFee());
		holder.tvCount.setText(listRecipePayed.getCount() == null ? ""
				: listRecipePayed.getCount());
		holder.tvOrderType.setText(listRecipePayed.getOrderType() == null ? ""
				: listRecipePayed.getOrderType());
		// selectIndex must not be null, since equals is called on it. PAYMENTRECORD shows the total fee
		// and UNPAYMENTRECORD the multiple fee. For other values, tvFee keeps the layout's or a recycled
		// row's text.
		if (selectIndex.equals(PaymentRecordDetailActivity.PAYMENTRECORD)) {
			holder.tvFee
					.setText(listRecipePayed.getTotalFee() == null ? ""
							: listRecipePayed.getTotalFee());
		} else if (selectIndex.equals(PaymentRecordDetailActivity.UNPAYMENTRECORD)) {
			holder.tvFee
					.setText(listRecipePayed.getMultipleFee() == null ? ""
							: listRecipePayed.getMultipleFee());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvItemName;
		TextView tvItemUnit;
		TextView tvSingleFee;
		TextView tvCount;
		TextView tvFee;
		TextView tvOrderType;
	}
}
