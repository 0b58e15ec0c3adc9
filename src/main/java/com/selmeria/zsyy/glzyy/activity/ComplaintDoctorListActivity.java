/*
 * Lists the doctors of one department at the hospital chosen earlier; the request covers the dates
 * from DataUtils.getNewData offsets 1 through 7. onCreate reads the extras and calls initData,
 * which sends the query and installs the row-click listener. On success the rows are bound to a
 * PhDoctorAdapter, which is given this activity's handler so it can post downloaded photos back to
 * the UI thread. Tapping a doctor stores its id, department and name in Config and opens
 * DoctorInfoActivity with the remaining details as extras.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.PhDoctorAdapter;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import com.selmeria.zsyy.glzyy.request.PhDoctorReq;
import com.selmeria.zsyy.glzyy.response.PhDoctorRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
* @Description: 投诉组成员列表界面
**/
public class ComplaintDoctorListActivity  extends FinalActivity{
	
	@ViewInject(id=R.id.lv_doctorlist)
	ListView lv_doctorlist;
	
	@ViewInject(id=R.id.top_title)
	TextView top_title;
	
	@ViewInject(click="afinalClick",id=R.id.btn_back)
	Button btn_back;

	private String hosId;
	private String deptId;
	private String hosName;
	private List<PhDoctorInfo> phDoctorInfos;
	/**
	 * Expects what == 0 with obj set to an Object[] of {Bitmap, ImageView}; a null bitmap leaves
	 * the image untouched and any other what is ignored.
	 */
	private Handler handler = new Handler(){
		
		Object[] object;
		ImageView iv_icon;
		public void handleMessage(Message msg) {
			
			
			
			switch (msg.what) {
			case 0:
				object = (Object[]) msg.obj; 
				Bitmap bitmap = (Bitmap) object[0];
				if (bitmap != null) {
					iv_icon = (ImageView) object[1];
					iv_icon.setImageBitmap(bitmap);
				}
				break;

			default:
				break;
			}
		};
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint_doctor_list);
		
		hosName = getIntent().getStringExtra("hosName");
		// The request below takes the hospital from Config.hosId, which the hospital list sets to
		// the same id before it starts this screen.
		hosId = getIntent().getStringExtra("hosId");
		deptId = getIntent().getStringExtra("deptId");
		
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		queryDoctor();
		lv_doctorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView< ?> parent, View view,
					int position, long id) {
				// phDoctorInfos is the list given to the adapter, so positions match; it is only
				// set once a successful response has bound rows.
				PhDoctorInfo phDoctorInfo = phDoctorInfos.get(position);
				Intent intent = new Intent(ComplaintDoctorListActivity.this, DoctorInfoActivity.class);
				// These Config globals are written before DoctorInfoActivity starts, so they
				// reflect the most recently tapped doctor.
				Config.doctorId = phDoctorInfo.getId();
				Config.deptName = phDoctorInfo.getDepName();
				Config.docName = phDoctorInfo.getDoctor_Name();
				intent.putExtra("docName", phDoctorInfo.getDoctor_Name());
				intent.putExtra("deptName", phDoctorInfo.getDepName());
				intent.putExtra("level", phDoctorInfo.getLevel());
				// userId is added only when present; a missing extra stays distinct from one
				// holding null.
				if(phDoctorInfo.getUserId() != null){
					intent.putExtra("userId", phDoctorInfo.getUserId());
				}
				intent.putExtra("photo", phDoctorInfo.getPhoto());
				intent.putExtra("introduce", phDoctorInfo.getIntroduce());
				intent.putExtra("docDuties", phDoctorInfo.getJob_title());
				intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());
				intent.putExtra("serviceHospId", phDoctorInfo.getServiceHospId());
				intent.putExtra("serviceDeptId", phDoctorInfo.getServiceDeptId());
				intent.putExtra("serviceExpertId", phDoctorInfo.getServiceExpertId());
				ComplaintDoctorListActivity.this.startActivity(intent);
			}
		});
	}
	
	
	/**
	 * 查询科室下的医生排班信息
	 */
	private void queryDoctor() {
		PhDoctorReq req = new PhDoctorReq();
		req.setHosID(Config.hosId);
		// Only an empty deptId is rejected with a toast and no request; a null deptId passes this
		// check and is sent as-is.
		if(("").equals(deptId)){
			Toast.makeText(this, "科室id为空", Toast.LENGTH_LONG).show();
		}else{
			req.setDept_Id(deptId);
			req.setPageSize("");
			req.setPageIndex("");
			// Dates are formatted yyyy-MM-dd, and the start and end times are appended so both
			// boundary days are covered in full.
			req.setStartDate(DataUtils.getNewData("yyyy-MM-dd",1)+" 00:00:00");
			req.setEndDate(DataUtils.getNewData("yyyy-MM-dd",7)+" 23:59:59");
			req.setOperType("403");
			GsonServlet<PhDoctorReq, PhDoctorRes> gsServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
					this);

			gsServlet.request(req, PhDoctorRes.class);

			gsServlet
					.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

						@Override
						public void onResponseEndSuccess(PhDoctorReq commonReq,
								PhDoctorRes commonRes, String errmsg,
								int responseCode) {
							// A null response or an error leaves the list empty, because both
							// other callbacks do nothing.
							if (commonRes != null) {
								phDoctorInfos = commonRes.getPhDoctorInfos();
								PhDoctorAdapter adapter = new PhDoctorAdapter(ComplaintDoctorListActivity.this, phDoctorInfos, handler);
								lv_doctorlist.setAdapter(adapter);
							}
						}

						@Override
						public void onResponseEnd(PhDoctorReq commonReq,
								PhDoctorRes commonRes, boolean result,
								String errmsg, int responseCode) {
						}

						@Override
						public void onResponseEndErr(PhDoctorReq commonReq,
								PhDoctorRes commonRes, String errmsg,
								int responseCode) {
						}
					});
		}
	}
	
	/**
	 * 事件监听
	 * @param v
	 */
	public void afinalClick(View v){
		// Referenced by the click attribute on btn_back; other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
