/*
 * Builds one doctor row for each PhDoctorInfo entry, inflating doctor_item fresh on every getView
 * call. Each row gets name, title, department, workday, expertise, a star rating, a photo and
 * several status markers. Appointment status comes from two numeric strings, the remaining count
 * and the total count. The photo is loaded through FinalBitmap from Config.down_path joined to the
 * record's photo path. updateData appends more entries to the held list and tells the list view to
 * redraw.
 */
package com.selmeria.zsyy.glzyy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PhDoctorAdapter extends BaseAdapter {
	private Context context;
	private List<PhDoctorInfo> phDoctorInfos;
	private Handler handler;
	private FinalBitmap fb;

	public PhDoctorAdapter(Context context, List<PhDoctorInfo> phDoctorInfos,
			Handler handler) {
		this.context = context;
		this.phDoctorInfos = phDoctorInfos;
		this.handler = handler;
		// One FinalBitmap instance, created here, serves the photo loads of every row.
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// Grows after updateData, because the same list object that updateData appends to is
		// counted here.
		return phDoctorInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return phDoctorInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so each view starts from the
		// layout, and branches below that leave a view untouched cannot show a previous row's
		// values.
		View view = LayoutInflater.from(context).inflate(R.layout.doctor_item,
				null);
		ImageView iv_doctor_head = (ImageView) view
				.findViewById(R.id.iv_doctor_head);
		LinearLayout ll_doctor_detail = (LinearLayout) view
				.findViewById(R.id.ll_doctor_detail);
		TextView tv_doctor_name = (TextView) view
				.findViewById(R.id.tv_doctor_name);
		TextView tv_appointment = (TextView) view
				.findViewById(R.id.tv_appointment);
		TextView tv_doctor_dept = (TextView) view
				.findViewById(R.id.tv_doctor_dept);
		TextView tv_doctor_duties = (TextView) view
				.findViewById(R.id.tv_doctor_duties);
		TextView tv_doctor_specialties = (TextView) view
				.findViewById(R.id.tv_doctor_specialties);
		TextView tv_bookable = (TextView) view.findViewById(R.id.tv_bookable); // 挂号
		TextView tv_isotype = (TextView) view.findViewById(R.id.tv_isotype);// 预约
		TextView tv_doctor_workday = (TextView) view
				.findViewById(R.id.tv_doctor_workday);// 出诊时间
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		ImageView iv_iszhuanjia = (ImageView) view
				.findViewById(R.id.iv_iszhuanjia); // 是否是专家
		PhDoctorInfo phDoctorInfo = phDoctorInfos.get(position);
		String is_Specialist = phDoctorInfo.getIs_Specialist();// 专家字段判断
		// Checks null first so that a missing flag counts as not a specialist; only the exact
		// string 1 shows the icon.
		if ((is_Specialist != null) && is_Specialist.equals("1")) {
			// 专家显示图标
			iv_iszhuanjia.setVisibility(View.VISIBLE);
		} else {
			// 非专家隐藏图标
			iv_iszhuanjia.setVisibility(View.INVISIBLE);
		}
		tv_doctor_name.setText(phDoctorInfo.getDoctor_Name());
		tv_doctor_duties.setText(phDoctorInfo.getJob_title());// 职务
		String week = phDoctorInfo.getWeek();// 出诊日期
		// A null or empty week leaves the layout's text in place; a week of "Mon" displays as "
		// (Mon)".
		if (week != null && !"".equals(week)) {
			String work_day = " (" + week + ")";
			tv_doctor_workday.setText(work_day);
		}

		tv_doctor_dept.setText(phDoctorInfo.getDepName());
		String serviceNum = phDoctorInfo.getServiceNum();// 可预约数量
		String totalServiceNum = phDoctorInfo.getTotalServiceNum();// 总号源数量
		// 预约状态显示
		if (serviceNum != null && !"".equals(serviceNum) && totalServiceNum != null && !"".equals(totalServiceNum)) {
			// Both counts were checked non-empty above, yet non-numeric text still makes parseInt
			// throw NumberFormatException. The three tests are separate ifs, so the last match
			// wins: serviceNum 3 with totalServiceNum 0 first sets (可预约), then the third test
			// overwrites it with (不可预约). If either count is missing, tv_appointment keeps its
			// layout state.
			if (Integer.parseInt(serviceNum) > 0) {
				tv_appointment.setVisibility(View.VISIBLE);
				tv_appointment.setText("(可预约)");
				tv_appointment.setTextColor(Color.parseColor("#FF0000"));
			}
			// 有号源，但已约满
			if (Integer.parseInt(totalServiceNum) > 0
					&& Integer.parseInt(serviceNum) <= 0) {
				tv_appointment.setVisibility(View.VISIBLE);
				tv_appointment.setText("(已满约)");
				tv_appointment.setTextColor(Color.parseColor("#FF0000"));
			}

			// 没有号源，不能预约
			if (Integer.parseInt(totalServiceNum) <= 0) {
				tv_appointment.setVisibility(View.VISIBLE);
				tv_appointment.setText("(不可预约)");
				tv_appointment.setTextColor(Color.parseColor("#FF0000"));
			}
		}
		String expertise = "擅长:" + phDoctorInfo.getExpertise();
		tv_doctor_specialties.setText(expertise);
		// 星星数显示
		if (phDoctorInfo.getLevel() != null && !"".equals(phDoctorInfo.getLevel())) {
			// The level string is parsed as a float, so "4.5" sets a rating of 4.5; non-numeric
			// text throws NumberFormatException.
			ratingBar.setRating(Float.parseFloat(phDoctorInfo.getLevel()));
		} else {
			ratingBar.setRating(3);// 默认3颗星
		}
		// 头像显示
		if (phDoctorInfo.getPhoto() == null || "".equals(phDoctorInfo.getPhoto())) {
			iv_doctor_head.setImageResource(R.drawable.ystx);
		}else {
			// The URL is the configured prefix joined directly to the photo path, with no
			// separator added here.
			fb.display(iv_doctor_head, Config.down_path + phDoctorInfo.getPhoto());//显示图片
        }
		
		
		// 挂号显示
		if ((phDoctorInfo.getIsOrder() != null)&&!"".equals(phDoctorInfo.getIsOrder())) {
			// Null, empty, or any value other than 1 hides the label; INVISIBLE keeps its space,
			// so the row layout does not shift.
			if (phDoctorInfo.getIsOrder().equals("1")) {
				tv_bookable.setVisibility(View.VISIBLE);
			} else {
				tv_bookable.setVisibility(View.INVISIBLE);
			}
		}else {
			tv_bookable.setVisibility(View.INVISIBLE);
		}
		// 预约显示
		if ((phDoctorInfo.getIsConsult() != null)&&!"".equals(phDoctorInfo.getIsConsult())) {
			if (phDoctorInfo.getIsConsult().equals("1")) {
				tv_isotype.setVisibility(View.VISIBLE);
			} else {
				tv_isotype.setVisibility(View.INVISIBLE);
			}
		}else {
			tv_isotype.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	// 更新列表的数据
	public void updateData(List<PhDoctorInfo> phDoctorInfos) {
		// Appends to the list given to the constructor, so the caller's list object grows as well;
		// a null argument makes addAll throw.
		this.phDoctorInfos.addAll(phDoctorInfos);
		// Without this call, the list view would not ask getCount again and would not show the
		// appended doctors.
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView iv_doctor_head;
		LinearLayout ll_doctor_detail;// 父布局
		TextView tv_doctor_name;// 姓名
		TextView tv_appointment;// 可预约
		TextView tv_doctor_dept;// 科室
		TextView tv_doctor_duties;// 职务
		TextView tv_doctor_specialties;// 擅长
		TextView tv_bookable;// 挂号
		TextView tv_isotype;// 预约
		TextView tv_doctor_workday;// 出诊时间
		RatingBar ratingBar;// 星星
		ImageView iv_iszhuanjia;// 是否是专家

	}
}
