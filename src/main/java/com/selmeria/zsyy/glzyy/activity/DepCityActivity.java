/*
 * Shows details of one department whose id and hospital name arrive as the intent extras dep_id
 * and hos_name. onCreate reads the extras, initView binds the views and sets up two tabs over a
 * ViewAnimator, and queryData then requests the department by id and fills name, introduction,
 * head and phone when the response arrives. The hospital name is shown straight from the extra,
 * not from the response. The fetched deptInfo is shared with the right-hand button, which opens
 * the doctor list for this department once it is stored.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.DeptInfoDetail;
import com.selmeria.zsyy.glzyy.request.PhDeptDetailReq;
import com.selmeria.zsyy.glzyy.response.DeptInfoDetailRes;
import com.ideal2.base.gson.GsonServlet;

/**
 * 科室介绍页面
 */
public class DepCityActivity extends Activity {
	/**
	 * Child 0 and child 1 are the two panes switched by the left and right tabs.
	 */
	private ViewAnimator viewAnimator;
	//科室名称标题
	private TextView top_title;
	//科室介绍
	private TextView dep_city_ins;
	//科室所在医院
	private TextView dep_city_hos;
	//科室所在位置
	private TextView dep_city_floor;
	//科室联系人
	private TextView dep_city_name;
	//科室电话
	private TextView dep_city_tel;


	//科室ID
	private String dep_id = "";

	//科室对象
	private DeptInfoDetail deptInfo;
	private String hos_name = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dep_city);
		// getStringExtra returns null for a missing extra, replacing the empty-string defaults.
		dep_id = getIntent().getStringExtra("dep_id");
		hos_name = getIntent().getStringExtra("hos_name");
		// initView must run before queryData so the TextViews are bound when the response callback
		// writes into them.
		initView();
		queryData();
	}

	private void initView() {
		top_title = (TextView)findViewById(R.id.top_title);
		dep_city_ins = (TextView)findViewById(R.id.dep_city_ins);
		dep_city_hos = (TextView)findViewById(R.id.dep_city_hos);
		dep_city_hos.setText(hos_name);
		dep_city_floor = (TextView)findViewById(R.id.dep_city_floor);
		dep_city_name = (TextView)findViewById(R.id.dep_city_name);
		dep_city_tel = (TextView)findViewById(R.id.dep_city_tel);

		viewAnimator = (ViewAnimator)findViewById(R.id.contanct_ll_changeId);
		// Starts on child 0, the pane the left tab selects.
		viewAnimator.setDisplayedChild(0);        
		final ImageView dep_city_sanjiao_left = (ImageView)findViewById(R.id.dep_city_sanjiao_left);
		final ImageView dep_city_sanjiao_right = (ImageView)findViewById(R.id.dep_city_sanjiao_right);
		final TextView dep_city_tv_left = (TextView)findViewById(R.id.dep_city_tv_left);
		final TextView dep_city_tv_right = (TextView)findViewById(R.id.dep_city_tv_right);
		LinearLayout dep_city_ll_left = (LinearLayout)findViewById(R.id.dep_city_ll_left);
		// Each tab shows its own arrow, hides the other, turns its own label white and the other
		// grey, then switches the pane; the two listeners must stay mirror images.
		dep_city_ll_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dep_city_sanjiao_left.setVisibility(View.VISIBLE);
				dep_city_sanjiao_right.setVisibility(View.INVISIBLE);
				dep_city_tv_left.setTextColor(Color.WHITE);
				dep_city_tv_right.setTextColor(Color.parseColor("#999999"));
				viewAnimator.setDisplayedChild(0);
			}
		});
		LinearLayout dep_city_ll_right= (LinearLayout)findViewById(R.id.dep_city_ll_right);
		dep_city_ll_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dep_city_sanjiao_left.setVisibility(View.INVISIBLE);
				dep_city_sanjiao_right.setVisibility(View.VISIBLE);
				dep_city_tv_left.setTextColor(Color.parseColor("#999999"));
				dep_city_tv_right.setTextColor(Color.WHITE);
				viewAnimator.setDisplayedChild(1);
			}
		});
		Button btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_right = (Button)findViewById(R.id.btn_right);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation happens only after the response has stored deptInfo and both the id
				// and department name are non-empty; otherwise the tap does nothing.
				if(deptInfo != null){
					if(dep_id != null && !"".equals(dep_id) && deptInfo.getDept_Name() != null && !"".equals(deptInfo.getDept_Name())){
						Intent intent = new Intent(DepCityActivity.this,PhDoctorActivity.class);
						// Passed under the keys dept_id and dept_name, not the dep_id key this
						// screen reads.
						intent.putExtra("dept_id", dep_id);
						intent.putExtra("dept_name", deptInfo.getDept_Name());
						startActivity(intent);
					}
				}
			}
		});
		
		
	}

	private void queryData(){
		PhDeptDetailReq req = new PhDeptDetailReq();
		req.setId(dep_id);
		// The request carries only the department id and the fixed operation code.
		req.setOperType("7");
		
		GsonServlet<PhDeptDetailReq, DeptInfoDetailRes> gServlet = new GsonServlet<PhDeptDetailReq, DeptInfoDetailRes>(
				this);
		gServlet.request(req, DeptInfoDetailRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptDetailReq, DeptInfoDetailRes>() {
			@Override
			public void onResponseEndSuccess(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, String errmsg,
					int responseCode) {
				// A null response leaves every field showing its layout default.
				if (commonRes != null) {
					deptInfo = commonRes.getDeptInfos();
					top_title.setText(deptInfo.getDept_Name());
					dep_city_ins.setText(deptInfo.getDept_Introduce());
					dep_city_name.setText(deptInfo.getDept_head());
					dep_city_tel.setText(deptInfo.getDept_Phone());
				}
			}

			// Errors and the end-of-request callback take no action, so a failed request leaves
			// the fields unfilled and the right button inactive.
			@Override
			public void onResponseEndErr(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEnd(PhDeptDetailReq commonReq, DeptInfoDetailRes commonRes, boolean result,
					String errmsg, int responseCode) {
				
			}
		});
		
	}
	
	
}
