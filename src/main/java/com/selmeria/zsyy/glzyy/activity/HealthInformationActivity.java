/*
 * Shows a text page titled 健康宣教 whose body is the health_information_text resource; getText keeps
 * any styling that resource holds.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;

import com.selmeria.zsyy.glzyy.R;

/**
 * 健康宣教页面
 */
public class HealthInformationActivity extends TextPageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("健康宣教", getText(R.string.health_information_text));
	}
}
