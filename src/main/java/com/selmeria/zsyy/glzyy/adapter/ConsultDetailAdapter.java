/*
 * Renders the messages of a consultation as rows showing the sender's name, the message text and
 * the creation time. The list can be swapped through setMessageLists, and each row is rebuilt from
 * the current list whenever the list view asks for it.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhConsultMessage;
import com.selmeria.zsyy.glzyy.utils.DataUtils;

import java.util.Date;
import java.util.List;

public class ConsultDetailAdapter extends BaseAdapter {
	private Context context;
	private List<PhConsultMessage> messageLists;

	public ConsultDetailAdapter(Context context,
			List<PhConsultMessage> messageLists) {
		this.context = context;
		this.messageLists = messageLists;
	}

	
	/**
	 * Only the reference is replaced. The caller still has to call notifyDataSetChanged for the
	 * list view to read the new size and rows.
	 */
	public void setMessageLists(List<PhConsultMessage> messageLists) {
		this.messageLists = messageLists;
	}


	@Override
	public int getCount() {
		return messageLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the PhConsultMessage at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated and its views are cached in the holder tag only when nothing is
		// recycled. The holder also looks up the iv_consult_line image.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consult_message_item, null);
			viewHolder.tv_send_user_name = (TextView) convertView
					.findViewById(R.id.tv_send_user_name);
			viewHolder.tv_message_content = (TextView) convertView
					.findViewById(R.id.tv_message_content);
			viewHolder.tv_send_time = (TextView) convertView
					.findViewById(R.id.tv_send_time);
			viewHolder.iv_consult_line = (ImageView) convertView
					.findViewById(R.id.iv_consult_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PhConsultMessage phConsultMessage = messageLists.get(position);
		// The sender name is read through getUser, so each message is expected to carry a user
		// object.
		viewHolder.tv_send_user_name.setText(phConsultMessage.getUser().getName());
		viewHolder.tv_message_content.setText(phConsultMessage
				.getMessageContent());
		Date createDate = phConsultMessage.getCreateDate();
		// The timestamp is formatted by DataUtils with the pattern year-month-day then 24-hour
		// hours, minutes and seconds.
		viewHolder.tv_send_time.setText((DataUtils.getStringByFormat(createDate, "yyyy-MM-dd HH:mm:ss")));
		return convertView;
	}

	class ViewHolder {
		TextView tv_send_user_name;
		TextView tv_message_content;
		TextView tv_send_time;
		ImageView iv_consult_line;
	}
}
