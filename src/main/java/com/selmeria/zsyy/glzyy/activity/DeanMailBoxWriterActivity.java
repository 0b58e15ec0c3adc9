/*
 * Collects a title and content typed by the user, builds a mailbox entry stamped with the
 * logged-in user's id, name and account plus the configured hospital id, and hands it to
 * DeanMailBoxService. The service is built in onCreate with this activity's handler, so the result
 * of the write comes back as a Message. On WRITTEN the screen shows a toast, sets result code 200
 * and closes. Submit and back taps are both routed to onFinalClick through the ViewInject click
 * attribute.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhDeanMailbox;
import com.selmeria.zsyy.glzyy.request.PhDenMailBoxReq;
import com.selmeria.zsyy.glzyy.service.DeanMailBoxService;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;

import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DeanMailBoxWriterActivity extends FinalActivity{
	@ViewInject(id = R.id.et_title)
	EditText etTitle;
	@ViewInject(id = R.id.et_content)
	EditText etContent;
	/**
	 * The click attribute wires taps to onFinalClick by name, so renaming that method disconnects
	 * both buttons.
	 */
	@ViewInject(click = "onFinalClick", id = R.id.btn_submit)
	Button btnSubmit;
	@ViewInject(click = "onFinalClick", id = R.id.btn_back)
	Button btnBack;
	private DeanMailBoxService mailBoxService;
	
	/**
	 * Only DeanMailBoxService.WRITTEN is handled. Any other message is ignored and the screen stays open.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DeanMailBoxService.WRITTEN:
				ToastUtil.show(DeanMailBoxWriterActivity.this, "写信成功");
				Intent i  =  new Intent(DeanMailBoxWriterActivity.this,DeanMailBoxListActivity.class);
				// The caller receives result code 200 in onActivityResult before this screen
				// finishes.
				setResult(200, i);
				finish();
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deanmailbox_writer);
		
		// The service is given mHandler, which is the only path by which a successful write
		// reaches the WRITTEN case and closes the screen.
		mailBoxService = new DeanMailBoxService(this, mHandler);
		
	}
	
	/**
	 * Title is checked before content, so with both empty only the title toast shows and no
	 * request is sent; text is not trimmed, so a lone space counts as filled.
	 */
	private void sendDeanMailBox(){
		String title = etTitle.getText().toString();
		String content = etContent.getText().toString();
		if(title == null || "".equals(title)){
			ToastUtil.show(this,"标题不能为空");
			etTitle.setFocusable(true);
		}else if(content == null || "".equals(content)){
			ToastUtil.show(this,"内容不能为空");
			etContent.setFocusable(true);
		}else{
			PhDenMailBoxReq req = new PhDenMailBoxReq();
			PhDeanMailbox box = new PhDeanMailbox();
			box.setContent(content);
			// Relies on Config.phUsers being populated before this screen opens.
			box.setUserid(Config.phUsers.getId());
			box.setUsername(Config.phUsers.getName());
			box.setTitle(title);
			box.setHospitalid(Config.hosId);
			// Creation time is the device clock at the moment of submitting.
			box.setCreatetime(new Date());
			box.setPhone(Config.phUsers.getUser_Account());
			req.setBox(box);
			req.setOperType("395");
			mailBoxService.dealDeanMailBox(req);
		}
	}
	
	
	public void onFinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit:
			sendDeanMailBox();
			break;
		}
	}
}
