/*
 * Shows one doctor from the intent extras and lists the slots that can be booked. onCreate fills
 * the header from the extras, using Config.docName when docName is missing. queryService asks op
 * 502 for the days from tomorrow to day seven and turns each DoctorService into one text row.
 * Tapping a row calls openAppointment. That method sends a user who is not logged in to
 * LoginActivity. Otherwise it copies the doctor and department names into Config and opens the
 * confirm page with the slot and the three service ids.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.DoctorService;
import com.selmeria.zsyy.glzyy.request.DoctorServiceReq;
import com.selmeria.zsyy.glzyy.response.DoctorServiceRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 医生详情: 调用方传来的医生信息和未来7天可预约的号源
 */
public class DoctorInfoActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.iv_doctor_photo)
	ImageView iv_doctor_photo;
	@ViewInject(id = R.id.tv_doctor_name)
	TextView tv_doctor_name;
	@ViewInject(id = R.id.tv_dept_name)
	TextView tv_dept_name;
	@ViewInject(id = R.id.rb_level)
	RatingBar rb_level;
	@ViewInject(id = R.id.tv_duties)
	TextView tv_duties;
	@ViewInject(id = R.id.tv_specialties)
	TextView tv_specialties;
	@ViewInject(id = R.id.tv_introduce)
	TextView tv_introduce;
	@ViewInject(id = R.id.lv_service)
	ListView lv_service;
	@ViewInject(id = R.id.tv_no_service)
	TextView tv_no_service;

	/**
	 * The three service ids come from the caller and are passed unchanged to both the slot query
	 * and the confirm page.
	 */
	private String docName, deptName, serviceHospId, serviceDeptId, serviceExpertId;
	/**
	 * Starts empty so the row loop and item taps never see null. It is replaced only when a reply
	 * carries a list, which keeps row i in step with services.get(i).
	 */
	private List<DoctorService> services = new ArrayList<DoctorService>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_info);
		Intent intent = getIntent();
		// PhDoctorActivity 不传 docName, 只写了 Config.docName
		docName = intent.getStringExtra("docName");
		if (docName == null) {
			docName = Config.docName;
		}
		deptName = intent.getStringExtra("deptName");
		serviceHospId = intent.getStringExtra("serviceHospId");
		serviceDeptId = intent.getStringExtra("serviceDeptId");
		serviceExpertId = intent.getStringExtra("serviceExpertId");
		top_title.setText(docName);
		tv_doctor_name.setText(docName);
		tv_dept_name.setText(deptName);
		String level = intent.getStringExtra("level");
		// A missing or empty level leaves the rating bar at its layout default; otherwise the
		// string is parsed as a float, so "3.5" gives a rating of 3.5.
		if (level != null && !"".equals(level)) {
			rb_level.setRating(Float.parseFloat(level));
		}
		tv_duties.setText(intent.getStringExtra("docDuties"));
		tv_specialties.setText(intent.getStringExtra("docSpecialties"));
		tv_introduce.setText(intent.getStringExtra("introduce"));
		String photo = intent.getStringExtra("photo");
		if (photo != null && !"".equals(photo)) {
			// photo is a file name relative to Config.down_path.
			FinalBitmap.create(this).display(iv_doctor_photo, Config.down_path + photo);
		}
		lv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes services directly, because the adapter rows were built
				// from that same list in order.
				openAppointment(services.get(position));
			}
		});
		queryService();
	}

	/** 号源: 明天起7天 */
	private void queryService() {
		DoctorServiceReq req = new DoctorServiceReq();
		req.setHospitalId(serviceHospId);
		req.setHdeptId(serviceDeptId);
		req.setExpertId(serviceExpertId);
		// The offsets are in days from today: with today as day 10, the range is day 11 through
		// day 17.
		req.setStartShiftDate(DataUtils.getNewData("yyyyMMdd", 1));
		req.setEndShiftDate(DataUtils.getNewData("yyyyMMdd", 7));
		req.setOperType("502");
		GsonServlet<DoctorServiceReq, DoctorServiceRes> gServlet = new GsonServlet<DoctorServiceReq, DoctorServiceRes>(this);
		gServlet.request(req, DoctorServiceRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<DoctorServiceReq, DoctorServiceRes>() {
			@Override
			public void onResponseEndSuccess(DoctorServiceReq commonReq, DoctorServiceRes commonRes, String errmsg, int responseCode) {
				// If the reply has no list, services keeps its earlier contents, and the rows are
				// rebuilt from those.
				if (commonRes != null && commonRes.getServices() != null) {
					services = commonRes.getServices();
				}
				List<String> rows = new ArrayList<String>();
				for (DoctorService s : services) {
					// Each row is the duty date converted from yyyyMMdd to yyyy-MM-dd, then the
					// day section, the duty time and the fee, for example a date followed by a
					// morning section, a time and 挂号费10元.
					rows.add(DataUtils.getDateStr(s.getDuty_date(), "yyyyMMdd", "yyyy-MM-dd") + " " + s.getDaySection()
							+ " " + s.getDuty_time() + "  挂号费" + s.getClinic_charge() + "元");
				}
				lv_service.setAdapter(new ArrayAdapter<String>(DoctorInfoActivity.this, android.R.layout.simple_list_item_1, rows));
				// tv_no_service is shown in place of the list when no rows were built.
				lv_service.setEmptyView(tv_no_service);
			}

			@Override
			public void onResponseEndErr(DoctorServiceReq commonReq, DoctorServiceRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponseEnd(DoctorServiceReq commonReq, DoctorServiceRes commonRes, boolean result, String errmsg, int responseCode) {
			}
		});
	}

	/** 未登录先登录(登录后回到本页), 否则去确认预约 */
	private void openAppointment(DoctorService s) {
		// After the login hand-off, this method returns without opening the slot; the user has to
		// tap it again.
		if (Config.phUsers == null) {
			Intent login = new Intent(this, LoginActivity.class);
			login.putExtra("logintype", "docinfo");
			startActivity(login);
			return;
		}
		// 确认预约页关闭时清空 Config.deptName, 我的收藏不写 Config.docName: 每次预约前写入
		Config.docName = docName;
		Config.deptName = deptName;
		// The confirm page gets the whole slot plus the three service ids, so it can work without
		// reading this page again.
		Intent intent = new Intent(this, ConfimAppointmentActivity.class);
		intent.putExtra("scid", s.getScid());
		intent.putExtra("duty_date", s.getDuty_date());
		intent.putExtra("duty_time", s.getDuty_time());
		intent.putExtra("daySection", s.getDaySection());
		intent.putExtra("clinic_charge", s.getClinic_charge());
		intent.putExtra("payment", s.getPayment());
		intent.putExtra("serviceHospId", serviceHospId);
		intent.putExtra("serviceDeptId", serviceDeptId);
		intent.putExtra("serviceExpertId", serviceExpertId);
		startActivity(intent);
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
