/*
 * Lists a user's booked appointments, one row per order, and lets each row start online payment or
 * a cancellation. getView reads one PhOrderRes per row and fills the texts. It then joins the
 * shift date and the start of the time section into a Date, and that Date decides which buttons
 * show and whether they respond. The cancel button opens a popup built by initmPopupWindowView and
 * kept in the shared popupwindow field. The popup's cancel entry calls cancleOrder, which posts
 * the request through GsonServlet. Once the server confirms, the dialog's OK button sends message
 * 3 to the handler given to the constructor.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.selmeria.zsyy.glzyy.utils.HttpUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 预约挂号适配器
 */
public class QueryAppointmentVisitAdapter extends BaseAdapter {
	
	/**
	 * Rows read this list by position, so getCount and getView always agree on its size.
	 */
	private List<PhOrderRes> orderInfos;
	private Context context;
	/**
	 * All rows share this one popup; only the one opened most recently is held, and it is set to
	 * null whenever it is dismissed.
	 */
	private PopupWindow popupwindow;
	private TextView tv_appointment_detail;//预约详情按钮
	private TextView tv_cancle_appointment;//取消预约按钮
	private TextView tv_cancle_dialog;//取消按钮
	/**
	 * Receives the message sent after a cancellation is confirmed.
	 */
	private Handler mHandler;
	
	public QueryAppointmentVisitAdapter(List<PhOrderRes> orderInfos,Context context,Handler handler) {
		this.orderInfos = orderInfos;
		this.context = context;
		this.mHandler = handler;
	}
	
	/**
	 * Only swaps the list reference; it does not refresh the list view itself.
	 */
	public void setOrderInfos(List<PhOrderRes> orderInfos){
		this.orderInfos = orderInfos;
	}
	
