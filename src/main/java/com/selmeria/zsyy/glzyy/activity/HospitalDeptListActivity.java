/*
 * Lists the current hospital's departments and routes a tap according to orderType. queryDept
 * sends op 4 for Config.hosId with empty paging and name fields. On a non-empty reply it stores
 * the list in depts and shows it, and a tap passes the department at that position to openDept.
 * openDept is protected so that subclasses such as ComplaintListActivity can send taps elsewhere.
 * The search button forwards orderType, so a search can lead the same way.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.PhDeptInfoAdapter;
import com.selmeria.zsyy.glzyy.entity.DeptInfo;
import com.selmeria.zsyy.glzyy.request.PhDeptInfoReq;
import com.selmeria.zsyy.glzyy.response.PhDeptRes;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 科室列表: 科室查询, 或 orderType 为 mzyy 时的挂号预约
 */
public class HospitalDeptListActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.btn_searcher, click = "afinalClick")
	Button btn_searcher;
	@ViewInject(id = R.id.lv_dept)
	ListView lv_dept;

	/**
	 * This is null when the extra is missing, and that case takes the department-query branch
	 * everywhere "mzyy" is tested.
	 */
	private String orderType;
	/**
	 * Stays null until a non-empty reply arrives. The list has no adapter before then, so item
	 * taps only happen after depts is set.
	 */
	private List<DeptInfo> depts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_dept_list);
		orderType = getIntent().getStringExtra("orderType");
		top_title.setText("mzyy".equals(orderType) ? "挂号预约" : "科室查询");
		lv_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDept(depts.get(position));
			}
		});
		queryDept();
	}

	/** 点击科室 */
	protected void openDept(DeptInfo dept) {
		Intent intent;
		// The two targets expect different extra keys, dept_id for the doctor list and dep_id for
		// the city page, so the key must match the target.
		if ("mzyy".equals(orderType)) {
			intent = new Intent(this, PhDoctorActivity.class);
			intent.putExtra("dept_id", dept.getId());
		} else {
			intent = new Intent(this, DepCityActivity.class);
			intent.putExtra("dep_id", dept.getId());
			intent.putExtra("hos_name", Config.hosName);
		}
		startActivity(intent);
	}

	/** 当前医院的全部科室 */
	private void queryDept() {
		PhDeptInfoReq req = new PhDeptInfoReq();
		req.setHosID(Config.hosId);
		req.setPageSize("");
		req.setPageIndex("");
		req.setDepName("");
		req.setOperType("4");
		GsonServlet<PhDeptInfoReq, PhDeptRes> gServlet = new GsonServlet<PhDeptInfoReq, PhDeptRes>(this);
		gServlet.request(req, PhDeptRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptInfoReq, PhDeptRes>() {
			@Override
			public void onResponseEndSuccess(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg, int responseCode) {
				// An empty list is handled like a missing one: a toast is shown and the list is
				// left without rows.
				if (commonRes != null && commonRes.getPhDeptInfos() != null && commonRes.getPhDeptInfos().size() > 0) {
					depts = commonRes.getPhDeptInfos();
					lv_dept.setAdapter(new PhDeptInfoAdapter(depts, HospitalDeptListActivity.this, null));
				} else {
					Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponseEndErr(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponseEnd(PhDeptInfoReq commonReq, PhDeptRes commonRes, boolean result, String errmsg, int responseCode) {
			}
		});
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_searcher:
			Intent intent = new Intent(this, SearcherActivity.class);
			intent.putExtra("searcher_type", "dept");
			// Passing orderType on lets the search result keep the appointment or query mode of
			// this list.
			intent.putExtra("orderType", orderType);
			startActivity(intent);
			break;
		}
	}
}
