/*
 * Shows a text page titled 医院简介 whose body is the hospital_detail_text resource formatted with the
 * current Config.hosName.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;

/**
 * 医院简介页面
 */
public class HospitalDetailActivity extends TextPageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("医院简介", getString(R.string.hospital_detail_text, Config.hosName));
	}
}
