/*
 * Backs an expandable list of dean mailbox letters. Each letter is a group whose header shows its
 * title and whose single child shows the sender, time, body and reply area. Letters with status
 * "1" show their stored reply read-only. Other letters, when the adapter is built with isDean
 * true, show an editable reply box with save and send buttons. Those buttons build a
 * PhDenMailBoxReq and pass it to the DeanMailBoxService from the constructor; any list update
 * after that happens outside this adapter.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhDeanMailbox;
import com.selmeria.zsyy.glzyy.request.PhDenMailBoxReq;
import com.selmeria.zsyy.glzyy.service.DeanMailBoxService;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;

import java.util.List;

/**
 * 院长信箱可展开的适配器
 */
public class DeanMailBoxExpandableListAdapter extends BaseExpandableListAdapter {
	private Context			context;
	private List<PhDeanMailbox>	deanMailboxs;
	private LayoutInflater	mInflater;
	
	/**
	 * Decides whether letters without status "1" offer the reply editor. When false, those letters
	 * show only sender, time and content.
	 */
	private boolean isDean;
	private DeanMailBoxService mailBoxService;

	public DeanMailBoxExpandableListAdapter(Context context, List<PhDeanMailbox> deanMailboxs,
			boolean isDean, DeanMailBoxService mailBoxService) {
		this.context = context;
		this.deanMailboxs = deanMailboxs;
		mInflater = LayoutInflater.from(context);
		this.isDean = isDean;
		
		this.mailBoxService = mailBoxService;
	}

	@Override
	public int getGroupCount() {
		
		return deanMailboxs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every letter has exactly one child, the detail view, so child position is always 0 and
		// only the group position selects the letter.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return deanMailboxs.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// The child is the same PhDeanMailbox as its group, since the detail row shows that
		// letter.
		return deanMailboxs.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null){
			// Group headers reuse the hospitaldynamic_item layout and only fill its title view. A
			// null title is shown as empty text.
			convertView = mInflater.inflate(R.layout.hospitaldynamic_item, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		PhDeanMailbox phDeanMailbox = deanMailboxs.get(groupPosition);
		holder.tvTitle.setText(phDeanMailbox.getTitle() == null ? "" : phDeanMailbox.getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
			
		// The detail row is inflated fresh on every call and convertView is not reused. Listeners
		// and text set here therefore never carry over from another letter's row.
		View view = mInflater.inflate(R.layout.deanmailbox_list_item, null);
		ViewHolder holder = new ViewHolder();
		holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
		holder.tvName = (TextView) view.findViewById(R.id.tv_name);
		holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
		holder.rl_callback = (RelativeLayout) view.findViewById(R.id.rl_callback);
		holder.rl_uncallback = (RelativeLayout) view.findViewById(R.id.rl_uncallback);
		holder.etReContent = (EditText) view.findViewById(R.id.et_unrecontent);
		holder.tvReContent = (TextView) view.findViewById(R.id.tv_recontent);
		holder.btnSend = (Button) view.findViewById(R.id.btn_send);
		holder.btnSave = (Button) view.findViewById(R.id.btn_save);
		view.setTag(holder);
		
		PhDeanMailbox phDeanMailbox = deanMailboxs.get(groupPosition);
		
		holder.tvName.setText(phDeanMailbox.getUsername() == null ? "" : phDeanMailbox.getUsername());
		holder.tvTime.setText(phDeanMailbox.getCreatetimeStr() == null ? "" : phDeanMailbox.getCreatetimeStr());
		holder.tvContent.setText(phDeanMailbox.getContent() == null ? "" :  phDeanMailbox.getContent());
		// Status "1" selects the read-only reply panel. A null reply is shown as empty text.
		if("1".equals(phDeanMailbox.getStatus())){
			holder.rl_callback.setVisibility(View.VISIBLE);
			holder.tvReContent.setText(phDeanMailbox.getRecontent() == null ? "" : phDeanMailbox.getRecontent());
		}else {
			if(isDean){
				// Any reply already stored on the letter is pre-filled into the editor, so a saved
				// draft can be edited further.
				holder.etReContent.setText(phDeanMailbox.getRecontent() == null ? "" : phDeanMailbox.getRecontent());
				holder.rl_uncallback.setVisibility(View.VISIBLE);
				
				
				// Save passes a null status, so the request leaves the status unset. Send passes
				// "1", the same value that switches a letter to the read-only reply view.
				holder.btnSave.setOnClickListener(new MyViewClick(phDeanMailbox.getId(), holder.etReContent, null));
				holder.btnSend.setOnClickListener(new MyViewClick(phDeanMailbox.getId(), holder.etReContent, "1"));
			}
		}
		return view;
	}
	
	/**
	 * Click handler shared by the save and send buttons. It holds the letter id, the reply editor
	 * to read from, and the status to attach, which is null for save.
	 */
	private class MyViewClick implements View.OnClickListener{
		private String id;
		private String status;
		EditText etReContent;
		
		public MyViewClick(String id,EditText etReContent,String status) {
			this.id = id;
			this.etReContent = etReContent;
			this.status = status;
		}
		@Override
		public void onClick(View v) {
			String reContent = etReContent.getText().toString();
			// Empty replies are refused with a toast and no request is sent. getText().toString()
			// gives "" for an empty editor, which is what this branch catches.
			if(reContent == null || "".equals(reContent)){
				ToastUtil.show(context, "内容不能为空");
				return;
			}
			// Only id, reply text and optional status are set on a new PhDeanMailbox. The service
			// receives that partial letter rather than the one held in the list.
			PhDenMailBoxReq req = new PhDenMailBoxReq();
			PhDeanMailbox mailbox = new PhDeanMailbox();
			mailbox.setId(id);
			mailbox.setRecontent(reContent);
			if(status != null && !"".equals(status)){
				mailbox.setStatus(status);
			}
			req.setBox(mailbox);
			// Every reply, whether saved or sent, goes out with the same operation code 396, so
			// only the status field tells the two actions apart.
			req.setOperType("396");
			mailBoxService.dealDeanMailBox(req);
		}
		
	}
	
	/**
	 * One holder class serves both layouts. Group rows use only tvTitle, and child rows use all
	 * the other fields.
	 */
	private class ViewHolder{
		TextView tvTitle;
		TextView tvName;
		TextView tvContent;
		TextView tvReContent;
		TextView tvTime;
		RelativeLayout rl_callback;
		RelativeLayout rl_uncallback;
		EditText etReContent;
		Button btnSend;
		Button btnSave;
	}
}
