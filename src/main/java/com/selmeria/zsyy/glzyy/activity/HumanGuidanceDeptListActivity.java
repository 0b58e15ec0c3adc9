/*
 * Shows a symptom passed in by the previous page and the department suggested for it. The
 * departmentId extra drives both steps. queryDept sends op 7 for that id and shows the one
 * returned department name as the only list row. A tap on that row opens DepCityActivity with the
 * same id and the current hospital name, so the row position is not needed.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.request.PhDeptDetailReq;
import com.selmeria.zsyy.glzyy.response.DeptInfoDetailRes;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 导诊结果: 症状和建议就诊的科室
 */
public class HumanGuidanceDeptListActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.tv_symptom)
	TextView tv_symptom;
	@ViewInject(id = R.id.lv_guide_dept)
	ListView lv_guide_dept;

	/**
	 * Read once in onCreate; both the request and the row tap use it.
	 */
	private String departmentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.human_guidance_dept_list);
		top_title.setText("导诊结果");
		tv_symptom.setText("症状：" + getIntent().getStringExtra("symptomeName"));
		// This must be set before queryDept runs, because the request takes its id from this
		// field.
		departmentId = getIntent().getStringExtra("departmentId");
		lv_guide_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HumanGuidanceDeptListActivity.this, DepCityActivity.class);
				// Uses the same dep_id key and hos_name value as the query branch of
				// HospitalDeptListActivity.
				intent.putExtra("dep_id", departmentId);
				intent.putExtra("hos_name", Config.hosName);
				startActivity(intent);
			}
		});
		queryDept();
	}

	/**
	 * 科室名称 (op 7)
	 */
	private void queryDept() {
		PhDeptDetailReq req = new PhDeptDetailReq();
		req.setId(departmentId);
		req.setOperType("7");
		GsonServlet<PhDeptDetailReq, DeptInfoDetailRes> gServlet = new GsonServlet<PhDeptDetailReq, DeptInfoDetailRes>(this);
		gServlet.request(req, DeptInfoDetailRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptDetailReq, DeptInfoDetailRes>() {
			@Override
			public void onResponseEndSuccess(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, String errmsg,
					int responseCode) {
				// The reply holds a single department object, which is wrapped into a one-element
				// array so the list shows exactly one row.
				if (commonRes != null && commonRes.getDeptInfos() != null) {
					lv_guide_dept.setAdapter(new ArrayAdapter<String>(HumanGuidanceDeptListActivity.this,
							android.R.layout.simple_list_item_1, new String[] { commonRes.getDeptInfos().getDept_Name() }));
				}
			}

			@Override
			public void onResponseEndErr(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, String errmsg,
					int responseCode) {
				// On error the list stays empty and only the toast is shown.
				ToastUtil.show(HumanGuidanceDeptListActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, boolean result,
					String errmsg, int responseCode) {
			}
		});
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
