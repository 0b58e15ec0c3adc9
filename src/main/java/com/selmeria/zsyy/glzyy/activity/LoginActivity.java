/*
 * Signs a user in and then sends them to the screen they came for. onCreate reads a device key
 * from shared preferences, the two routing extras, and the saved name and password that prefill
 * the form. A login click checks the fields and the network, then sends the name with an MD5 of
 * the password. A successful reply is stored in Config.phUsers, the login details are saved, and
 * two follow-up requests start: a login log and a favorites query. Only a successful favorites
 * reply chooses where to go, by flag_where first and then by loginType.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhUserFavorate;
import com.selmeria.zsyy.glzyy.entity.PhUserLoginLog;
import com.selmeria.zsyy.glzyy.request.PhUserFavorateQueryReq;
import com.selmeria.zsyy.glzyy.request.PhUserLoginLogReq;
import com.selmeria.zsyy.glzyy.request.UserReq;
import com.selmeria.zsyy.glzyy.response.PhUserFavorateRes;
import com.selmeria.zsyy.glzyy.response.PhUserLoginLogRes;
import com.selmeria.zsyy.glzyy.response.UserRes;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import com.selmeria.zsyy.glzyy.utils.CommonUtil;
import com.selmeria.zsyy.glzyy.utils.EncryptUtil;
import com.selmeria.zsyy.glzyy.utils.IDCardUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 用户登录模块
 */

public class LoginActivity extends FinalActivity {
	// 登陆用户名
	@ViewInject(id = R.id.et_login_username)
	EditText et_login_username;
	// 密码
	@ViewInject(id = R.id.et_login_password)
	EditText et_login_password;
	// 登陆
	@ViewInject(id = R.id.bt_login, click = "afinalClick")
	Button bt_login;
	// 注册
	@ViewInject(id = R.id.ll_login_regist, click = "afinalClick")
	LinearLayout ll_login_regist;
	// 找回密码
	@ViewInject(id = R.id.ll_login_findpwd, click = "afinalClick")
	LinearLayout ll_login_findpwd;

