/*
 * Shows the destination passed in the intent extras geoLat and geoLng as plain text; no map or
 * route is drawn.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 线路导航: 只显示目的地, 不绘制路线 (需要地图服务)
 */
public class NavigationActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.tv_destination)
	TextView tv_destination;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation);
		top_title.setText("线路导航");
		// A missing extra reads as 0, so an intent without coordinates shows 纬度 0.0 and 经度 0.0
		// rather than failing.
		tv_destination.setText("目的地：纬度 " + getIntent().getDoubleExtra("geoLat", 0) + "，经度 "
				+ getIntent().getDoubleExtra("geoLng", 0));
	}

	/**
	 * Only the back button is wired; other ids are ignored.
	 */
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
