/*
 * Shows a text page with the app name and the version name that DeviceHelper reads for this app.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.utils.DeviceHelper;

/**
 * 关于页面：应用名称和版本
 */
public class AboutActivity extends TextPageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("关于", getString(R.string.app_name) + "\n版本 " + DeviceHelper.getVersionName(this));
	}
}
