package com.selmeria.zsyy.glzyy.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存的登录信息 (SharedPreferences "login_info")
 */
public class PreferencesService {
	private SharedPreferences sp;

	public PreferencesService(Context context) {
		sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
	}

	/** Without rememberPassword an empty password is stored. */
	public void saveLoginInfo(String name, String pwd, boolean rememberPassword, String userId) {
		sp.edit().putString("loginName", name).putString("pwd", rememberPassword ? pwd : "").putString("use_id", userId).commit();
	}

	/** loginName, pwd and use_id, each "" when not stored. */
	public Map<String, String> getLoginInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", sp.getString("loginName", ""));
		map.put("pwd", sp.getString("pwd", ""));
		map.put("use_id", sp.getString("use_id", ""));
		return map;
	}

	public void clearLogin() {
		sp.edit().clear().commit();
	}

	/** Whether the update check may run; nothing turns it off yet. */
	public boolean getIsAutpUpdate() {
		return sp.getBoolean("isAutpUpdate", true);
	}
}
