/*
 * Asks the server to send a new password by SMS to a registered mobile number. Submit checks the
 * typed number with IDCardUtil.isMobileNO and wraps the trimmed text in a one-item PushMsgReq with
 * operType 381, then posts it. An error number of 0 in the reply means the message went out and
 * closes the screen; any other number is reported as an unregistered phone.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PushMsgInfo;
import com.selmeria.zsyy.glzyy.request.PushMsgReq;
import com.selmeria.zsyy.glzyy.utils.IDCardUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.CommonRes;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

public class FindPasswordActivity extends Activity {
	/**
	 * Phone number field, read when submit is pressed.
	 */
	private EditText login_user_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindPasswordActivity.this.finish();
			}
		});
		login_user_name = (EditText) findViewById(R.id.et_phone_number);
		// 提交找回密码
		Button pc_bt_submit = (Button) findViewById(R.id.bt_submit);
		pc_bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String user_name = login_user_name.getText().toString();
				// The text must be at least 11 characters and pass isMobileNO before anything is
				// sent.
				if(user_name.length()>=11 && user_name!=null && !user_name.equals("") && IDCardUtil.isMobileNO(user_name)){//获取一个密码
					PushMsgReq smsreq = new PushMsgReq();
					List<PushMsgInfo> infos = new ArrayList<PushMsgInfo>();
					PushMsgInfo info = new PushMsgInfo();
					if(login_user_name.getText().toString()!=null && !login_user_name.getText().toString().equals("")){
						info.setHzsjh(login_user_name.getText().toString().trim());
						infos.add(info);
					    smsreq.setOperType("381");
						smsreq.setResources(infos);
						sendSmsMessge(smsreq);
					}else{
						Toast.makeText(FindPasswordActivity.this, "请输入账号", Toast.LENGTH_LONG).show();
					}
				    
				}else{
					Toast.makeText(FindPasswordActivity.this, "请输入合法的账号", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Posts the SMS request. A null response shows nothing, and the error callback shows its
	 * message while the screen stays open.
	 */
	protected void sendSmsMessge(PushMsgReq smsreq) {
		GsonServlet<PushMsgReq, CommonRes> gsonServlet = new GsonServlet<PushMsgReq, CommonRes>(this);
	    gsonServlet.request(smsreq, CommonRes.class);
	    gsonServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PushMsgReq, CommonRes>() {

			@Override
			public void onResponseEndSuccess(PushMsgReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					if (commonRes.getErrMsgNo() == 0) {
						ToastUtil.show(FindPasswordActivity.this, "新密码已经发送至您手机,请使用新密码登录");
						FindPasswordActivity.this.finish();
					} else {
						ToastUtil.show(FindPasswordActivity.this, "您输入的手机号码没有注册,请核对后重新输入");
					}
				}
			}

			@Override
			public void onResponseEndErr(PushMsgReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(FindPasswordActivity.this, errmsg, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponseEnd(PushMsgReq commonReq,
					CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
				
			}
	    	
		});
	}
}
