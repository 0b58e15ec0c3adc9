/*
 * Shows the user's saved doctors and hospitals as two tabbed lists. onCreate takes the favourite
 * entries from Config.phUsers, and queryFavorates sends one GsonServlet request per entry. The
 * success callbacks append results to the shared doctors and hospitals lists. Each list is bound
 * to an adapter when its tab is pressed, and the doctor list can also be bound from a doctor
 * response. Tapping a row copies the selection into Config fields and intent extras, then opens
 * the detail screen and finishes this one.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.HospitalListAdapter;
import com.selmeria.zsyy.glzyy.adapter.PhDoctorAdapter;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.entity.PhUserFavorate;
import com.selmeria.zsyy.glzyy.request.MobileHospitalInfoReq;
import com.selmeria.zsyy.glzyy.request.PhDoctorReq;
import com.selmeria.zsyy.glzyy.request.PhUserFavorateQueryReq;
import com.selmeria.zsyy.glzyy.response.MobileHospitalListRes;
import com.selmeria.zsyy.glzyy.response.PhDoctorRes;
import com.selmeria.zsyy.glzyy.response.PhUserFavorateRes;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyCollectActivity extends FinalActivity {
	@ViewInject(id = R.id.lv_doc_collect)
	ListView lv_doc_collect;
	@ViewInject(id = R.id.lv_hos_collect)
	ListView lv_hos_collect;
	@ViewInject(id = R.id.btn_doctor, click = "afinalClick")
	Button btn_doctor;
	@ViewInject(id = R.id.btn_hospital, click = "afinalClick")
	Button btn_hospital;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;

	private List<PhUserFavorate> docList = new ArrayList<PhUserFavorate>();
	private List<PhUserFavorate> hosList = new ArrayList<PhUserFavorate>();
	/**
	 * Filled only by queryDoctor callbacks; row clicks index it by position, which matches because
	 * the adapter is built over this same list.
	 */
	private List<PhDoctorInfo> doctors = new ArrayList<PhDoctorInfo>();
	private List<PhHospitalInfo> hospitals = new ArrayList<PhHospitalInfo>();
	/**
	 * Set from Config in onCreate and replaced by a successful queryCollect response; read by
	 * queryFavorates and by the doctor callback's size check.
	 */
	private List<PhUserFavorate> favorateList;
	private SharedPreferences sp;
	private boolean status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Config.phUsers is dereferenced here, so it must be set before this screen opens.
		// favorateList may still be null, which queryFavorates checks.
		favorateList = Config.phUsers.getFavorateList();
	
	
		initData();
		queryFavorates();
	}
	

	/**
	 * Sends one lookup per favourite, chosen by its type string: "1" sends a doctor lookup and "2"
	 * a hospital lookup, both with the entry's id. Entries of any other type, and a null list,
	 * send nothing.
	 */
	private void queryFavorates() {
		if (favorateList != null) {
			for (int i = 0; i < favorateList.size(); i++) {
				// Overwritten on every pass, so once the loop ends index holds size minus one
				// whatever the types were; queryDoctor's callback relies on that value.
				index = i;
				if ("1".equals(favorateList.get(i).getFavorateType())) {
					queryDoctor(favorateList.get(i).getFavorateId(), i);
				} else {
					if ("2".equals(favorateList.get(i).getFavorateType())) {
						queryHospital(favorateList.get(i).getFavorateId());
					}
				}

			}
		}
	}
	private int index = 0;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		ImageView iv_icon;
		Object[] object;
		@Override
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
		}
		
	};

	/**
	 * 设置列表点击事件
	 */
	private void initData() {
		lv_doc_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// There is no emptiness check here because a row can only exist after
				// setDocListView has bound an adapter over a non-empty doctors list.
				PhDoctorInfo phDoctorInfo = doctors.get(position);
				Intent intent = new Intent(MyCollectActivity.this,
						DoctorInfoActivity.class);
				// The selection is kept in static Config fields as well as in the extras below, so
				// code reading either source sees the same doctor.
				Config.doctorId = phDoctorInfo.getId();
				Config.deptName = phDoctorInfo.getDepName();
				intent.putExtra("docName", phDoctorInfo.getDoctor_Name());
				intent.putExtra("deptName", phDoctorInfo.getDepName());
				intent.putExtra("level", phDoctorInfo.getLevel());
				intent.putExtra("userId", phDoctorInfo.getUserId());
				intent.putExtra("photo", phDoctorInfo.getPhoto());
				intent.putExtra("introduce", phDoctorInfo.getIntroduce());
				intent.putExtra("docDuties", phDoctorInfo.getJob_title());
				intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());
				intent.putExtra("serviceHospId",
						phDoctorInfo.getServiceHospId());
				intent.putExtra("serviceDeptId",
						phDoctorInfo.getServiceDeptId());
				intent.putExtra("serviceExpertId",
						phDoctorInfo.getServiceExpertId());
				startActivity(intent);
				// Finishing removes this screen from the back stack, so leaving the detail screen
				// does not return here.
				finish();
			}

		});
		lv_hos_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both list clicks map the row position straight onto the list backing the
				// adapter.
				if (hospitals != null && hospitals.size() > 0) {
					PhHospitalInfo phHospitalInfo = hospitals.get(position);
					Intent intent = new Intent(MyCollectActivity.this,
							SystemHomePageActivity.class);
					intent.putExtra("hospName", phHospitalInfo.getHospName());
					Config.hosId = phHospitalInfo.getId();
					Config.hosName = phHospitalInfo.getHospName();
					intent.putExtra("hospLat", phHospitalInfo.getLatitude());
					intent.putExtra("hospLon", phHospitalInfo.getLongitude());

					startActivity(intent);
					finish();
				}

			}
		});
	}

	/**
	 * Builds a fresh adapter over the whole doctors list on every call. An empty list is skipped,
	 * so whatever adapter was set before stays in place.
	 */
	private void setDocListView() {
		if (doctors != null && doctors.size() > 0) {
			PhDoctorAdapter adapter = new PhDoctorAdapter(
					MyCollectActivity.this, doctors, handler);
			lv_doc_collect.setAdapter(adapter);
		}

	}

	private void setHosListView() {
		if (hospitals != null && hospitals.size() > 0) {
			HospitalListAdapter adapter = new HospitalListAdapter(
					MyCollectActivity.this, hospitals);
			lv_hos_collect.setAdapter(adapter);
		}
	}

	/**
	 * Sends a lookup carrying only the hospital id, with operType "323". Results are appended to
	 * hospitals, but nothing rebinds the view here, so they appear the next time the hospital tab
	 * is pressed.
	 */
	private void queryHospital(String id) {
		MobileHospitalInfoReq req = new MobileHospitalInfoReq();
		PhHospitalInfo hospinfoReq = new PhHospitalInfo();
		hospinfoReq.setId(id);
		req.setPhHospitalInfo(hospinfoReq);
		req.setOperType("323");
		GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes> hospitallistServlet = new GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes>(
				this);
		hospitallistServlet.request(req, MobileHospitalListRes.class);
		hospitallistServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHospitalListRes>() {

					@Override
					public void onResponseEnd(MobileHospitalInfoReq commonReq,
							MobileHospitalListRes commonRes, boolean result,
							String errmsg, int responseCode) {

					}

					@Override
					public void onResponseEndSuccess(
							MobileHospitalInfoReq commonReq,
							MobileHospitalListRes commonRes, String errmsg,
							int responseCode) {
						if (commonRes != null) {
							hospitals.addAll(commonRes.getHostpitalInfoList());
						}
					}

					@Override
					public void onResponseEndErr(
							MobileHospitalInfoReq commonReq,
							MobileHospitalListRes commonRes, String errmsg,
							int responseCode) {

					}
				});
	}

	/**
	 * Example: favourites [doctor, hospital, doctor] leave index at 2 with size 3. Each doctor
	 * response therefore rebinds the list with every doctor received so far. If the last entry
	 * were a hospital, index + 1 would still equal the size, so binding would still happen.
	 */
	private void queryDoctor(String id, final int i) {
		PhDoctorReq req = new PhDoctorReq();
		req.setDocId(id);
		// The doctor is looked up by id alone, with operType "5". The response may hold several
		// PhDoctorInfo records, and all of them are appended.
		req.setOperType("5");
		GsonServlet<PhDoctorReq, PhDoctorRes> gsServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(
				this);
		gsServlet.request(req, PhDoctorRes.class);
		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {

					@Override
					public void onResponseEnd(PhDoctorReq commonReq,
							PhDoctorRes commonRes, boolean result,
							String errmsg, int responseCode) {

					}

					@Override
					public void onResponseEndSuccess(PhDoctorReq commonReq,
							PhDoctorRes commonRes, String errmsg,
							int responseCode) {
						if (commonRes != null) {
							doctors.addAll(commonRes.getPhDoctorInfos());
							// index is the last loop position written by queryFavorates, so the doctor
							// list is rebuilt only when that position is the final entry of
							// favorateList.
							if(index+1 == favorateList.size()){
								setDocListView();
							}
						}
					}

					@Override
					public void onResponseEndErr(PhDoctorReq commonReq,
							PhDoctorRes commonRes, String errmsg,
							int responseCode) {

					}
				});
	}

	/**
	 * Wired through the click attribute of the ViewInject annotations on the three buttons. The
	 * two tab cases swap the pressed and unpressed backgrounds, show one list and hide the other,
	 * then rebind the list being shown.
	 */
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_doctor:
			btn_doctor
					.setBackgroundResource(R.drawable.tyhealth_tableft_down);
			btn_hospital.setBackgroundResource(R.drawable.tyhealth_tabright_up);
			lv_doc_collect.setVisibility(View.VISIBLE);
			lv_hos_collect.setVisibility(View.GONE);
			// Rebinding here picks up doctors that arrived after the last automatic bind.
			setDocListView();
			break;
		case R.id.btn_hospital:
			btn_doctor.setBackgroundResource(R.drawable.tyhealth_tableft_up);
			btn_hospital
					.setBackgroundResource(R.drawable.tyhealth_tabright_down);
			lv_doc_collect.setVisibility(View.GONE);
			lv_hos_collect.setVisibility(View.VISIBLE);
			// This is the only place the hospital list is bound, so hospitals that arrive later
			// show up only after another press.
			setHosListView();
			break;
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Asks the server for the given user's favourites, with operType "313". A non-null response
	 * replaces favorateList, but no lookups are sent for the new entries unless queryFavorates
	 * runs again.
	 */
	private void queryCollect(String userId) {
		PhUserFavorateQueryReq req = new PhUserFavorateQueryReq();
		req.setUserId(userId);
		req.setOperType("313");

		GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes> gServlet = new GsonServlet<PhUserFavorateQueryReq, PhUserFavorateRes>(
				this);
		gServlet.request(req, PhUserFavorateRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhUserFavorateQueryReq, PhUserFavorateRes>() {

			@Override
			public void onResponseEnd(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {
				if (commonRes != null) {
					favorateList = commonRes.getFavorateList();
				}
			}

			@Override
			public void onResponseEndErr(PhUserFavorateQueryReq commonReq,
					PhUserFavorateRes commonRes, String errmsg, int responseCode) {

			}
		});
	}

}
