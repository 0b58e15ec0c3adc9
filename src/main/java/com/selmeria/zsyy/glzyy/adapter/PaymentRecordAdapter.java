/*
 * Shows each ListVisitPayed record as one row of a list view built from paymentrecord_item,
 * caching the row's text views in a ViewHolder stored as the row's tag. On every getView call, the
 * mode string given to the constructor is compared with PaymentRecordActivity's PAYMENTRECORD and
 * UNPAYMENTRECORD constants to choose which record fields fill the date, number and fee views. The
 * list is kept by reference, so its size and order when the list view asks decide getCount and
 * getItem.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.activity.PaymentRecordActivity;
import com.selmeria.zsyy.glzyy.entity.ListVisitPayed;

import java.util.List;

public class PaymentRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<ListVisitPayed> listVisitPayeds;
	/**
	 * Set only in the constructor and never changed afterwards, so every row of one adapter uses
	 * the same mode.
	 */
	private String selectIndex;

	public PaymentRecordAdapter(Context context,
			List<ListVisitPayed> listVisitPayeds, String selectIndex) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listVisitPayeds = listVisitPayeds;
		this.selectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return listVisitPayeds.size();
	}

	@Override
	public Object getItem(int position) {
		return listVisitPayeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the slot, not the record, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when the list view offers no recycled row; a recycled row already carries
		// its ViewHolder as its tag, so the findViewById lookups run once per created row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.paymentrecord_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvDept = (TextView) convertView.findViewById(R.id.tv_dept);
			holder.tvNumber = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.tvLabNumber = (TextView) convertView
					.findViewById(R.id.tv_labNumber);
			holder.tvFee = (TextView) convertView.findViewById(R.id.tv_fee);
			holder.tvLabFee = (TextView) convertView.findViewById(R.id.tv_labFee);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Fields are read from the record at each bind, so changes to the list's objects show up
		// whenever a row is rebound.
		ListVisitPayed listVisitPayed = listVisitPayeds.get(position);
		// A null name or department becomes empty text so that a recycled row does not keep the
		// previous record's value.
		holder.tvName
				.setText(listVisitPayed.getPatientName() == null ? "" : listVisitPayed.getPatientName());
		holder.tvDept
				.setText(listVisitPayed.getDeptName() == null ? "" : listVisitPayed.getDeptName());
		// PAYMENTRECORD shows the visit date, receipt number and total fee. UNPAYMENTRECORD shows the date, flow
		// number and swift fee. Any other value, including null, leaves these four views as the
		// layout or a recycled row last set them.
		if (PaymentRecordActivity.PAYMENTRECORD.equals(selectIndex)) {
			holder.tvDate
					.setText(listVisitPayed.getVisitDate() == null ? "" : listVisitPayed.getVisitDate());
			holder.tvLabNumber.setText("收  据  号:");
			holder.tvNumber
					.setText(listVisitPayed.getRcptNo() == null ? "" : listVisitPayed.getRcptNo());
			holder.tvLabFee.setText("缴费金额:");
			// The 元 suffix is added only when a fee is present; a total fee of "12.50" shows as
			// "12.50元", and a null one shows as empty text.
			holder.tvFee.setText(listVisitPayed.getTotalFee() == null ? "" : listVisitPayed
					.getTotalFee() + "元");
		} else if (PaymentRecordActivity.UNPAYMENTRECORD.equals(selectIndex)) {
			holder.tvDate.setText(listVisitPayed.getDate() == null ? "" : listVisitPayed.getDate());
			holder.tvLabNumber.setText("流  水  号:");
			holder.tvNumber.setText(listVisitPayed.getHisSwiftID() == null ? "" : listVisitPayed
					.getHisSwiftID());
			holder.tvLabFee.setText("缴费金额:");
			holder.tvFee.setText(listVisitPayed.getSwiftFee() == null ? "" : listVisitPayed
					.getSwiftFee() + "元");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvDate;
		TextView tvDept;
		TextView tvNumber;
		TextView tvFee;
		TextView tvLabNumber;
        TextView tvLabFee;
	}
}
