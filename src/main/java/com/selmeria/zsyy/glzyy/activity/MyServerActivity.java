package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 个人中心：打开各个个人页面（调用方保证已登录）
 */
public class MyServerActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	// 我的预约
	@ViewInject(id = R.id.tv_my_appointment, click = "afinalClick")
	TextView tv_my_appointment;
	// 常用就诊人
	@ViewInject(id = R.id.tv_my_contacts, click = "afinalClick")
	TextView tv_my_contacts;
	// 个人信息
	@ViewInject(id = R.id.tv_my_info, click = "afinalClick")
	TextView tv_my_info;
	// 我的收藏
	@ViewInject(id = R.id.tv_my_collect, click = "afinalClick")
	TextView tv_my_collect;
	// 缴费记录
	@ViewInject(id = R.id.tv_my_payment, click = "afinalClick")
	TextView tv_my_payment;
	// 更多
	@ViewInject(id = R.id.tv_my_more, click = "afinalClick")
	TextView tv_my_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myserver);
		top_title.setText("个人中心");
	}

	/**
	 * Click target named in every annotation's click attribute; an id not listed falls to default
	 * and does nothing.
	 */
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_my_appointment:
			startActivity(new Intent(this, QueryAppointmentActivity.class));
			break;
		case R.id.tv_my_contacts:
			startActivity(new Intent(this, CommonlyPatientListActivity.class));
			break;
		case R.id.tv_my_info:
			// Request code 1, as ReportListActivity and MyHBVFActivity use; nothing is read back here.
			startActivityForResult(new Intent(this, EditPersonInfoActivity.class), 1);
			break;
		case R.id.tv_my_collect:
			startActivity(new Intent(this, MyCollectActivity.class));
			break;
		case R.id.tv_my_payment:
			startActivity(new Intent(this, PaymentRecordActivity.class));
			break;
		case R.id.tv_my_more:
			startActivity(new Intent(this, StillMoreActivity.class));
			break;
		default:
			break;
		}
	}
}
