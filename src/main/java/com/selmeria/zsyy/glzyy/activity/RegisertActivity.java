/*
 * Registration screen: it collects phone, name, a password typed twice, an ID card number and a
 * four-digit code, checks them on the device, then registers and logs in with the same
 * credentials. Tapping the code area makes the code locally, asks the server to text it and starts
 * a once-a-second Timer whose ticks reach mHandler on the UI thread. The handler counts time down
 * and clears codeStr at zero, so the register click only accepts the code during that window. A
 * successful registration chains into queryLoginData, which saves the login and opens profile
 * editing.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.request.SmsReq;
import com.selmeria.zsyy.glzyy.request.UserRegisterReq;
import com.selmeria.zsyy.glzyy.request.UserReq;
import com.selmeria.zsyy.glzyy.response.SmsRes;
import com.selmeria.zsyy.glzyy.response.UserRegisterRes;
import com.selmeria.zsyy.glzyy.response.UserRes;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import com.selmeria.zsyy.glzyy.utils.EncryptUtil;
import com.selmeria.zsyy.glzyy.utils.IDCardUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.security.SecureRandom;
import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class RegisertActivity extends FinalActivity {
	@ViewInject(id = R.id.et_regist_username)
	EditText et_regist_username;//真实姓名
	@ViewInject(id = R.id.et_regist_phone)
	EditText et_regist_phone;//手机号（用户名）
	@ViewInject(id = R.id.et_regist_password)
	EditText et_regist_password;
	@ViewInject(id = R.id.et_regist_repwd)
	EditText et_regist_repwd;
	@ViewInject(id = R.id.et_id_card)
	EditText et_id_card;
	@ViewInject(id = R.id.et_regist_yanzhengma)
	EditText et_regist_yanzhengma;
	/**
	 * The click attribute sends taps on this button and the two views below to afinalClick, which
	 * switches on the view id.
	 */
	@ViewInject(id = R.id.bt_regist, click = "afinalClick")//注册按钮
	Button bt_regist;
	@ViewInject(id = R.id.btn_selectcity, click = "afinalClick")//右上角的登录按钮
	Button btn_selectcity;
	@ViewInject(id = R.id.ll_get_yangzhenma, click = "afinalClick")
	LinearLayout ll_get_yangzhenma;
	private Timer timer;
	/**
	 * Seconds left before the texted code expires; reset to 60 for each new code and decremented
	 * once per timer tick.
	 */
	private int time = 60;
	/**
	 * Built by appending four digits as text, so digits 0, 7, 3, 9 give "0739" and a leading zero
	 * is kept.
	 */
	private String codeStr = "";
	/**
	 * Built while the activity is constructed on the main thread, so the no-argument Handler uses
	 * the main looper; Timer ticks from a background thread are handled here, where views may be
	 * touched.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// With time reset to 60, the first tick after one second leaves 59, and the
				// sixtieth tick reaches 0 and takes the expiry branch.
				time--;
				if(time > 0){
					ll_get_yangzhenma.setVisibility(View.INVISIBLE);
				}else{
					// The countdown is over: the code expires and the timer stops.
					ll_get_yangzhenma.setVisibility(View.VISIBLE);
					codeStr = "";
					timer.cancel();
				}
				break;

			default:
				break;
			}
		};
	};
	private PreferencesService preferencesService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		preferencesService = new PreferencesService(this);

	}

	@Override
	protected void onDestroy() {
		// timer stays null until a code is first requested; cancelling stops ticks from reaching
		// views after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	// afinal 点击事件
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_selectcity:
			startActivity(new Intent(RegisertActivity.this, LoginActivity.class));
			RegisertActivity.this.finish();
			break;
		case R.id.bt_regist:// 注册按钮
			// 用户名 密码 联系方式
			String user_phone = et_regist_phone.getText().toString();
			String user_name = et_regist_username.getText().toString();
			String user_pwd = et_regist_password.getText().toString();
			String user_repwd = et_regist_repwd.getText().toString();
			String user_code = et_regist_yanzhengma.getText().toString().trim();

			// Checks run in order, and the first failure shows a toast and ends the click.
			if (user_phone.equals("") || user_phone == null) {
				ToastUtil.show(this, "用户名不能为空");
			} else if (user_name.equals("") || user_name == null) {
				ToastUtil.show(this, "姓名不能为空");
			} else {
				try {
					String old_idcard = et_id_card.getText().toString().trim();
					// Lengths below 15 or of 16 and 17 are rejected; 15 is widened by inserting
					// "19" after the sixth character, and 18 or more passes to the validator.
					if (old_idcard.length() < 15
							|| (old_idcard.length() >= 16 && old_idcard
									.length() < 18)) {
						ToastUtil.show(this, "身份证不合法!");
						return;
					} else if (old_idcard.length() == 15) {
						// 15 位身份证补全出生年份的世纪
						old_idcard = old_idcard.substring(0, 6) + "19"
								+ old_idcard.substring(6);
					}
					// The first 17 characters are kept and the tail is upper-cased, so a lowercase
					// x in the check position becomes X before validation.
					String prefix = old_idcard.substring(0, 17);
					String checkDigit = old_idcard.substring(17);
					checkDigit = checkDigit.toUpperCase();
					String id_card = prefix + checkDigit;
					// IDCardValidate returns an empty string for a valid number and a message
					// otherwise; the toast text comes from validating the raw field text a second
					// time.
					if (!IDCardUtil.IDCardValidate(id_card).equals("")) {
						Toast.makeText(getApplicationContext(),
								IDCardUtil.IDCardValidate(et_id_card.getText()
										.toString().trim()), Toast.LENGTH_LONG)
								.show();
						return ;
					}
				} catch (ParseException e) {
					Toast.makeText(getApplicationContext(), "身份证无效",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					return;
				}
				// The password must be non-empty, at least 6 characters and equal to the retyped
				// copy; the code is compared against the trimmed input.
				if (user_pwd.equals("") || user_pwd == null) {
					ToastUtil.show(this, "用户密码不能为空");
				} else if (user_pwd.length() < 6) {
					ToastUtil.show(this, "请输入有效密码");
				} else if (user_repwd.equals("") || user_repwd == null) {
					ToastUtil.show(this, "请再次输入密码");
				} else if (!user_repwd.equals(user_pwd)) {
					ToastUtil.show(this, "两次密码输入不一致,请重新输入");
				} else if (codeStr.equals("") || !codeStr.equals(user_code)) {
					// codeStr is the code texted to the phone, "" before one is asked for and once
					// it has expired.
					ToastUtil.show(this, "验证码错误");
				} else {
					// The ID number sent is the trimmed field text, not the upper-cased or widened
					// form built for validation.
					registUser(user_phone,user_name,user_pwd,et_id_card.getText().toString().trim());
				}
			}
			break;
		
		case R.id.ll_get_yangzhenma:
			// This toast and the new codeStr below happen before the phone field is checked.
			ToastUtil.show(this, "验证码已经发送,请及时查看");
			// The code is made and kept on the device; the server is only asked to deliver the
			// text.
			SecureRandom random = new SecureRandom();
			int code4Int[] = new int[4];
			for(int i = 0; i < code4Int.length; i++){
				code4Int[i] = random.nextInt(10);
			}
			
			codeStr = "";
			for(int j = 0; j < code4Int.length; j++){
				codeStr += code4Int[j];
			}
			String content = "您的验证码为："+codeStr+"(天翼健康)";
			String phonenumber = et_regist_phone.getText().toString().trim();
			// With an empty phone field no SMS is requested and no countdown starts.
			if(!"".equals(phonenumber)){
				SmsReq smsreq = new SmsReq();
				smsreq.setContent(content);
				smsreq.setDest_number(phonenumber);
				smsreq.setOperType("102");
				sendSmsMessge(smsreq);
				TimerTask task = new TimerTask() {
					public void run() {
						Message message = new Message();
						message.what = 1;
						mHandler.sendMessage(message);
					}
				};
				// A new code starts a new 60-second countdown in place of any earlier one.
				if (timer != null) {
					timer.cancel();
				}
				time = 60;
				timer = new Timer();
				// The first tick comes after one second and then one each second, on the Timer's
				// own thread.
				timer.schedule(task, 1000, 1000);
				if(time <= 0){
					timer.cancel();
					codeStr = "";
				}
			}
			break;
		
		default:
			break;
		}

	}

	/**
	 * 注册
	 * 
	 * @param user_phone
	 * @param user_name
	 * @param user_pwd
	 * @param idCard
	 */
	private void registUser(final String user_phone, final String user_name, final String user_pwd, String idCard) {
		UserRegisterReq req = new UserRegisterReq();
		req.setUserAccount(user_phone);
		req.setName(user_name);
		req.setZjNumber(idCard);
		// The password goes out as an MD5 hash; queryLoginData hashes the same plain text, so both
		// requests carry equal values.
		req.setPwd(EncryptUtil.md5(user_pwd));
		req.setHospId("");
		req.setOperType("10");

		GsonServlet<UserRegisterReq, UserRegisterRes> gsonServlet = new GsonServlet<UserRegisterReq, UserRegisterRes>(this);
		gsonServlet.request(req, UserRegisterRes.class);
		gsonServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserRegisterReq, UserRegisterRes>() {

			@Override
			public void onResponseEndSuccess(UserRegisterReq commonReq, UserRegisterRes commonRes, String errmsg,
					int responseCode) {
				// A null response in the success callback does nothing, with no toast and no
				// login.
				if (commonRes != null) {
					String use_id = commonRes.getUserId();
					// The plain password is passed on so the login request can hash it itself.
					queryLoginData(user_phone,user_pwd,use_id);
				}
			}

			@Override
			public void onResponseEndErr(UserRegisterReq commonReq, UserRegisterRes commonRes, String errmsg,
					int responseCode) {
				ToastUtil.show(RegisertActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(UserRegisterReq commonReq, UserRegisterRes commonRes, boolean result,
					String errmsg, int responseCode) {
				
			}
		});
	}

	/**
	 * 自动登录 查询登录返回信息 请求数据 处理数据
	 */
	private void queryLoginData(final String user_name,final String pwd,final String use_id) {
		DataCache datacache = DataCache
				.getCache(RegisertActivity.this);
		datacache.setUrl(Config.url);
		UserReq req = new UserReq();
		req.setOperType("6");
		req.setUserAccount(user_name);
		req.setPwd(EncryptUtil.md5(pwd));
		GsonServlet<UserReq, UserRes> gServlet = new GsonServlet<UserReq, UserRes>(this);
		gServlet.request(req, UserRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserReq, UserRes>() {

			@Override
			public void onResponseEndSuccess(UserReq commonReq, UserRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {

					// The logged-in user becomes global state in Config, and its id is replaced by
					// the one from the registration response.
					Config.phUsers = commonRes.getPhUsers();
					Config.phUsers.setId(use_id);
					// Stores the account, the unhashed password and the new user id for later
					// logins.
					preferencesService.saveLoginInfo(user_name, pwd, false,use_id);
					ToastUtil.show(RegisertActivity.this, "注册成功,请完善个人信息");
					Intent intent = new Intent(RegisertActivity.this,
							EditPersonInfoActivity.class);
					intent.putExtra("isFirst", true);
					startActivity(intent);
					// Finishing takes registration off the back stack, so Back from profile
					// editing does not return here.
					finish();
				}
			}

			@Override
			public void onResponseEndErr(UserReq commonReq, UserRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(RegisertActivity.this.getApplicationContext(), errmsg,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponseEnd(UserReq commonReq, UserRes commonRes, boolean result, String errmsg,
					int responseCode) {
				
			}
		});

	}
	
	/**
	 * The SMS request runs without a progress dialog and every callback is empty, so a failed send
	 * leaves codeStr set and the countdown running.
	 */
	protected void sendSmsMessge(SmsReq smsreq) {
		GsonServlet<SmsReq, SmsRes> gsonServlet = new GsonServlet<SmsReq, SmsRes>(this);
		gsonServlet.request(smsreq, SmsRes.class);
		gsonServlet.setShowDialog(false);
		gsonServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<SmsReq, SmsRes>() {

			@Override
			public void onResponseEndSuccess(SmsReq commonReq, SmsRes commonRes, String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEndErr(SmsReq commonReq, SmsRes commonRes, String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEnd(SmsReq commonReq, SmsRes commonRes, boolean result, String errmsg,
					int responseCode) {
				
			}
		});
    }
}
