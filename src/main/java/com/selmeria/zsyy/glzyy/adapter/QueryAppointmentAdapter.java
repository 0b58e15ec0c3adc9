/*
 * Binds each PhOrderRes in orderInfos to a freshly inflated appointment_item row. The row shows
 * the patient, department and visit time, a state icon chosen from the order state and see flag,
 * and pay or exception markers taken from the pay and notice statuses. A row's operation button
 * opens a bottom popup built by initmPopupWindowView, whose cancel entry calls cancleOrder; that
 * sends a CancelOrderReq through GsonServlet and, on response code "0", shows a dialog whose
 * confirm button posts what=3 to the handler passed in. The single popupwindow field is shared by
 * all rows, so one popup exists at a time. Unpaid rows offer a pay button that starts
 * PayWebViewActivity, which requires the context to be an Activity because of the cast.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.activity.PayWebViewActivity;
import com.selmeria.zsyy.glzyy.entity.PhOrderRes;
import com.selmeria.zsyy.glzyy.request.CancelOrderReq;
import com.selmeria.zsyy.glzyy.response.CancelOrderRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

/**
 * 就诊记录的适配器
 */
public class QueryAppointmentAdapter extends BaseAdapter {
	/**
	 * Backing list: getCount returns its size and getView indexes it by position, so it must be
	 * non-null and positions must stay in range.
	 */
	private List<PhOrderRes> orderInfos;
	private Context context;
	private TextView tv_cancle_appointment;
	private TextView tv_appointment_detail;
	private TextView tv_cancle_dialog;
	/**
	 * Shared by every row; initmPopupWindowView replaces it, and it is set to null after a touch
	 * dismiss or a cancel.
	 */
	private PopupWindow popupwindow;
	/**
	 * Receives a message with what=3 once a successful cancel dialog is confirmed.
	 */
	private Handler mHandler;

	public QueryAppointmentAdapter(List<PhOrderRes> orderInfos, Context context, Handler mHandler) {
		this.orderInfos = orderInfos;
		this.context = context;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return orderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the PhOrderRes; callers that need the
		// order must read orderInfos themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a new view are built on every call and convertView is ignored, so rows
		// are never recycled; the tag set below is not read back here.
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.appointment_item, null);
		holder.fl_appointment_bg = (FrameLayout) view.findViewById(R.id.fl_appointment_bg);
		holder.tv_level_or_name = (TextView) view.findViewById(R.id.tv_level_or_name);
		
		holder.tv_appointment_number = (TextView) view.findViewById(R.id.tv_appointment_number);
		holder.tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
		holder.tv_dept_name = (TextView) view.findViewById(R.id.tv_dept_name);
		holder.tv_cliniNo = (TextView) view.findViewById(R.id.tv_cliniNo);
		holder.tv_hospital_name = (TextView) view.findViewById(R.id.tv_hospital_name);
		holder.tv_visit_time = (TextView) view.findViewById(R.id.tv_visit_time);
		holder.iv_appointment_operation = (TextView) view.findViewById(R.id.iv_appointment_operation);
		holder.tv_paitenId = (TextView) view.findViewById(R.id.tv_paitenId);
		holder.tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
		holder.tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
		
		// 预约状态。实点状态
		holder.iv_appointment_state = (ImageView) view.findViewById(R.id.iv_appointment_state);
		holder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
		holder.ll_Exception = (LinearLayout) view.findViewById(R.id.ll_Exception);
		view.setTag(holder);
		final PhOrderRes queryOrder = orderInfos.get(position);
		holder.tv_hospital_name.setText("中医院");
		
		// The exception panel shows only for paid orders ("1") whose notice status is not "1";
		// both getters must return non-null here, or equals throws.
		if(queryOrder.getPayStatus().equals("1")&&!queryOrder.getNoticeStatus().equals("1")){//显示异常单
			holder.ll_Exception.setVisibility(View.VISIBLE);
		}else{
			holder.ll_Exception.setVisibility(View.GONE);
		}
		
