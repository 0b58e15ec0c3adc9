/*
 * Lists symptoms for one body part whose id and name arrive as the intent extras buwei_id and
 * buwei_name. The name becomes the page title, while the id drives a request whose returned list
 * is stored in the list field and shown through DiagnosisListAdapter. Tapping a row reads that
 * same list at the tapped position and opens HumanGuidanceDeptListActivity with the symptom text
 * and department id. Views and the back button are bound by ViewInject.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.DiagnosisListAdapter;
import com.selmeria.zsyy.glzyy.entity.PhSymptomBodyDeptRef;
import com.selmeria.zsyy.glzyy.request.SymptomReq;
import com.selmeria.zsyy.glzyy.response.SymptomRes;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 导诊列表页面
 */
public class DiagnosisListActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.lv_diagnosislist)
	ListView  lv_diagnosislist;
	@ViewInject(click = "onMyClick", id = R.id.btn_back)
	Button btn_back;

	/**
	 * Set only by the response callback; item clicks index into this same list the adapter
	 * displays.
	 */
	private List<PhSymptomBodyDeptRef> list;
	private DiagnosisListAdapter adapter;
	private String buwei_id;
	private String buwei_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnosis_list);
		Intent intent = getIntent();
		buwei_name = intent.getStringExtra("buwei_name");
		buwei_id = intent.getStringExtra("buwei_id");
		initView();
	}
	
	private void initView() {
		if(buwei_name != null){
			top_title.setText(buwei_name);
		}
		// Without an id no request is sent, a toast is shown and the list stays empty.
		if(buwei_id != null){
			queryDiagnosis(buwei_id);
		}else{
			ToastUtil.show(this, "部位ID为空");
		}
		
		lv_diagnosislist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position maps directly into list because the adapter was built from this exact
				// list, so rows and entries stay aligned.
				PhSymptomBodyDeptRef phSymptomBodyDeptRef = list.get(position);
				Intent intent = new Intent(DiagnosisListActivity.this, HumanGuidanceDeptListActivity.class);
				intent.putExtra("symptomeName", phSymptomBodyDeptRef.getSymptoms());
				intent.putExtra("departmentId", phSymptomBodyDeptRef.getDepartmentId());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 根据部位ID查询症状
	 */
	private void queryDiagnosis(String id){
		SymptomReq req = new SymptomReq();
		req.setId(id);
		req.setOperType("382");
		GsonServlet<SymptomReq, SymptomRes> gServlet = new GsonServlet<SymptomReq, SymptomRes>(
				this);
		gServlet.request(req, SymptomRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<SymptomReq, SymptomRes>() {
			@Override
			public void onResponseEndSuccess(SymptomReq commonReq, SymptomRes commonRes, String errmsg,
					int responseCode) {
				// A null response does nothing; a null or empty list leaves any adapter unset and
				// shows a no-data toast.
				if (commonRes != null) {
					list = commonRes.getList();
					if(list != null && list.size()>0){
						adapter = new DiagnosisListAdapter(DiagnosisListActivity.this,list);
						lv_diagnosislist.setAdapter(adapter);
					}else{
						ToastUtil.show(DiagnosisListActivity.this, "暂无相关症状数据");
					}
				}
			}

			// Failures are not shown to the user; the list simply stays empty.
			@Override
			public void onResponseEndErr(SymptomReq commonReq, SymptomRes commonRes, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEnd(SymptomReq commonReq, SymptomRes commonRes, boolean result,
					String errmsg, int responseCode) {
				
			}
		});
	}
	/**
	 * Only the back button is routed here through the ViewInject click attribute.
	 */
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
