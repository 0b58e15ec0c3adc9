/*
 * Lists the user's common contacts by name and marks the entry whose certificate number matches
 * the logged-in user's ID card as that user's own record. The check reads the static
 * Config.phUsers on every getView call, so a login or logout only shows after the list redraws.
 * The contact list is held by reference and read for both count and rows.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;

import java.util.List;

public class CommonlyPatientListAdapter extends BaseAdapter {

	private List<PhCommonContactInfo> contactInfos;
	private Context context;
	
	public CommonlyPatientListAdapter(List<PhCommonContactInfo> contactInfos,
			Context context) {
		super();
		this.contactInfos = contactInfos;
		this.context = context;
	}
	
	@Override
	public int getCount() {		
		return contactInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return contactInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// When there is no recycled row, a new one is inflated and its four child views are cached
		// in a ViewHodler tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.commonly_patient_list_item, null);
			hodler = new ViewHodler();
			hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			hodler.tv_myself = (TextView) convertView.findViewById(R.id.tv_myself);
			hodler.iv_arrowhead = (ImageView) convertView.findViewById(R.id.iv_arrowhead);
			hodler.ll_patient = (LinearLayout) convertView.findViewById(R.id.ll_patient);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		PhCommonContactInfo info = contactInfos.get(position);
		hodler.tv_name.setText(info.getContactName());
		// With no logged-in user, every row takes the ordinary look: selector background, hidden
		// self label and visible arrow.
		if(Config.phUsers!=null){
			// For a match, for example a contact whose certificate number equals the user's ID
			// card, the background drawable is removed, the self label shows and the arrow hides.
			// That row gets no pressed-state feedback from the selector.
			if(info.getZjNumber().equals(Config.phUsers.getId_Card())){
				hodler.ll_patient.setBackgroundDrawable(null);
				hodler.tv_myself.setVisibility(View.VISIBLE);
				hodler.iv_arrowhead.setVisibility(View.INVISIBLE);
			}
			else {
				// All three properties are set in every branch, because a recycled row may have
				// been the user's own row before.
				hodler.ll_patient.setBackgroundResource(R.drawable.selector_stillmore_item);
				hodler.tv_myself.setVisibility(View.INVISIBLE);
				hodler.iv_arrowhead.setVisibility(View.VISIBLE);
			}
		}else{
			hodler.ll_patient.setBackgroundResource(R.drawable.selector_stillmore_item);
			hodler.tv_myself.setVisibility(View.INVISIBLE);
			hodler.iv_arrowhead.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public class ViewHodler{
		TextView tv_name;
		TextView tv_myself;
		ImageView iv_arrowhead;
		LinearLayout ll_patient;
	}
}
