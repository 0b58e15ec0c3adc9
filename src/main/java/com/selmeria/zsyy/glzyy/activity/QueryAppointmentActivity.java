/*
 * Shows the logged-in user's orders in three lists behind tab buttons. onResume fetches all orders
 * with operation type 503 through GsonServlet; on success showOrders sorts them by state into the
 * visit and assess lists, gives every order to the record list, and rebuilds all three adapters.
 * The assess list's item click reads assessOrders, so that list and its adapter are always
 * replaced together. The handler lets the adapters ask for a refetch after they change an order.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.QueryAppointmentAdapter;
import com.selmeria.zsyy.glzyy.adapter.QueryAppointmentAssesAdapter;
import com.selmeria.zsyy.glzyy.adapter.QueryAppointmentVisitAdapter;
import com.selmeria.zsyy.glzyy.entity.PhOrderRes;
import com.selmeria.zsyy.glzyy.request.OrderListReq;
import com.selmeria.zsyy.glzyy.response.PhOrderListRes;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的预约: 预约挂号(未就诊/待等候), 就诊记录(全部), 待评价(已就诊未评价)
 */
public class QueryAppointmentActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.btn_tab_visit, click = "afinalClick")
	Button btn_tab_visit;
	@ViewInject(id = R.id.btn_tab_record, click = "afinalClick")
	Button btn_tab_record;
	@ViewInject(id = R.id.btn_tab_assess, click = "afinalClick")
	Button btn_tab_assess;
	@ViewInject(id = R.id.lv_visit)
	ListView lv_visit;
	@ViewInject(id = R.id.lv_record)
	ListView lv_record;
	@ViewInject(id = R.id.lv_assess)
	ListView lv_assess;

	/**
	 * Backs lv_assess clicks by position; showOrders replaces it rather than clearing it, and
	 * builds the assess adapter from the same new list.
	 */
	private List<PhOrderRes> assessOrders = new ArrayList<PhOrderRes>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_appointment);
		// The visit tab is shown first; no list has an adapter until the first response arrives.
		showTab(R.id.btn_tab_visit);
		lv_assess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes assessOrders directly, which holds because the assess adapter
				// was built on this same list.
				PhOrderRes order = assessOrders.get(position);
				Intent intent = new Intent(QueryAppointmentActivity.this, PatientAssessDoctorActivity.class);
				intent.putExtra("orderId", order.getExtOrderId());
				intent.putExtra("expertId", order.getExpertId());
				intent.putExtra("hospitalId", order.getHospitalId());
				intent.putExtra("hDeptId", order.getHdeptId());
				intent.putExtra("hosName", order.getHospName());
				startActivity(intent);
			}
		});
	}

	// 评价、支付页返回时也重新取一次
	@Override
	protected void onResume() {
		super.onResume();
		queryOrders();
	}

	private void queryOrders() {
		OrderListReq req = new OrderListReq();
		// Needs Config.phUsers to be set; the caller is expected to have logged in.
		req.setUserId(Config.phUsers.getId());
		req.setOperType("503");
		GsonServlet<OrderListReq, PhOrderListRes> gServlet = new GsonServlet<OrderListReq, PhOrderListRes>(this);
		gServlet.request(req, PhOrderListRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<OrderListReq, PhOrderListRes>() {
			@Override
			public void onResponseEndSuccess(OrderListReq commonReq, PhOrderListRes commonRes, String errmsg, int responseCode) {
				// A null body or null order list leaves the previously shown lists unchanged.
				if (commonRes != null && commonRes.getOrders() != null) {
					showOrders(commonRes.getOrders());
				}
			}

			@Override
			public void onResponseEndErr(OrderListReq commonReq, PhOrderListRes commonRes, String errmsg, int responseCode) {
				// An error only shows errmsg; the current lists stay as they are.
				Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponseEnd(OrderListReq commonReq, PhOrderListRes commonRes, boolean result, String errmsg, int responseCode) {
			}
		});
	}

	/** 状态: 1 未就诊, 2 已取消, 3 已就诊, 4 预约已过期, 5 待等候 */
	private void showOrders(List<PhOrderRes> orders) {
		List<PhOrderRes> visitOrders = new ArrayList<PhOrderRes>();
		assessOrders = new ArrayList<PhOrderRes>();
		for (PhOrderRes order : orders) {
			// String.valueOf lets the comparison work whatever type getOrderState returns. For
			// example state 5 goes to visit, state 3 with assessed not "1" goes to assess, and
			// states 2 and 4 appear only under record.
			String state = String.valueOf(order.getOrderState());
			if ("1".equals(state) || "5".equals(state)) {
				visitOrders.add(order);
			} else if ("3".equals(state) && !"1".equals(order.getAssessed())) {
				assessOrders.add(order);
			}
		}
		lv_visit.setAdapter(new QueryAppointmentVisitAdapter(visitOrders, this, handler));
		// The record tab gets the full, unfiltered list.
		lv_record.setAdapter(new QueryAppointmentAdapter(orders, this, handler));
		lv_assess.setAdapter(new QueryAppointmentAssesAdapter(assessOrders, this, handler));
	}

	/**
	 * Exactly one list is visible and one tab text is blue (#2B88D9); the other two lists are gone
	 * and their tabs gray.
	 */
	private void showTab(int id) {
		lv_visit.setVisibility(id == R.id.btn_tab_visit ? View.VISIBLE : View.GONE);
		lv_record.setVisibility(id == R.id.btn_tab_record ? View.VISIBLE : View.GONE);
		lv_assess.setVisibility(id == R.id.btn_tab_assess ? View.VISIBLE : View.GONE);
		btn_tab_visit.setTextColor(id == R.id.btn_tab_visit ? Color.parseColor("#2B88D9") : Color.GRAY);
		btn_tab_record.setTextColor(id == R.id.btn_tab_record ? Color.parseColor("#2B88D9") : Color.GRAY);
		btn_tab_assess.setTextColor(id == R.id.btn_tab_assess ? Color.parseColor("#2B88D9") : Color.GRAY);
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_tab_visit:
		case R.id.btn_tab_record:
		case R.id.btn_tab_assess:
			showTab(v.getId());
			break;
		}
	}

	/** 适配器取消预约后发 what 3: 重新查询 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == 3) {
				queryOrders();
			}
		}
	};
}
