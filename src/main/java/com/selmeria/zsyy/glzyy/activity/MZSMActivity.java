/*
 * Shows the disclaimer text resource in the shared text-page layout under the title 免责声明; the base
 * class handles the back button.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;

import com.selmeria.zsyy.glzyy.R;

/**
 * 免责声明页面
 */
public class MZSMActivity extends TextPageActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("免责声明", getText(R.string.mzsm_text));
	}
}
