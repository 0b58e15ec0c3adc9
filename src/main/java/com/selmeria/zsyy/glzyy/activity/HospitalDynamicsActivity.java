/*
 * Lists the titles of the current hospital's news items. queryDynamics sends op 325 with a
 * PhHospitalInfo that carries only Config.hosId. On success it takes the picName of each PhHotPic
 * in picList as one row, shown in tv_title of the hospitaldynamic_item layout. Errors only raise a
 * toast, and the rows have no tap handling.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.entity.PhHotPic;
import com.selmeria.zsyy.glzyy.request.MobileHospitalInfoReq;
import com.selmeria.zsyy.glzyy.response.MobileHostpitalInfoRes;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 医院动态：本院的动态标题，即 325 返回的首页轮播条目
 */
public class HospitalDynamicsActivity extends FinalActivity {
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.lv_dynamics)
	ListView lv_dynamics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_dynamics);
		top_title.setText("医院动态");
		queryDynamics();
	}

	private void queryDynamics() {
		MobileHospitalInfoReq req = new MobileHospitalInfoReq();
		PhHospitalInfo hi = new PhHospitalInfo();
		// The id is the only field set on the hospital info sent to the server.
		hi.setId(Config.hosId);
		req.setPhHospitalInfo(hi);
		req.setOperType("325");
		GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes> gServlet = new GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes>(this);
		gServlet.request(req, MobileHostpitalInfoRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHostpitalInfoRes>() {
			@Override
			public void onResponseEnd(MobileHospitalInfoReq commonReq, MobileHostpitalInfoRes commonRes, boolean result, String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(MobileHospitalInfoReq commonReq, MobileHostpitalInfoRes commonRes, String errmsg, int responseCode) {
				// A null reply or a null picList leaves the list without an adapter and shows no
				// message.
				if (commonRes != null && commonRes.getPicList() != null) {
					List<String> titles = new ArrayList<String>();
					for (PhHotPic pic : commonRes.getPicList()) {
						titles.add(pic.getPicName());
					}
					// ArrayAdapter writes each title into the tv_title view of each item, so the
					// hospitaldynamic_item layout must contain a TextView with that id.
					lv_dynamics.setAdapter(new ArrayAdapter<String>(HospitalDynamicsActivity.this, R.layout.hospitaldynamic_item, R.id.tv_title, titles));
				}
			}

			@Override
			public void onResponseEndErr(MobileHospitalInfoReq commonReq, MobileHostpitalInfoRes commonRes, String errmsg, int responseCode) {
				ToastUtil.show(HospitalDynamicsActivity.this, errmsg);
			}
		});
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