	/**
	 * Replaced by the list in the favorites reply and copied onto Config.phUsers.
	 */
	private List<PhUserFavorate> favorateList = new ArrayList<PhUserFavorate>();
	/**
	 * Lowercased XMPP_USERNAME value from client_preferences, sent with the login log; it is empty
	 * when that key is absent.
	 */
	private String imei;
	// 登录成功后的去向：0-直接关闭，1-打开WebViewActivity
	private int flag_where;
	// 登录来源
	private String loginType;
	/**
	 * Supplies the prefilled form values and receives saveLoginInfo after a successful login.
	 */
	private PreferencesService preferencesService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		SharedPreferences mPrefs = getSharedPreferences(
				"client_preferences", MODE_PRIVATE);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = mPrefs.getString("XMPP_USERNAME", "").toLowerCase(
				Locale.getDefault());
		preferencesService = new PreferencesService(this);
		// Defaults to -1 when the extra is missing, which matches neither 0 nor 1 and leaves
		// routing to loginType.
		flag_where = getIntent().getIntExtra("flag_where", -1);
		// May be null, in which case a missing flag_where leaves this screen open after login.
		loginType = getIntent().getStringExtra("logintype");
		intiData();
	}

	private void intiData() {
		// toString is called directly on both values, so getLoginInfo must return non-null entries
		// for loginName and pwd.
		et_login_username.setText(preferencesService.getLoginInfo()
				.get("loginName").toString());
		et_login_password.setText(preferencesService.getLoginInfo().get("pwd")
				.toString());
	}

	// 登陆系统
	public void afinalClick(View view) {
		switch (view.getId()) {
		// 登陆
		case R.id.bt_login:
			final String username = et_login_username.getText().toString();
			final String password = et_login_password.getText().toString();
			// The name is checked before the password, so only one message shows at a time.
			if (username == null || username.equals("")) {
				ToastUtil.show(this, "账名不能为空");
			} else if (password == null || password.equals("")) {
				ToastUtil.show(this, "密码不能为空");
			} else {
				// When isNetworkAvailable returns false, nothing is sent from here.
				if (CommonUtil.isNetworkAvailable(this)) {
					queryLogin(username, password);
				}
			}
			break;
		// 注册
		case R.id.ll_login_regist:
			startActivity(new Intent(this, RegisertActivity.class));
			// Register and find-password replace this screen instead of stacking over it, so going
			// back does not return to the login form.
			finish();
			break;
		// 找回密码
		case R.id.ll_login_findpwd:
			startActivity(new Intent(this, FindPasswordActivity.class));
			finish();
			break;

		}
	}

	private void queryLogin(final String username, final String password) {
		// 获取服务器数据
		DataCache datacache = new DataCache(this);
		// A new DataCache gets the server URL and is committed before the request is built.
		datacache.setUrl(Config.url);
		datacache.commit(this);
		UserReq req = new UserReq();
		req.setUserAccount(username);
		// Only the MD5 of the password is sent, under operation code 6.
		req.setPwd(EncryptUtil.md5(password));
		req.setOperType("6");
		GsonServlet<UserReq, UserRes> gsServlet = new GsonServlet<UserReq, UserRes>(
				this);
		gsServlet.request(req, UserRes.class);

		// The progress dialog is turned off only if the servlet created one.
		if (gsServlet.getDialog() != null) {
			// 不显示dialog
			gsServlet.setShowDialog(false);
		}
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserReq, UserRes>() {
			@Override
			public void onResponseEndSuccess(UserReq commonReq,
					UserRes commonRes, String errmsg, int responseCode) {
				// A null body or a null user does nothing here: no message and no routing.
				if (commonRes != null) {
					// 获取服务器返回数据
					Config.phUsers = commonRes.getPhUsers();
					// 当前用户ID
					String userId = null;
					// 当前用户账户
					String userName = null;
					if (Config.phUsers != null) {
						// Sex is filled in from the ID card number before the user object is used
						// elsewhere.
						Config.phUsers.setSex(IDCardUtil
								.getSexByIdCard(Config.phUsers.getId_Card()));
						// The password itself is not kept: the form is filled with the name only.
						preferencesService.saveLoginInfo(username, password,
								false, Config.phUsers.getId());
						// The id and account come from the server record, not from the typed name.
						// The log and favorites requests start back to back and do not wait on
						// each other.
						userId = Config.phUsers.getId();
						userName = Config.phUsers.getUser_Account();
						queryloginLogInfoData(userId, userName);
						queryCollect(userId);
					}
				}
			}

			@Override
			public void onResponseEndErr(UserReq commonReq, UserRes commonRes,
					String errmsg, int responseCode) {
				ToastUtil.show(LoginActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(UserReq commonReq, UserRes commonRes,
					boolean result, String errmsg, int responseCode) {

			}
		});
	}

	/**
	 * 获取个人收藏信息
	 */
	private void queryCollect(String id) {
		// Operation 313 fetches the favorites for the id that login returned.
		PhUserFavorateQueryReq req = new PhUserFavorateQueryReq();
		req.setUserId(id);
		req.setOperType("313");

		GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes> gServlet = new GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes>(
				this);

		gServlet.request(req, PhUserFavorateRes.class);
		// No progress dialog is shown for this follow-up request.
		gServlet.setShowDialog(false);

		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateQueryReq, PhUserFavorateRes>() {
			@Override
			public void onResponseEndSuccess(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					favorateList = commonRes.getFavorateList();
					if (Config.phUsers != null) {
						Config.phUsers.setFavorateList(favorateList);
						// Example: flag_where 1 opens WebViewActivity with from_login and closes
						// this screen. flag_where -1 with loginType grzx opens MyServerActivity.
						// An unrecognised loginType closes nothing.
						if (flag_where == 0) {
							finish();
						} else if (flag_where == 1) {// 返回浏览器
							Intent intent = new Intent(LoginActivity.this,
									WebViewActivity.class);
							intent.putExtra("from_login", "from_login");
							startActivity(intent);
							finish();
						} else if (loginType != null) {
							if (loginType.equals("sys_main")) {// 首页
								// sys_main is sent as a broadcast action instead of starting an
								// activity, and then this screen closes.
								Intent intent = new Intent("sys_main");
								LoginActivity.this.sendBroadcast(intent);
								finish();
							} else if (loginType.equals("grzx")) {// 个人中心界面
								startActivity(new Intent(LoginActivity.this,
										MyServerActivity.class));
								finish();
							} else if (loginType.equals("deanmailbox")) {// 院长信箱
								startActivity(new Intent(LoginActivity.this,
										DeanMailBoxListActivity.class));
								finish();
							} else if (loginType.equals("hospitaldynamic")) {// 医院动态
								startActivity(new Intent(LoginActivity.this,
										HospitalDynamicsActivity.class));
								finish();
							} else if (loginType.equals("docinfo")) {
								finish();
							} else if (loginType.equals("hmfu")) {
								finish();
							} else if (loginType.equals("mzzx")) {
								finish();
							} else if (loginType.equals("bgcx")) {// 报告查询
								startActivity(new Intent(LoginActivity.this,
										ReportListActivity.class));
								finish();
							} else if (loginType.equals("hbvf")) {// HBV_F
								startActivity(new Intent(LoginActivity.this,
										MyHBVFActivity.class));
								finish();
							} else if (loginType.equals("from_home")) {
								finish();
							}
						}
					}
				}
			}

			@Override
			public void onResponseEnd(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEndErr(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
				// A failed favorites query shows the message and skips routing, so the user stays
				// on the login screen although Config.phUsers is already set.
				ToastUtil.show(LoginActivity.this, errmsg);
			}
		});
	}

	/**
	 * 用户登录记录数据
	 */
	private void queryloginLogInfoData(String user_id, String user_name) {
		// 获取服务器数据
		DataCache datacache = DataCache.getCache(this);
		// The shared cache gets the server URL before the log request is built.
		datacache.setUrl(Config.url);
		PhUserLoginLog loginLogInfo = new PhUserLoginLog();
		loginLogInfo.setImei(imei);
		loginLogInfo.setMobile_type(Config.mobile_type);
		loginLogInfo.setUser_id(user_id);
		loginLogInfo.setUser_name(user_name);
		PhUserLoginLogReq req = new PhUserLoginLogReq();
		// Operation 48 records the login with the device key, Config.mobile_type, the user id and
		// the account.
		req.setOperType("48");
		req.setLoginLogInfo(loginLogInfo);
		GsonServlet<PhUserLoginLogReq, PhUserLoginLogRes> gServlet = new GsonServlet<PhUserLoginLogReq, PhUserLoginLogRes>(
				this);
		gServlet.request(req, PhUserLoginLogRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserLoginLogReq, PhUserLoginLogRes>() {
			// All three callbacks are empty, so the result of the log request never affects login
			// or routing.
			@Override
			public void onResponseEndSuccess(PhUserLoginLogReq commonReq,
					PhUserLoginLogRes commonRes, String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEnd(PhUserLoginLogReq commonReq,
					PhUserLoginLogRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEndErr(PhUserLoginLogReq commonReq,
					PhUserLoginLogRes commonRes, String errmsg, int responseCode) {

			}
		});
	}
}
