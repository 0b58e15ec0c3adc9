/*
 * Shows dean mailbox letters in an expandable list and requires Config.phUsers to be set, because
 * every load reads it. Each load goes through queryLetters, which sends op 506 for the logged-in
 * user and the current hospital through DeanMailBoxService. The service reports back on mHandler
 * with LIST, REPLY_SAVED, REPLY_SENT or FAIL. The handler rebuilds the adapter on LIST and reloads
 * after a reply is saved or sent. The writer page triggers a reload by returning result code 200.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.DeanMailBoxExpandableListAdapter;
import com.selmeria.zsyy.glzyy.entity.PhDeanMailbox;
import com.selmeria.zsyy.glzyy.request.PhDenMailBoxReq;
import com.selmeria.zsyy.glzyy.service.DeanMailBoxService;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 院长信箱: 本院院长看本院的信件并回复, 其他用户看自己写的信
 */
public class DeanMailBoxListActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.btn_write, click = "afinalClick")
	Button btn_write;
	@ViewInject(id = R.id.elv_mailbox)
	ExpandableListView elv_mailbox;

	private DeanMailBoxService mailBoxService;

	/**
	 * The handler is created with the no-argument constructor while the activity is built, so
	 * service messages are handled on the UI thread, where the views may be touched.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DeanMailBoxService.LIST:
				// A null payload is shown as an empty list.
				List<PhDeanMailbox> boxs = msg.obj == null ? new ArrayList<PhDeanMailbox>() : (List<PhDeanMailbox>) msg.obj;
				// The dean view is used only when the user's dean flag is "1" and their hospital
				// is the one currently selected; a dean browsing another hospital gets the
				// ordinary view.
				boolean isDean = "1".equals(Config.phUsers.getIsDean()) && Config.hosId.equals(Config.phUsers.getHospitalId());
				// The adapter gets the same service, so replies made from the list rows come back
				// through this handler.
				elv_mailbox.setAdapter(new DeanMailBoxExpandableListAdapter(DeanMailBoxListActivity.this, boxs, isDean, mailBoxService));
				break;
			case DeanMailBoxService.REPLY_SAVED:
				ToastUtil.show(DeanMailBoxListActivity.this, "保存成功");
				// Reloading rebuilds the adapter, so the saved reply shows in the list.
				queryLetters();
				break;
			case DeanMailBoxService.REPLY_SENT:
				ToastUtil.show(DeanMailBoxListActivity.this, "回复成功");
				queryLetters();
				break;
			case DeanMailBoxService.FAIL:
				ToastUtil.show(DeanMailBoxListActivity.this, (String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deanmailbox_list);
		// The service must exist before queryLetters, because queryLetters sends through it.
		mailBoxService = new DeanMailBoxService(this, mHandler);
		queryLetters();
	}

	private void queryLetters() {
		PhDeanMailbox box = new PhDeanMailbox();
		box.setUserid(Config.phUsers.getId());
		box.setHospitalid(Config.hosId);
		PhDenMailBoxReq req = new PhDenMailBoxReq();
		req.setBox(box);
		req.setOperType("506");
		mailBoxService.dealDeanMailBox(req);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 写信成功返回 200
		if (resultCode == 200) {
			// Only the result code is checked; the request code 1 passed to startActivityForResult
			// is not compared here.
			queryLetters();
		}
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_write:
			startActivityForResult(new Intent(this, DeanMailBoxWriterActivity.class), 1);
			break;
		}
	}
}