	@Override
	public int getCount() {
		return orderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored, so every call inflates a new row and sets its visibility and
		// listeners from scratch.
		View view = LayoutInflater.from(context).inflate(R.layout.appointment_item, null);
		FrameLayout layout = (FrameLayout)view.findViewById(R.id.fl_appointment_bg);
		TextView tv_level_or_name = (TextView)view.findViewById(R.id.tv_level_or_name); //医生姓名/医生级别
		TextView tv_appointment_number = (TextView)view.findViewById(R.id.tv_appointment_number); //预约单号
		TextView tv_patient_name = (TextView)view.findViewById(R.id.tv_patient_name); //就诊人
		TextView tv_section_name = (TextView)view.findViewById(R.id.tv_section_name); //科室名称
		TextView tv_hospital_name = (TextView)view.findViewById(R.id.tv_hospital_name); //医院
		TextView tv_dept_name = (TextView)view.findViewById(R.id.tv_dept_name); //科室名
		TextView tv_cliniNo = (TextView)view.findViewById(R.id.tv_cliniNo); //门诊号
		TextView tv_visit_time = (TextView)view.findViewById(R.id.tv_visit_time); //就诊时间
		TextView tv_paitenId = (TextView) view.findViewById(R.id.tv_paitenId);//病历号码
		TextView tv_order_time =(TextView) view.findViewById(R.id.tv_order_time);//预约时间
		TextView tv_pay_state =(TextView) view.findViewById(R.id.tv_pay_state);//支付状态
		tv_pay_state.setVisibility(View.VISIBLE);
		final TextView iv_appointment_operation =(TextView)view.findViewById(R.id.iv_appointment_operation);//取消预约
		ImageView iv_appointment_state=(ImageView)view.findViewById(R.id.iv_appointment_state);//就诊/爽约
		TextView tv_pay =(TextView)view.findViewById(R.id.tv_pay);//缴费按钮
		LinearLayout ll_Exception =(LinearLayout)view.findViewById(R.id.ll_Exception);
		final PhOrderRes queryOrder = orderInfos.get(position);
		tv_hospital_name.setText("中医院");
		// Shows the exception strip when the pay status is "1" but the notice status is anything
		// other than "1".
		if(queryOrder.getPayStatus().equals("1") && !queryOrder.getNoticeStatus().equals("1")){
			ll_Exception.setVisibility(View.VISIBLE);
		}else{
			ll_Exception.setVisibility(View.GONE);
		}
		if(queryOrder.getExtOrderId()==null){
			tv_appointment_number.setText("");
		}else{
			tv_appointment_number.setText(queryOrder.getExtOrderId()+"");
		}
		/** 预约时间 */
		tv_order_time.setText(DataUtils.getStringByFormat(queryOrder.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
		tv_patient_name.setText(queryOrder.getPatientName());
		tv_level_or_name.setText(queryOrder.getExpertName());
		if(queryOrder.getShiftDate()!=null){
			tv_visit_time.setText(DataUtils.getStringByFormat(queryOrder.getShiftDate(), "yyyy-MM-dd")+" "+queryOrder.getTimeSection());
		}
		// Replaces the number set just above with "G" and the record id, so the external order id
		// is never what the row shows.
		tv_appointment_number.setText("G"+queryOrder.getId());
		tv_paitenId.setText(queryOrder.getPaitenId());
		String startTime = "";
		int inx = 0;
		String shiftdate="";
		
		try {
			String timeSection = queryOrder.getTimeSection();
			// 获取挂号的具体时间
			if(timeSection!=null && !"".equals(timeSection)){
				// Expects a section like "08:00-08:30": the last hyphen is at 5, so startTime is
				// "08:00".
				inx = timeSection.lastIndexOf("-");
				startTime = timeSection.substring(0, inx);
			}
			// Builds, for example, "2024-05-01 08:00:00" from the date and the "08:00" start. With
			// no time section, startTime stays "" and the text ends in " :00", so parsing fails
			// and no click listener is attached.
			shiftdate = DataUtils.getStringByFormat(queryOrder.getShiftDate(), "yyyy-MM-dd")+" "+startTime+":00";

			final Date orderDate= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shiftdate);
			Date currentDate = new Date(System.currentTimeMillis());

			// Before the start time, order state "5" counts as paid and hides both buttons, and
			// any other state shows them. After the start time, only the cancel button is hidden
			// and the pay button keeps the layout's visibility.
			if (currentDate.before(orderDate)) {
				if(queryOrder.getOrderState().toString().equals("5")){
					tv_pay_state.setText("已支付");
					tv_pay_state.setTextColor(Color.parseColor("#008000"));
					iv_appointment_operation.setVisibility(View.INVISIBLE);
					tv_pay.setVisibility(View.INVISIBLE);
				}else{
					tv_pay_state.setText("未支付");
					tv_pay_state.setTextColor(Color.parseColor("#FF0000"));
					iv_appointment_operation.setVisibility(View.VISIBLE);
					tv_pay.setVisibility(View.VISIBLE);
				}
			} else {
				iv_appointment_operation.setVisibility(View.INVISIBLE);
			}
			
			/** 线上支付 */
			tv_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String currentdate = DataUtils.getCurrentDate("yyyy-MM-dd HH:mm");
					if(queryOrder.getShiftDate()!=null && queryOrder.getTimeSection() != null){
						String dates=DataUtils.getStringByFormat(queryOrder.getShiftDate(), "yyyy-MM-dd");
						String timeS = queryOrder.getTimeSection();
						// Takes everything from index 6, so "08:00-08:30" gives the end time
						// "08:30".
						String time = timeS.substring(6,timeS.length());
						String datetime=dates+" "+time;
						int minutesLeft=DataUtils.Timedifference(datetime,currentdate);
						// Only a result from 1 to 20 blocks payment with a toast. Zero, negative
						// and larger values all open PayWebViewActivity.
						if(minutesLeft<=20 && minutesLeft>0){
							ToastUtil.show(context, "就诊前20分钟内网上支付关闭，请您前往窗口取号");
						}else{
							Intent intent = new Intent(context, PayWebViewActivity.class);
							intent.putExtra("payment", queryOrder.getPayment());
							intent.putExtra("orderId", queryOrder.getExtOrderId());
							// The shift date is passed compact, for example "20240501".
							intent.putExtra("shiftDate", DataUtils.getStringByFormat(queryOrder.getShiftDate(), "yyyyMMdd"));
							((Activity)context).startActivity(intent);
						}
					}
				}
			});
			
