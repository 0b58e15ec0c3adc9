/*
 * Reuses the hospital department list with its own title and without the search button. It
 * overrides openDept so that a tap opens the hospitals that have that department, passing the
 * department's name and id.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selmeria.zsyy.glzyy.entity.DeptInfo;

/**
 * 按疾病找专家: 科室列表, 点击科室打开有该科室的医院
 */
public class ComplaintListActivity extends HospitalDeptListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		top_title.setText("按疾病找专家");
		btn_searcher.setVisibility(View.GONE);
	}

	@Override
	protected void openDept(DeptInfo dept) {
		Intent intent = new Intent(this, ComplaintHospitalListActivity.class);
		intent.putExtra("deptName", dept.getDept_Name());
		intent.putExtra("deptId", dept.getId());
		startActivity(intent);
	}
}
