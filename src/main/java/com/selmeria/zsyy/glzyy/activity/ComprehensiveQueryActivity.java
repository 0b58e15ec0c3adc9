/*
 * A menu page with three entries, each of which opens SearcherActivity. afinalClick maps the
 * tapped row to a searcher_type of hospital, dept or doctor. The back button finishes the page.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 综合查询: 查医院、查科室、查医生
 */
public class ComprehensiveQueryActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.ll_query_hospital, click = "afinalClick")
	LinearLayout ll_query_hospital;
	@ViewInject(id = R.id.ll_query_dept, click = "afinalClick")
	LinearLayout ll_query_dept;
	@ViewInject(id = R.id.ll_query_doctor, click = "afinalClick")
	LinearLayout ll_query_doctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comprehensive_query);
		top_title.setText("综合查询");
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_query_hospital:
			search("hospital");
			break;
		case R.id.ll_query_dept:
			search("dept");
			break;
		case R.id.ll_query_doctor:
			search("doctor");
			break;
		}
	}

	/**
	 * Only the type string is passed from here. HospitalDeptListActivity uses the same
	 * searcher_type key with dept and also adds orderType.
	 */
	private void search(String type) {
		Intent intent = new Intent(this, SearcherActivity.class);
		intent.putExtra("searcher_type", type);
		startActivity(intent);
	}
}