			iv_appointment_operation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Date currentDate = new Date(System.currentTimeMillis());
					// Checks the time again at click, because the row may have been drawn before
					// the appointment started.
					if (currentDate.before(orderDate)) {
						iv_appointment_operation.setVisibility(View.VISIBLE);
						// The order is cancelled only from the popup's 取消预约.
						initmPopupWindowView(queryOrder.getExtOrderId(), queryOrder.getId().toString(),queryOrder.getHospitalId());
						popupwindow.showAsDropDown(v, 0, 0);
					} else {
						iv_appointment_operation.setVisibility(View.INVISIBLE);
					}
				}
			});
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String deptName = queryOrder.getDeptName();
		if (deptName!=null) {
			tv_dept_name.setText(deptName);/* 科室名 */
		} else {
			tv_dept_name.setText("暂无");/* 科室名 */
		}
		String clinicNo = queryOrder.getVisitNo();
		if (clinicNo!=null) {
			tv_cliniNo.setText(clinicNo);//门诊号
		}else{
			tv_cliniNo.setText("");//门诊号
		}
		iv_appointment_state.setImageResource(R.drawable.stay_visit);
		if(queryOrder.getPayStatus().equals("1")){
			tv_pay.setVisibility(View.GONE);
			iv_appointment_operation.setVisibility(View.GONE);
			tv_pay_state.setText("已支付");
		}
		return view;
	}

	/**
	 * Builds a new popup on each call and replaces the shared field. The order ids are captured in
	 * the listeners, so the cancel entry acts on the row that opened it.
	 */
	public void initmPopupWindowView(final String orderId,final String oId,final String hosId) {
		// 获取自定义布局文件appointment_alert_dialog的视图
		View customView = LayoutInflater.from(context).inflate(R.layout.appointment_alert_dialog, null, false);

		// 创建PopupWindow实例,宽度铺满,高度自适应
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置动画效果
		popupwindow.setAnimationStyle(R.style.AnimBottom);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		// Any touch on the popup's own layout closes it. It returns false, so the touch still
		// reaches the views inside.
		customView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent me) {

				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
		tv_cancle_appointment = (TextView) customView.findViewById(R.id.tv_cancle_appointment);
		tv_appointment_detail = (TextView) customView.findViewById(R.id.tv_appointment_detail);
		tv_cancle_dialog = (TextView) customView.findViewById(R.id.tv_cancle_dialog);
		tv_cancle_appointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOrder(orderId,oId,hosId);
				// cancleOrder only starts the request, so the popup closes at once while the reply
				// arrives later.
				popupwindow.dismiss();
				popupwindow = null;
			}
		});

	}
	
	/**
	 * Sends nothing when there is no network and only shows a toast. Otherwise it fills the
	 * request with the order ids and the logged-in user's id and ID card from Config.phUsers.
	 */
	private void cancleOrder(final String orderId,String oId,String hosId) {
		if (!HttpUtil.checkNet(context)) {
			ToastUtil.show(context, "网络连接失败");
		} else {
			CancelOrderReq req = new CancelOrderReq();
			req.setOrderId(orderId);
			req.setHospId(hosId);
			req.setoId(oId);
			req.setUserId(Config.phUsers.getId());
			req.setStrSSID(Config.phUsers.getId_Card());
			req.setOperType("349");
			
			GsonServlet<CancelOrderReq, CancelOrderRes> gsServlet = new GsonServlet<CancelOrderReq, CancelOrderRes>(context);
			gsServlet.request(req, CancelOrderRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<CancelOrderReq, CancelOrderRes>() {
				@Override
				public void onResponseEnd(CancelOrderReq requestData, CancelOrderRes responseData, boolean sucess, String msg,
						int what) {
				}
				@Override
				public void onResponseEndSuccess(CancelOrderReq requestData, CancelOrderRes responseData, String msg, int what) {
					// A null reply is dropped without any message to the user.
					if (responseData != null) {
						String responseCode = responseData.getResponseCode();
						// Only code "0" counts as a successful cancel. Any other code shows the
						// failure toast.
						if (responseCode.equals("0")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("温馨提示");
							builder.setMessage(responseData.getSmsContent());
							AlertDialog dialog = builder.create();
							// Touches outside do not close the dialog, but the back key does, and
							// then the handler gets no message.
							dialog.setCanceledOnTouchOutside(false); // 禁止屏幕外部点击
							dialog.setCancelable(true);
							dialog.setButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									// Sends what 3 with obj "1" to the constructor's handler only
									// after the user taps OK.
									Message msg = new Message();
									msg.what = 3;
									msg.obj="1";
									mHandler.sendMessage(msg);
								}
							});
							dialog.show();
						}else{
							ToastUtil.show(context, "取消订单失败");
						}
					}
				}

				@Override
				public void onResponseEndErr(CancelOrderReq requestData, CancelOrderRes responseData, String msg, int what) {
					// Shows the message the servlet reported for the failed request.
					ToastUtil.show(context, msg);
				}
			});
		}
		
	}
}
