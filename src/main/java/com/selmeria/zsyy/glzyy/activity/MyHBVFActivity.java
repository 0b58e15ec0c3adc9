/*
 * Shows queue entries for the signed-in user's patients and, in a second mode, for a hospital.
 * Each screen sends a request object through GsonServlet and rebuilds a ListView adapter from the
 * reply. onCreate calls queryPatient. Its success callback marks the first contact as selected and
 * calls queryData for that patient's queue today. Choosing hospital mode calls queryHospital,
 * which in turn calls queryHBVFByHos for the first hospital. Both queue replies write the shared
 * resources field, and the search button filters that field by department name into whichever
 * queue adapters exist.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.ChooseCellQueryAdapter;
import com.selmeria.zsyy.glzyy.adapter.ChooseDeptQueryAdapter;
import com.selmeria.zsyy.glzyy.adapter.ChooseHosQueryAdapter;
import com.selmeria.zsyy.glzyy.adapter.ChoosePatientQueryAdapter;
import com.selmeria.zsyy.glzyy.entity.CellQuery;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.request.CellQueryReq;
import com.selmeria.zsyy.glzyy.request.MobileHospitalInfoReq;
import com.selmeria.zsyy.glzyy.request.MobilePhCommonContactInfoReq;
import com.selmeria.zsyy.glzyy.response.CellQueryRes;
import com.selmeria.zsyy.glzyy.response.MobileHospitalListRes;
import com.selmeria.zsyy.glzyy.response.PhCommonContactInfoRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyHBVFActivity extends FinalActivity {

	/**
	 * Backs lv_hos_list and is replaced by each successful hospital reply. Item clicks index it by
	 * position, so it must be the same list the hospital adapter was built from.
	 */
	private List<PhHospitalInfo> infoList = new ArrayList<PhHospitalInfo>(); //医院列表
	/**
	 * Static list of the user's contacts, replaced by each queryPatient reply. The patient click
	 * handler indexes it by position, so it must stay the list given to patientAdapter.
	 */
	public static List<PhCommonContactInfo> contactInfoList = new ArrayList<PhCommonContactInfo>(); //患者列表

	@ViewInject(id = R.id.lv_patient_hbvf_list, click = "") //排队提示列表
	ListView lv_patient_hbvf_list;

	@ViewInject(id = R.id.lv_hos_hbvf_list, click = "") //排队提示列表
	ListView lv_hos_hbvf_list;

	@ViewInject(id = R.id.tv_name, click = "") //姓名
	TextView tv_name;

	@ViewInject(id = R.id.tv_number, click = "") //等待人数
	TextView tv_number;

	@ViewInject(id = R.id.tv_dept_name, click = "") //科室名称
	TextView tv_dept_name;

	@ViewInject(id = R.id.tv_xuhao, click = "") //序号
	TextView tv_xuhao;

	@ViewInject(id = R.id.tv_wait_number, click = "") //等待人数
	TextView tv_wait_number;

	@ViewInject(id = R.id.et_seacher, click = "") //科室名称搜索
	EditText et_seacher;

	@ViewInject(id = R.id.btn_submit, click = "onMyClick") //查询
	Button btn_submit;

	@ViewInject(id = R.id.btn_back, click = "onMyClick") //后退
	Button btn_back;

	@ViewInject(id = R.id.lv_patient_list) //患者列表
	ListView lv_patient_list;

	@ViewInject(id = R.id.ll_btn_type, click = "onMyClick") //医院队列、我的队列
	LinearLayout ll_btn_type;

	@ViewInject(id = R.id.tv_btn_type) //"医院队列、我的队列"文本
	TextView tv_btn_type;

	@ViewInject(id = R.id.lv_hos_list) //医院列表
	ListView lv_hos_list;

	private ChoosePatientQueryAdapter patientAdapter; //患者适配器

	private ChooseHosQueryAdapter hosQueryAdapter; //医院适配器
	private ChooseDeptQueryAdapter dept_adapter; //科室适配器

	/**
	 * Entries from whichever queue reply arrived last, hospital or patient. The search in
	 * onMyClick filters this list.
	 */
	private List<CellQuery> resources;
	private ChooseCellQueryAdapter adapter;

	/**
	 * Matches of the current search; onMyClick allocates it again on each submit.
	 */
	private List<CellQuery> search_resources = new ArrayList<CellQuery>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhbvf);
		// Contacts are requested as soon as the layout is set. Their callback builds the patient
		// adapter itself, so it does not depend on initView.
		queryPatient();
		// 数据初始化
		initView();
	}

	private void initView() {

		// Patient mode is the starting view, so the hospital list begins hidden.
		lv_hos_list.setVisibility(View.GONE);
		//医院队列我的队列布局
		ll_btn_type.setVisibility(View.INVISIBLE);

		//点击医院列表
		lv_hos_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhHospitalInfo hospitalInfo = infoList.get(position);
				// Sets the click flag only on items whose id equals the tapped one, so one row is
				// marked. For example, tapping position 2 of hospitals with ids A, B and C leaves
				// C true and A and B false.
				for (PhHospitalInfo info : infoList) {
					if (info.getId().equals(hospitalInfo.getId())) {
						info.setClick(true);
					} else {
						info.setClick(false);
					}
				}

				// Redraws so the new flags show before the queue request for this hospital is
				// sent.
				hosQueryAdapter.notifyDataSetChanged();
				queryHBVFByHos(hospitalInfo.getMedicalCode());
			}
		});

		//患者列表点击事件
		lv_patient_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into contactInfoList, the same list passed to
				// patientAdapter in queryPatient.
				PhCommonContactInfo contactInfo = contactInfoList.get(position);
				for (PhCommonContactInfo info : contactInfoList) {
					if (info.getId().equals(contactInfo.getId())) {
						info.setClick(true);
					} else {
						info.setClick(false);
					}
				}

				patientAdapter.notifyDataSetChanged();
				queryData(contactInfo);
			}
		});

	}

	//操作结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this result code triggers a reload, whatever the request code was. After the edit
		// screen started from the empty-contacts dialog returns with it, the contacts and the
		// first patient's queue are fetched again.
		if (resultCode == Config.EditPersonInfoResultCode) {//修改个人信息
			queryPatient();
		}
	}

	// 查询当前用户对应的就诊人
	private void queryPatient() {
		MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
		PhCommonContactInfo info = new PhCommonContactInfo();
		// Reads the id from Config.phUsers, so a signed-in user is needed here. The "my queue"
		// branch of the mode switch sends users with none to the login screen instead of calling
		// this.
		info.setUserId(Config.phUsers.getId());
		req.setPhCommonContactInfo(info);
		req.setOperType("318");
		GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>(MyHBVFActivity.this);
		gsServlet.request(req, PhCommonContactInfoRes.class);
		// A progress dialog is shown for this request; the hospital query turns it off.
		gsServlet.setShowDialog(true);
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>() {

			@Override
			public void onResponseEndSuccess(MobilePhCommonContactInfoReq commonReq,
					PhCommonContactInfoRes commonRes, String errmsg, int responseCode) {
				PhCommonContactInfo pcInfo = null;
				if (commonRes != null) {
					// The adapter is rebuilt from the new list rather than notified. Selection
					// flags therefore come only from the reply and the first-item marking below.
					contactInfoList = commonRes.getPhCommonContactInfoList();
					patientAdapter = new ChoosePatientQueryAdapter(contactInfoList, MyHBVFActivity.this);
					lv_patient_list.setAdapter(patientAdapter);
					// With at least one contact, the first is marked and its queue is fetched
					// automatically. With a null or empty list, a dialog offers to cancel, which
					// finishes the activity, or to edit personal info, which comes back through
					// onActivityResult.
					if (contactInfoList != null && contactInfoList.size() > 0) {
						contactInfoList.get(0).setClick(true);
						pcInfo = contactInfoList.get(0);
						queryData(pcInfo);
					} else {
						AlertDialog.Builder dialog = new AlertDialog.Builder(MyHBVFActivity.this);
							dialog.setTitle("温馨提示:");
							dialog.setMessage("请完善个人信息，才能使用该功能");
							dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
							dialog.setNegativeButton("完善个人信息", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// onActivityResult ignores request code 1 and checks only the
									// result code.
									startActivityForResult(new Intent(MyHBVFActivity.this, EditPersonInfoActivity.class), 1);
								}
							});
							dialog.create().show();
					}
				}
			}

			// The error and end callbacks do nothing, so a failed contact query leaves the
			// previous list and adapter on screen.
			@Override
			public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq,
					PhCommonContactInfoRes commonRes, String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEnd(MobilePhCommonContactInfoReq commonReq, PhCommonContactInfoRes commonRes,
					boolean result, String errmsg, int responseCode) {

			}

		});
	}

	//查询医院列表
	private void queryHospital() {
		MobileHospitalInfoReq req = new MobileHospitalInfoReq();
		PhHospitalInfo hospinfoReq = new PhHospitalInfo();
		hospinfoReq.setId(Config.hosId);
		req.setPhHospitalInfo(hospinfoReq);
		req.setOperType("323");
		GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes> hospitallistServlet = new GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes>(this);
		hospitallistServlet.request(req, MobileHospitalListRes.class);
		// No progress dialog for the hospital list, unlike the contact query.
		hospitallistServlet.setShowDialog(false);
		hospitallistServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHospitalListRes>() {

			@Override
			public void onResponseEnd(MobileHospitalInfoReq commonReq, MobileHospitalListRes commonRes,
										boolean result, String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(MobileHospitalInfoReq commonReq, MobileHospitalListRes commonRes,
											   String errmsg, int responseCode) {
				if (commonRes != null) {
					infoList = commonRes.getHostpitalInfoList();
					hosQueryAdapter = new ChooseHosQueryAdapter(infoList, MyHBVFActivity.this);
					lv_hos_list.setAdapter(hosQueryAdapter);
					// Mirrors the contact flow: the first hospital is marked and its queue is
					// fetched, and an empty list just leaves the hospital queue untouched.
					if (infoList != null && infoList.size() > 0) {
						infoList.get(0).setClick(true);
						queryHBVFByHos(infoList.get(0).getMedicalCode());
					}
				}
			}

			@Override
			public void onResponseEndErr(MobileHospitalInfoReq commonReq, MobileHospitalListRes commonRes,
					String errmsg, int responseCode) {

			}
		});
	}

	//查询医院内队列信息
	protected void queryHBVFByHos(String id) {
			CellQueryReq req = new CellQueryReq();
			req.setYyid(id);
			// Uses the same operation type as queryData. The two requests differ only in which
			// fields are set: a hospital code here, and a patient id plus date there.
			req.setOperType("386");
		GsonServlet<CellQueryReq, CellQueryRes> gServlet = new GsonServlet<CellQueryReq, CellQueryRes>(this);
		gServlet.request(req, CellQueryRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CellQueryReq, CellQueryRes>() {

			@Override
			public void onResponseEnd(CellQueryReq commonReq, CellQueryRes commonRes,
										boolean result, String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(CellQueryReq commonReq, CellQueryRes commonRes,
											   String errmsg, int responseCode) {
				if (commonRes != null) {
					// A null or empty resource list is treated like a null reply: a toast shows
					// and the adapter is cleared. A null dept_adapter also makes the search skip
					// this list.
					if (commonRes.getResources() == null || commonRes.getResources().size() <= 0) {
						ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
						dept_adapter = null;
						lv_hos_hbvf_list.setAdapter(dept_adapter);
					} else {
						// Overwrites the resources shared with the patient queue, so a later
						// search filters hospital entries.
						resources = commonRes.getResources();
						dept_adapter = new ChooseDeptQueryAdapter(resources, MyHBVFActivity.this);
						lv_hos_hbvf_list.setAdapter(dept_adapter);
					}
				} else {
					ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
					dept_adapter = null;
					lv_hos_hbvf_list.setAdapter(dept_adapter);
				}
			}

			@Override
			public void onResponseEndErr(CellQueryReq commonReq, CellQueryRes commonRes,
					String errmsg, int responseCode) {
				// On error only a toast shows, and the adapter from the previous reply stays in
				// place.
				ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
			}
		});
	}

	//查询就诊人当天的队列信息
	private void queryData(PhCommonContactInfo contactInfo) {
		CellQueryReq req = new CellQueryReq();
		String opertype = "386";

			req.setPatientID(contactInfo.getPatientId());
			// The date is formatted as yyyy-MM-dd from the current date, so only today's entries
			// are requested for the patient.
			req.setQueueDate(DataUtils.getCurrentDate("yyyy-MM-dd"));

			req.setOperType(opertype);

		GsonServlet<CellQueryReq, CellQueryRes> gServlet = new GsonServlet<CellQueryReq, CellQueryRes>(this);
		gServlet.request(req, CellQueryRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CellQueryReq, CellQueryRes>() {

			@Override
			public void onResponseEnd(CellQueryReq commonReq, CellQueryRes commonRes,
										boolean result, String errmsg, int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(CellQueryReq commonReq, CellQueryRes commonRes,
											   String errmsg, int responseCode) {
				if (commonRes != null) {
					if (commonRes.getResources() == null || commonRes.getResources().size() <= 0) {
						ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
						// Same handling as the hospital queue: an empty result clears the patient
						// queue view and makes the search skip this adapter.
						adapter = null;
						lv_patient_hbvf_list.setAdapter(adapter);
					} else {
						// Replaces the shared resources that the search reads.
						resources = commonRes.getResources();
						adapter = new ChooseCellQueryAdapter(resources, MyHBVFActivity.this);
						lv_patient_hbvf_list.setAdapter(adapter);
					}
				} else {
					ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
					adapter = null;
					lv_patient_hbvf_list.setAdapter(adapter);
				}
			}

			@Override
			public void onResponseEndErr(CellQueryReq commonReq, CellQueryRes commonRes,
					String errmsg, int responseCode) {
				ToastUtil.show(MyHBVFActivity.this, "暂无相关数据");
			}
		});
	}

	/*
	 * 显示UI信息
	 */
	private void showData(CellQuery cellQuery) {
		//文本赋值
		tv_number.setText(cellQuery.getDdrs());
		tv_name.setText(cellQuery.getHzxm());
		tv_dept_name.setText(cellQuery.getGhksmc());
		tv_xuhao.setText(cellQuery.getJzxh());
		// Shows the same count as tv_number with a persons suffix appended.
		tv_wait_number.setText(cellQuery.getDdrs() + "人");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * 点击事件
	 */
	public void onMyClick(View v) {
		// Only views bound with click set to onMyClick reach here: the back and submit buttons and
		// the mode switch.
		switch (v.getId()) {
			case R.id.btn_back: {
				finish();
				break;
			}
			case R.id.btn_submit: {
				// A new list, so matches from an earlier search do not pile up and the list an
				// adapter shows is not emptied under it.
				search_resources = new ArrayList<CellQuery>();
				String search = et_seacher.getText().toString();
				// An empty search puts the full resources list back into whichever queue adapters
				// are non-null. If only patient mode has loaded, only adapter is reset.
				if ("".equals(search)) {
					if (dept_adapter != null) {
						dept_adapter.setList(resources);
					}
					if (adapter != null) {
						adapter.setList(resources);
					}
				} else {
					// Keeps entries whose department name contains the text, case-sensitively. For
					// example, the text "A" keeps "AB" but not "B". Both adapters receive the same
					// filtered list. With no resources, nothing is filtered and only the keyboard
					// is hidden.
					if (resources != null && resources.size() > 0) {
						for (int i = 0; i < resources.size(); i++) {
							if (resources.get(i).getGhksmc().contains(search)) {
								search_resources.add(resources.get(i));
							}
						}
						if (search_resources.size() > 0) {
							if (dept_adapter != null) {
								dept_adapter.setList(search_resources);
							}
							if (adapter != null) {
								adapter.setList(search_resources);
							}
						} else {
							// When nothing matches, the adapters keep what they showed and only a
							// toast appears.
							ToastUtil.show(v.getContext(), "无对应科室");
						}
					}
				}

				// The window token of the decor view is enough for hideSoftInputFromWindow.
				// peekDecorView can return null before the decor view exists, which is why the
				// check follows.
				View view = getWindow().peekDecorView();//查找当前获得焦点的view
				if (view != null) {//对获得焦点的view进行隐藏处理
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

				// Clearing the field means the next submit with no text restores the full list.
				et_seacher.setText("");
				break;
			}
			case R.id.ll_btn_type: {//标题选择
				final String[] list = new String[]{"医院队列", "我的队列"};
				AlertDialog.Builder builder = new AlertDialog.Builder(MyHBVFActivity.this);
				builder.setItems(list, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes the list: 0 is hospital queue and 1 is my queue.
						String type = list[which];
						if (type.equals("医院队列")) {

							tv_btn_type.setText(type);
								lv_hos_list.setVisibility(View.VISIBLE);
								lv_hos_hbvf_list.setVisibility(View.VISIBLE);
								lv_patient_list.setVisibility(View.GONE);
								lv_patient_hbvf_list.setVisibility(View.GONE);
								// Hospitals are fetched only while infoList is empty. Later
								// switches reuse the loaded list and its current selection.
								if (infoList == null || infoList.size() <= 0) {

									queryHospital();
								}
						} else {
							// With no user, only the login screen is started with the logintype
							// extra. The label and list visibility stay as they were.
							if (Config.phUsers == null) {
								Intent intent = new Intent(MyHBVFActivity.this, LoginActivity.class);
								intent.putExtra("logintype", "hmfu");
								startActivity(intent);
							} else {
									tv_btn_type.setText(type);
									lv_hos_list.setVisibility(View.GONE);
									lv_hos_hbvf_list.setVisibility(View.GONE);
									lv_patient_list.setVisibility(View.VISIBLE);
									lv_patient_hbvf_list.setVisibility(View.VISIBLE);
									// Unlike hospitals, contacts are fetched again on every switch
									// to this mode, which resets the selection to the first
									// patient.
									queryPatient();
							}
						}
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
				break;
			}
		}
	}

}
