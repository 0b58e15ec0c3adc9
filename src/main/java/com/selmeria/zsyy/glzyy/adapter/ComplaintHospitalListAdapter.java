/*
 * Shows hospitals with a per-hospital headcount, one complaint_hospital_list_item row each, taken
 * from a list of PhHospitalInfo passed in by the caller. Rows are recycled through a ViewHodler
 * tag.
 */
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

public class ComplaintHospitalListAdapter extends BaseAdapter {

	private List<PhHospitalInfo> hospList;
	private Context context;

	public ComplaintHospitalListAdapter(List<PhHospitalInfo> hospList,
			Context context) {
		this.hospList = hospList;
		this.context = context;
	}
	@Override
	public int getCount() {
		return hospList.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position number rather than the PhHospitalInfo, so callers that need
		// the hospital must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.complaint_hospital_list_item, null);
			hodler = new ViewHodler();
			hodler.tv_hospital_name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
			hodler.tv_doctor_count = (TextView) convertView.findViewById(R.id.tv_doctor_count);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		PhHospitalInfo hospitalInfo = hospList.get(position);
		hodler.tv_hospital_name.setText(hospitalInfo.getHospName());
		// The count is concatenated with the 人 suffix, so a count of 12 is displayed as 12人.
		hodler.tv_doctor_count.setText(hospitalInfo.getCount()+"人");
		return convertView;
	}
	public class ViewHodler{
		
		TextView tv_hospital_name;
		TextView tv_doctor_count;
	}

}