		// Whatever is set here is replaced just below by "G" plus the order id; for example, id 57
		// shows "G57".
		if (queryOrder.getExtOrderId()==null) {
			holder.tv_appointment_number.setText("");
		}else{
			holder.tv_appointment_number.setText(queryOrder.getExtOrderId() + "");
		}
		holder.tv_order_time.setText(DataUtils.getStringByFormat(queryOrder.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
		holder.tv_appointment_number.setText("G"+queryOrder.getId());
		holder.tv_paitenId.setText(queryOrder.getPaitenId());
		String clinicNo = queryOrder.getVisitNo();
		if (clinicNo != null) {
			holder.tv_cliniNo.setText(clinicNo);
		} else {
			holder.tv_cliniNo.setText("");
		}

		String deptName = queryOrder.getDeptName();
		if (deptName != null) {
			holder.tv_dept_name.setText(deptName);
		} else {
			// A missing department shows "暂无" instead of an empty field.
			holder.tv_dept_name.setText("暂无");
		}

		holder.tv_patient_name.setText(queryOrder.getPatientName());
		holder.tv_level_or_name.setText(queryOrder.getExpertName());

		// With no shift date, the visit time field keeps its layout default.
		if (queryOrder.getShiftDate() != null) {
			holder.tv_visit_time.setText(
					DataUtils.getStringByFormat(queryOrder.getShiftDate(), "yyyy-MM-dd") + " " + queryOrder.getTimeSection());
		}

		// A null order state skips the whole branch and leaves the state icon at its layout
		// default.
		if (queryOrder.getOrderState() != null) {
			// 状态。1 未就诊，2 已取消，3已就诊 4预约已过期 5待等候
			if (queryOrder.getOrderState().toString().equals("1")) {

				if (queryOrder.getShiftDate() != null) {
					// For state 1 with a shift date, a see flag of "0" shows the finished icon.
					// Otherwise the row shows the waiting icon, plus the pay button when the pay
					// status is "0". getSeeFlag must be non-null here.
					if (queryOrder.getSeeFlag().toString().equals("0")) {
						holder.iv_appointment_state.setImageResource(R.drawable.appointment_finished);
					} else {
						holder.iv_appointment_state.setImageResource(R.drawable.stay_visit);
						if("0".equals(queryOrder.getPayStatus())){
							holder.tv_pay.setVisibility(View.VISIBLE);
						}
					}
				}else{
					holder.iv_appointment_state.setImageResource(R.drawable.stay_visit);
				}

			} else if (queryOrder.getOrderState().toString().equals("2")) {
				// 已取消
				holder.iv_appointment_state.setImageResource(R.drawable.appointment_canceled);
				// INVISIBLE hides the operation button but keeps its layout space; the states 3, 4
				// and 5 and the fallback branch do the same.
				holder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			}
			else if (queryOrder.getOrderState().toString().equals("4")) {
				holder.iv_appointment_state.setImageResource(R.drawable.order_lose);
				holder.iv_appointment_operation.setVisibility(View.INVISIBLE);

			} else if (queryOrder.getOrderState().toString().equals("3")) {
				holder.iv_appointment_state.setImageResource(R.drawable.appointment_finished);
				holder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			} else if (queryOrder.getOrderState().toString().equals("5")) {
				holder.iv_appointment_state.setImageResource(R.drawable.stay_visit);
				holder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			}
			else {
				// Any state code other than 1 to 5 falls back to the expired icon.
				holder.iv_appointment_state.setImageResource(R.drawable.order_lose);
				holder.iv_appointment_operation.setVisibility(View.INVISIBLE);
			}
		}
		holder.tv_pay.setOnClickListener(new View.OnClickListener(){//未缴费显示urlwebview
			@Override
			public void onClick(View v) {
				
				// Passes the payment, the pay order id, and the order time under the key
				// "shiftDate".
				Intent intent = new Intent(context, PayWebViewActivity.class);
				intent.putExtra("payment", queryOrder.getPayment());
				intent.putExtra("orderId", queryOrder.getPayOrderId());
				intent.putExtra("shiftDate", queryOrder.getOrderTime());
				((Activity)context).startActivity(intent);
				
			}});
		holder.iv_appointment_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts as a toggle. If any row's popup is showing, this tap only dismisses it.
				// Otherwise a new popup is built for this row's ids and anchored below the tapped
				// button.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initmPopupWindowView(queryOrder.getExtOrderId(), queryOrder.getId().toString(),
							queryOrder.getHospitalId());
					popupwindow.showAsDropDown(v, 0, 0);

				}

			}
		});
		// Paid orders hide the operation button entirely (GONE) and show "已支付", overriding the
		// visibility set by the state branch above.
		if(queryOrder.getPayStatus().equals("1")){//已缴费
			holder.iv_appointment_operation.setVisibility(View.GONE);
			holder.tv_pay_state.setVisibility(View.VISIBLE);
			holder.tv_pay_state.setText("已支付");
		}

		return view;
	}

	/**
	 * Each call creates a new full-width, content-height, focusable popup and stores it in the
	 * shared field; the caller must then show it. Only the cancel entry gets a listener here; the
	 * detail and dismiss views are looked up but left without one.
	 */
	public void initmPopupWindowView(final String orderId, final String oId, final String hosId) {
		// 获取弹窗布局的视图
		View customView = LayoutInflater.from(context).inflate(R.layout.appointment_alert_dialog, null, false);
		// 创建PopupWindow实例，宽度占满，高度自适应
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupwindow.setAnimationStyle(R.style.AnimBottom);
		// The empty BitmapDrawable gives the window a background, which PopupWindow relies on to
		// dismiss on outside touches on older platform versions.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		// 自定义view添加触摸事件
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup content dismisses it and clears the field; returning
				// false still lets child views receive the event.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
					return false;
				}
				return false;
			}
		});

		// 关联弹窗内的控件
		tv_cancle_appointment = (TextView) customView.findViewById(R.id.tv_cancle_appointment);
		tv_appointment_detail = (TextView) customView.findViewById(R.id.tv_appointment_detail);
		tv_cancle_dialog = (TextView) customView.findViewById(R.id.tv_cancle_dialog);

		// 关联控件绑定事件
		tv_cancle_appointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancel request starts before the popup closes, and its result arrives later
				// through the GsonServlet listener.
				cancleOrder(orderId, oId, hosId);
				popupwindow.dismiss();
				popupwindow = null;
			}
		});
	}

	/**
	 * The request carries the external order id, hospital id, internal id, the logged-in user's ID
	 * card from Config.phUsers, and operation type "349". Config.phUsers must therefore be set
	 * before a cancel.
	 */
	private void cancleOrder(final String orderId, String oId, String hosId) {

		CancelOrderReq req = new CancelOrderReq();
		req.setOrderId(orderId);
		req.setHospId(hosId);
		req.setoId(oId);
		req.setStrSSID(Config.phUsers.getId_Card());
		req.setOperType("349");
		GsonServlet<CancelOrderReq, CancelOrderRes> gsServlet = new GsonServlet<CancelOrderReq, CancelOrderRes>(context);
		gsServlet.request(req, CancelOrderRes.class);
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CancelOrderReq, CancelOrderRes>() {

			@Override
			public void onResponseEnd(CancelOrderReq commonReq, CancelOrderRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(CancelOrderReq commonReq, CancelOrderRes commonRes, String errmsg,
					int responseCode) {
				// Only response code "0" counts as success; any other code reaching this callback
				// shows nothing.
				if (commonRes != null && commonRes.getResponseCode().equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(commonRes.getMessage());
					builder.setMessage(commonRes.getSmsContent());
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					// The dialog can be closed with Back but not by touching outside; only the
					// confirm button posts to the handler, so backing out sends no message.
					dialog.setCancelable(true);
					dialog.setButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The message carries only what=3 and no order data.
							Message msg = new Message();
							msg.what = 3;
							mHandler.sendMessage(msg);
						}
					});
					dialog.show();
				}

			}

			@Override
			public void onResponseEndErr(CancelOrderReq commonReq, CancelOrderRes commonRes, String errmsg,
					int responseCode) {
				// The error text from GsonServlet is shown as a toast; the row and the list stay
				// unchanged.
				ToastUtil.show(context, errmsg);

				return;
			}
		});

	}

	/**
	 * Caches a row's views; the operation control is declared as a TextView, matching the cast in
	 * getView.
	 */
	private class ViewHolder {
		TextView tv_appointment_number, tv_level_or_name, tv_patient_name, tv_dept_name, tv_cliniNo, tv_hospital_name,
				tv_visit_time, tv_paitenId,tv_order_time,tv_pay_state;
		TextView iv_appointment_operation;
		ImageView iv_appointment_state;
		TextView tv_pay;
		FrameLayout fl_appointment_bg;
		LinearLayout ll_Exception;
	}
}
