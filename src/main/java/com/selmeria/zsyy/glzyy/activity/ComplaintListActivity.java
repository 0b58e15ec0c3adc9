package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.PhDeptInfoAdapter;
import com.selmeria.zsyy.glzyy.entity.DeptInfo;
import com.selmeria.zsyy.glzyy.request.PhDeptInfoReq;
import com.selmeria.zsyy.glzyy.response.PhDeptRes;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 按疾病找专家: 科室列表
 */
public class ComplaintListActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.lv_complaint_dept)
	ListView lv_complaint_dept;

	private List<DeptInfo> deptList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_list);
		top_title.setText("按疾病找专家");
		lv_complaint_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DeptInfo deptInfo = deptList.get(position);
				Intent intent = new Intent(ComplaintListActivity.this, ComplaintHospitalListActivity.class);
				intent.putExtra("deptName", deptInfo.getDept_Name());
				intent.putExtra("deptId", deptInfo.getId());
				startActivity(intent);
			}
		});
		queryDept();
	}

	/**
	 * 查询科室
	 */
	private void queryDept() {
		PhDeptInfoReq req = new PhDeptInfoReq();
		req.setHosID(Config.hosId);
		req.setDepName("");
		req.setPageSize("");
		req.setPageIndex("");
		req.setOperType("4");
		GsonServlet<PhDeptInfoReq, PhDeptRes> gServlet = new GsonServlet<PhDeptInfoReq, PhDeptRes>(this);
		gServlet.request(req, PhDeptRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptInfoReq, PhDeptRes>() {
			@Override
			public void onResponseEndSuccess(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null && commonRes.getPhDeptInfos() != null && commonRes.getPhDeptInfos().size() > 0) {
					deptList = commonRes.getPhDeptInfos();
					lv_complaint_dept.setAdapter(new PhDeptInfoAdapter(deptList, ComplaintListActivity.this, null));
				} else {
					ToastUtil.show(ComplaintListActivity.this, "数据为空");
				}
			}

			@Override
			public void onResponseEndErr(PhDeptInfoReq commonReq, PhDeptRes commonRes, String errmsg,
					int responseCode) {
				ToastUtil.show(ComplaintListActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(PhDeptInfoReq commonReq, PhDeptRes commonRes, boolean result,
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
