/*
 * Collects feedback text and sends it as an OpSuggest inside a MobileSuggestReq through
 * GsonServlet. The submit click trims the input and refuses an empty string with a toast;
 * otherwise sendSuggest builds and sends the request. On success the page thanks the user and
 * closes; on error it shows the server message and stays open so the same text can be sent again.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.OpSuggest;
import com.selmeria.zsyy.glzyy.request.MobileSuggestReq;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.CommonRes;
import com.ideal2.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 意见反馈：把输入的意见发给服务器（501）
 */
public class UserFeedBackActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.et_feedback)
	EditText et_feedback;
	@ViewInject(id = R.id.bt_submit, click = "afinalClick")
	Button bt_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		top_title.setText("意见反馈");
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.bt_submit:
			String content = et_feedback.getText().toString().trim();
			// Whitespace-only input trims to empty, so "   " is rejected the same as no input.
			if (content.equals("")) {
				ToastUtil.show(this, "请输入反馈内容");
			} else {
				sendSuggest(content);
			}
			break;
		default:
			break;
		}
	}

	private void sendSuggest(String content) {
		OpSuggest suggest = new OpSuggest();
		// A user who is not logged in sends no user id.
		if (Config.phUsers != null) {
			suggest.setUserId(Config.phUsers.getId());
		}
		suggest.setContent(content);
		MobileSuggestReq req = new MobileSuggestReq();
		req.setSuggest(suggest);
		req.setOperType("501");
		GsonServlet<MobileSuggestReq, CommonRes> gServlet = new GsonServlet<MobileSuggestReq, CommonRes>(this);
		gServlet.request(req, CommonRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileSuggestReq, CommonRes>() {
			@Override
			public void onResponseEnd(MobileSuggestReq commonReq, CommonRes commonRes, boolean result, String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(MobileSuggestReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(UserFeedBackActivity.this, "感谢您的反馈");
				// The page closes only after the server confirms, so the typed text is lost only
				// on success.
				finish();
			}

			@Override
			public void onResponseEndErr(MobileSuggestReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
				// errmsg is shown as GsonServlet delivers it; the input stays in the field.
				ToastUtil.show(UserFeedBackActivity.this, errmsg);
			}
		});
	}
}
