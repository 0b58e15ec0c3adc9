/*
 * Renders the same appointment_item rows as QueryAppointmentAdapter for a list of PhOrderRes, but
 * every row gets the stay_assess icon and the order's own hospital name, with no pay or exception
 * handling. Its popup and cancel path mirror the other adapter, keyed only by the external order
 * id. initmPopupWindowView builds the shared popup, and its cancel entry calls cancleOrder with
 * operation type "305". A "0" response shows a dialog whose confirm button posts what=3 to the
 * handler. The operation button is set invisible in every row.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhOrderRes;
import com.selmeria.zsyy.glzyy.request.CancelOrderReq;
import com.selmeria.zsyy.glzyy.response.CancelOrderRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

public class QueryAppointmentAssesAdapter extends BaseAdapter {
	/**
	 * getCount returns its size and getView indexes it by position, so it must be non-null.
	 */
	private List<PhOrderRes> orderInfos;
	private Context context;
	private TextView tv_cancle_appointment;
	private TextView tv_appointment_detail;
	private TextView tv_cancle_dialog;
	/**
	 * One popup is shared across all rows; it is replaced on each open and nulled after a touch
	 * dismiss or a cancel.
	 */
	private PopupWindow popupwindow;
	private Handler mHandler;

	public QueryAppointmentAssesAdapter(List<PhOrderRes> orderInfos, Context context, Handler mHandler) {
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
		// Returns the position boxed as an Integer rather than the order object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call without a holder or tag; convertView is ignored.
		View view = LayoutInflater.from(context).inflate(R.layout.appointment_item, null);
		FrameLayout layout = (FrameLayout) view.findViewById(R.id.fl_appointment_bg);
		TextView tv_level_or_name = (TextView) view.findViewById(R.id.tv_level_or_name);
		TextView tv_appointment_number = (TextView) view.findViewById(R.id.tv_appointment_number);
		TextView tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
		TextView tv_dept_name = (TextView) view.findViewById(R.id.tv_dept_name);
		TextView tv_cliniNo = (TextView) view.findViewById(R.id.tv_cliniNo);
		TextView tv_hospital_name = (TextView) view.findViewById(R.id.tv_hospital_name);
		TextView tv_visit_time = (TextView) view.findViewById(R.id.tv_visit_time);
		TextView tv_paitenId = (TextView) view.findViewById(R.id.tv_paitenId);
		TextView tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
		TextView iv_appointment_operation = (TextView) view.findViewById(R.id.iv_appointment_operation);
		// 预约状态。实点状态
		ImageView iv_appointment_state = (ImageView) view.findViewById(R.id.iv_appointment_state);

		final PhOrderRes queryOrder = orderInfos.get(position);
		// Unlike the other adapter, the hospital name comes from the order rather than a fixed
		// string.
		tv_hospital_name.setText(queryOrder.getHospName());
		
		// This text is overwritten below by "G" plus the order id; for example, id 8 shows "G8".
		if (queryOrder.getExtOrderId()==null) {
			tv_appointment_number.setText("");
		}else{
			tv_appointment_number.setText(queryOrder.getExtOrderId() + "");
		}
		tv_order_time.setText(DataUtils.getStringByFormat(queryOrder.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
		tv_appointment_number.setText("G"+queryOrder.getId());
		tv_paitenId.setText(queryOrder.getPaitenId());
		String clinicNo = queryOrder.getVisitNo();
		if (clinicNo != null) {
			tv_cliniNo.setText(clinicNo);
		} else {
			tv_cliniNo.setText("");
		}

		String deptName = queryOrder.getDeptName();
		if (deptName != null) {
			tv_dept_name.setText(deptName);
		} else {
			// A missing department shows "暂无".
			tv_dept_name.setText("暂无");
		}

		tv_patient_name.setText(queryOrder.getPatientName());
		tv_level_or_name.setText(queryOrder.getExpertName());
		// With no shift date, the visit time keeps its layout default.
		if (queryOrder.getShiftDate() != null) {
			tv_visit_time.setText(
					DataUtils.getStringByFormat(queryOrder.getShiftDate(), "yyyy-MM-dd") + " " + queryOrder.getTimeSection());
		}
		// The same icon is used whatever the order's state, and the operation button is hidden but
		// keeps its space.
		iv_appointment_state.setImageResource(R.drawable.stay_assess);
		iv_appointment_operation.setVisibility(View.INVISIBLE);

		iv_appointment_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses a popup already showing from any row; otherwise builds one for this
				// row's external order id and anchors it below the button.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initmPopupWindowView(queryOrder.getExtOrderId());
					popupwindow.showAsDropDown(v, 0, 0);

				}

			}
		});
		return view;
	}

	/**
	 * Builds a new full-width, content-height, focusable popup with a background so outside
	 * touches can dismiss it. Only the cancel entry is wired; the caller must show the popup
	 * afterwards.
	 */
	public void initmPopupWindowView(final String orderId) {
		// 获取弹窗布局的视图
		View customView = LayoutInflater.from(context).inflate(R.layout.appointment_alert_dialog, null, false);
		// 创建PopupWindow实例，宽度占满，高度自适应
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupwindow.setAnimationStyle(R.style.AnimBottom);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		// 自定义view添加触摸事件
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup content dismisses and clears it; returning false keeps
				// child clicks working.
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
				// The cancel request starts first; the popup is dismissed and cleared while the
				// response is still pending.
				cancleOrder(orderId);
				popupwindow.dismiss();
				popupwindow = null;
			}
		});
	}

	/**
	 * Unlike the other adapter, this request sets only the order id and operation type "305", with
	 * no hospital id, internal id or ID card.
	 */
	private void cancleOrder(final String orderId) {

		CancelOrderReq req = new CancelOrderReq();
		req.setOrderId(orderId);
		req.setOperType("305");
		GsonServlet<CancelOrderReq, CancelOrderRes> gsServlet = new GsonServlet<CancelOrderReq, CancelOrderRes>(
				context);
		gsServlet.request(req, CancelOrderRes.class);
		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CancelOrderReq, CancelOrderRes>() {

			@Override
			public void onResponseEnd(CancelOrderReq commonReq, CancelOrderRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(CancelOrderReq commonReq, CancelOrderRes commonRes, String errmsg,
					int responseCode) {
				// Success requires response code "0"; other codes here produce no feedback.
				if (commonRes != null && commonRes.getResponseCode().equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(commonRes.getMessage());
					builder.setMessage(commonRes.getSmsContent());
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					// Back closes the dialog without posting to the handler; outside touches do
					// not close it.
					dialog.setCancelable(true);
					dialog.setButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Posts a bare what=3 message to the handler supplied at construction.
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
				// Shows the GsonServlet error text as a toast and leaves the list unchanged.
				ToastUtil.show(context, errmsg);
				return;
			}
		});

	}

}
