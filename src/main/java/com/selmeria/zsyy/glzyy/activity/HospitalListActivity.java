/*
 * A two-step picker: areas from op 504 fill the left list, then the hospitals of the tapped area
 * come from op 505. An area tap marks only that area as clicked for ChooseProvinceAdapter, stores
 * its id in Config.cityId and queries its hospitals. A hospital tap writes Config.hosId and
 * hosName, opens SystemHomePageActivity and finishes this page. areaList and hospList hold the
 * replies so that taps can map positions back to entities. Later pages such as the department
 * list, dynamics and detail pages read the chosen hospital from Config.
 */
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
import com.selmeria.zsyy.glzyy.adapter.ChooseProvinceAdapter;
import com.selmeria.zsyy.glzyy.adapter.HospitalListAdapter;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.entity.SysAreaT;
import com.selmeria.zsyy.glzyy.request.CityHospitalListInfoReq;
import com.selmeria.zsyy.glzyy.request.MedicalInstReq;
import com.selmeria.zsyy.glzyy.response.CityHospitalListInfoRes;
import com.selmeria.zsyy.glzyy.response.MedicalInstRes;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择医院: 地区和该地区的医院
 */
public class HospitalListActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.lv_area)
	ListView lv_area;
	@ViewInject(id = R.id.lv_hospital)
	ListView lv_hospital;

	/**
	 * Set together with areaAdapter when the area reply arrives; the area list has no rows before
	 * that, so taps cannot reach a null list.
	 */
	private List<SysAreaT> areaList;
	private ChooseProvinceAdapter areaAdapter;
	/**
	 * Replaced on each non-empty hospital reply; row positions index into it.
	 */
	private List<PhHospitalInfo> hospList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_list);
		top_title.setText("选择医院");
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// All flags are cleared first, so after the notify exactly one area is shown as
				// selected.
				for (SysAreaT area : areaList) {
					area.setClick(false);
				}
				areaList.get(position).setClick(true);
				areaAdapter.notifyDataSetChanged();
				// cityId is written before the request, so it changes even if the hospital query
				// then fails.
				Config.cityId = areaList.get(position).getId();
				queryHospital(Config.cityId);
			}
		});
		lv_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// hosId and hosName are written together so that later pages see a matching id and
				// name.
				Config.hosId = hospList.get(position).getId();
				Config.hosName = hospList.get(position).getHospName();
				startActivity(new Intent(HospitalListActivity.this, SystemHomePageActivity.class));
				// Finishing removes the picker from the back stack, so pressing back on the home
				// page does not return here.
				finish();
			}
		});
		queryArea();
	}

	/**
	 * 地区列表 (op 504)
	 */
	private void queryArea() {
		MedicalInstReq req = new MedicalInstReq();
		req.setOperType("504");
		GsonServlet<MedicalInstReq, MedicalInstRes> gServlet = new GsonServlet<MedicalInstReq, MedicalInstRes>(this);
		gServlet.request(req, MedicalInstRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MedicalInstReq, MedicalInstRes>() {
			@Override
			public void onResponseEndSuccess(MedicalInstReq commonReq, MedicalInstRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null && commonRes.getAreaList() != null) {
					areaList = commonRes.getAreaList();
					areaAdapter = new ChooseProvinceAdapter(areaList, HospitalListActivity.this);
					lv_area.setAdapter(areaAdapter);
				}
			}

			@Override
			public void onResponseEndErr(MedicalInstReq commonReq, MedicalInstRes commonRes, String errmsg,
					int responseCode) {
				ToastUtil.show(HospitalListActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(MedicalInstReq commonReq, MedicalInstRes commonRes, boolean result,
					String errmsg, int responseCode) {
			}
		});
	}

	/**
	 * 地区的医院 (op 505)
	 */
	private void queryHospital(String areaCode) {
		CityHospitalListInfoReq req = new CityHospitalListInfoReq();
		req.setArea_code(areaCode);
		req.setOperType("505");
		GsonServlet<CityHospitalListInfoReq, CityHospitalListInfoRes> gServlet = new GsonServlet<CityHospitalListInfoReq, CityHospitalListInfoRes>(this);
		gServlet.request(req, CityHospitalListInfoRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CityHospitalListInfoReq, CityHospitalListInfoRes>() {
			@Override
			public void onResponseEndSuccess(CityHospitalListInfoReq commonReq, CityHospitalListInfoRes commonRes,
					String errmsg, int responseCode) {
				// An empty list is handled like a missing one.
				if (commonRes != null && commonRes.getHospList() != null && commonRes.getHospList().size() > 0) {
					hospList = commonRes.getHospList();
					lv_hospital.setAdapter(new HospitalListAdapter(HospitalListActivity.this, hospList));
				} else {
					// Clearing the adapter removes the rows of the area chosen before, so the list
					// matches the area now selected.
					lv_hospital.setAdapter(null);
					ToastUtil.show(HospitalListActivity.this, "该地区暂无医院");
				}
			}

			@Override
			public void onResponseEndErr(CityHospitalListInfoReq commonReq, CityHospitalListInfoRes commonRes,
					String errmsg, int responseCode) {
				ToastUtil.show(HospitalListActivity.this, errmsg);
			}

			@Override
			public void onResponseEnd(CityHospitalListInfoReq commonReq, CityHospitalListInfoRes commonRes,
					boolean result, String errmsg, int responseCode) {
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
