/*
 * Lists the hospitals in the current city (Config.cityId) that have the department passed in by
 * the caller, using operation type "342". onCreate reads deptName and deptId, then initData starts
 * the query, sets the title and installs the row-click listener. On success the hospitals are
 * bound to a ComplaintHospitalListAdapter. A tap stores the hospital id and name in Config and
 * opens ComplaintDoctorListActivity with hosId, deptId and hosName.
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
import com.selmeria.zsyy.glzyy.adapter.ComplaintHospitalListAdapter;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.request.MobileDiseaseReq;
import com.selmeria.zsyy.glzyy.response.MobileDiseaseRes;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
* @Description: 科室下的医院列表
**/
public class ComplaintHospitalListActivity extends FinalActivity{
	
	@ViewInject(click="afinalClick",id=R.id.btn_back)
	Button btn_back;
	
	@ViewInject(id=R.id.lv_complaint_hospital_list)
	ListView lv_complaint_hospital_list;
	
	@ViewInject(id=R.id.top_title)
	TextView top_title;
	
	/**
	 * Assigned only by a successful response and read by row position, matching the list given to
	 * the adapter.
	 */
	private List<PhHospitalInfo> hospList;
	private String deptName;
	private String deptId;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_hospital_list);
		
		deptName = getIntent().getStringExtra("deptName");
		deptId = getIntent().getStringExtra("deptId");
		
		initData();
	}

	/**
	 * 初始化化数据
	 */
	private void initData() {
		queryHospital();
		if(deptName != null){
			top_title.setText(deptName);
		}else{
			// Falls back to blank spaces when the caller passed no department name.
			top_title.setText("  ");
		}
		
		lv_complaint_hospital_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Guards against a null or empty hospList before indexing it.
				if(hospList != null && hospList.size() > 0){
					PhHospitalInfo hospitalInfo = hospList.get(position);
					Intent intent = new Intent(ComplaintHospitalListActivity.this, ComplaintDoctorListActivity.class);
					// Config.hosId is what the doctor list screen sends in its request, so it must
					// be set before that activity starts.
					Config.hosId = hospitalInfo.getId();
					Config.hosName = hospitalInfo.getHospName();
					intent.putExtra("hosId", hospitalInfo.getId());
					intent.putExtra("deptId", deptId);
					intent.putExtra("hosName", hospitalInfo.getHospName());
					ComplaintHospitalListActivity.this.startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 根据科室ID查询医院信息
	 */
	private void queryHospital() {
		MobileDiseaseReq req = new MobileDiseaseReq();
		// A null deptId shows a toast and sends nothing; an empty one is sent and is only rejected
		// on the doctor list screen.
		if(deptId == null){
			Toast.makeText(this, "科室ID为空", Toast.LENGTH_LONG).show();
		}else{
			req.setDeptId(deptId);
			req.setAreaId(Config.cityId);
			req.setOperType("342");
			GsonServlet<MobileDiseaseReq, MobileDiseaseRes> gServlet = new GsonServlet<MobileDiseaseReq, MobileDiseaseRes>(
					this);
			gServlet.request(req, MobileDiseaseRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileDiseaseReq, MobileDiseaseRes>() {

				@Override
				public void onResponseEndSuccess(MobileDiseaseReq commonReq,
						MobileDiseaseRes commonRes, String errmsg,
						int responseCode) {
					// A null response or an error callback leaves the list without an adapter.
					if (commonRes != null) {
						hospList = commonRes.getHospList();
						ComplaintHospitalListAdapter adapter = new ComplaintHospitalListAdapter(hospList, ComplaintHospitalListActivity.this);
						lv_complaint_hospital_list.setAdapter(adapter);
					}
				}

				@Override
				public void onResponseEnd(MobileDiseaseReq commonReq,
						MobileDiseaseRes commonRes, boolean result,
						String errmsg, int responseCode) {
				}

				@Override
				public void onResponseEndErr(MobileDiseaseReq commonReq,
						MobileDiseaseRes commonRes, String errmsg,int responseCode) {
				}
			});
		}
		
	}

	/**
	 * 事件监听
	 * @param v
	 */
	public void afinalClick(View v){
		// Bound through the click attribute on btn_back; any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
