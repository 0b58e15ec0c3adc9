/*
 * Shows a paged list of doctors for the hospital in Config.hosId, optionally limited to one
 * department, and opens a doctor's detail screen on tap. queryDoctor sends one page request. Its
 * success callback feeds the adapter and appends to the accumulated list. The scroll listener asks
 * for the next page once the user stops at the last row. Config.deptId is shared static state: it
 * is set by the first query, read by later ones, and cleared in onDestroy. The handler sets images
 * on rows when the adapter posts a bitmap for an ImageView.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.PhDoctorAdapter;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import com.selmeria.zsyy.glzyy.request.PhDoctorReq;
import com.selmeria.zsyy.glzyy.response.PhDoctorRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 已签约人的签约医生列表
 * 
 */
public class PhDoctorActivity extends FinalActivity {
	/**
	 * Holds only the most recent page; it is replaced on every successful response and handed to
	 * the adapter.
	 */
	private List<PhDoctorInfo> phDoctorInfos = new ArrayList<PhDoctorInfo>();
	/**
	 * Gathers every page in arrival order; item clicks index into it by list position.
	 */
	private List<PhDoctorInfo> all_phDoctorInfos = new ArrayList<PhDoctorInfo>();
	
	/**
	 * Bound by FinalActivity after setContentView; the click attribute routes both buttons to
	 * afinalClick.
	 */
	@ViewInject(id = R.id.lv_doctorlist)
	ListView lv_doctorlist;
	@ViewInject(id = R.id.et_seacher)
	EditText et_seacher;
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.btn_searcher, click = "afinalClick")
	Button btn_searcher;
	
	private PhDoctorAdapter adapter;
	private int pageSize = 15;       // 每页显示条数
	private int pageIndex = 1;       // 当前页码
	/**
	 * Kept current by onScroll and compared with totalCount to detect that the last row is
	 * visible.
	 */
	private int lastVisibleIndex = 0; // 最后一个可见条目的索引值
	private int totalCount = 0; // 总数
	/**
	 * Blocks a second scroll-triggered request until the pending one answers.
	 */
	private boolean isLoading = false;
	private boolean haveMore = true; // 是否有更多资源可以加载
	private String dept_id;          // 从父页面传过来的deptId
 	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctorlist);
        dept_id = getIntent().getStringExtra("dept_id");
        initData();
    }
	
	private void initData(){
		// The first page does not set isLoading, so if it fails the error callback leaves
		// pageIndex at 1.
		queryDoctor("", pageSize, pageIndex);
		
		lv_doctorlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position in the list view maps to the same index in the accumulated list of
				// all pages.
				PhDoctorInfo phDoctorInfo = all_phDoctorInfos.get(position);
				Intent intent = new Intent(PhDoctorActivity.this, DoctorInfoActivity.class);
				// Shared static fields are set alongside the intent extras below.
				Config.doctorId=phDoctorInfo.getId();
				Config.deptName=phDoctorInfo.getDepName();
				Config.docName=phDoctorInfo.getDoctor_Name();
				Config.expertId=phDoctorInfo.getExpert_Id();
				intent.putExtra("hospId", phDoctorInfo.getHosp_Id());
				intent.putExtra("deptId", phDoctorInfo.getDoctor_Deptid());
				// The userId extra is only added when the doctor has one.
				if(phDoctorInfo.getUserId() != null) {
					intent.putExtra("userId", phDoctorInfo.getUserId());
				}
				intent.putExtra("deptName", phDoctorInfo.getDepName());
				intent.putExtra("level", phDoctorInfo.getLevel());
				intent.putExtra("photo", phDoctorInfo.getPhoto());
				intent.putExtra("introduce", phDoctorInfo.getIntroduce());
				intent.putExtra("docDuties", phDoctorInfo.getJob_title());
				intent.putExtra("docSpecialties", phDoctorInfo.getExpertise());
				intent.putExtra("serviceHospId", phDoctorInfo.getServiceHospId());
				intent.putExtra("serviceDeptId", phDoctorInfo.getServiceDeptId());
				intent.putExtra("serviceExpertId", phDoctorInfo.getServiceExpertId());
				startActivity(intent);
			}
		});
		
		lv_doctorlist.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				totalCount = totalItemCount;
				// For example, with the first visible row 10 and 5 rows visible, the last visible
				// index is 14; with 15 rows in total this equals totalCount - 1, so the list is at
				// its bottom.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// The check runs only when scrolling settles, not on every onScroll, so one
					// stop sends at most one request.
					if(lastVisibleIndex == totalCount - 1&&!isLoading){
						// 如果还有更多数据，加载下一页
						if(haveMore == true) {
							// Pre-increment sends the next page number, so page 1 is followed by
							// 2. isLoading is cleared when the response arrives; a failed page is
							// asked for again on the next scroll.
							queryDoctor("", pageSize, ++pageIndex);
							isLoading = true;
						} else {
							Toast.makeText(PhDoctorActivity.this, "没有更多数据了!", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
			
		});
	}
	
	/**
	 * 查询签约医生
	 */
	private void queryDoctor(String docName, int pageSize, int pageIndex) {
		if("".equals(Config.hosId)){
			Toast.makeText(this, "医院id为空", Toast.LENGTH_LONG).show();
		}else{
			PhDoctorReq r = new PhDoctorReq();
			r.setHosID(Config.hosId);
			r.setDocName(docName);
			// A department already in Config.deptId wins. Otherwise the id passed in the intent is
			// used and stored in Config.deptId, so later pages and the doctor search opened from here
			// query the same department until this list closes.
			if (!"".equals(Config.deptId)){
				r.setDept_Id(Config.deptId);
			} else if (!"".equals(dept_id)) {
				Config.deptId = dept_id;
				r.setDept_Id(dept_id);
			}
			// Paging values are sent as strings.
			r.setPageSize(pageSize + "");
			r.setPageIndex(pageIndex + "");
			// The date window runs from the start of the day at getNewData offset 1 to the end of
			// the day at offset 7.
			r.setStartDate(DataUtils.getNewData("yyyy-MM-dd", 1) + " 00:00:00");
			r.setEndDate(DataUtils.getNewData("yyyy-MM-dd", 7) + " 23:59:59");
			r.setOperType("403");
			GsonServlet<PhDoctorReq, PhDoctorRes> gs = new GsonServlet<PhDoctorReq, PhDoctorRes>(this);
			gs.request(r, PhDoctorRes.class);
			gs.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>(){

				@Override
				public void onResponseEnd(PhDoctorReq commonReq,
						PhDoctorRes commonRes, boolean result, String errmsg,
						int responseCode) {
				}

				@Override
				public void onResponseEndSuccess(PhDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
					// isLoading is cleared only when a response body arrives.
					if (commonRes != null) {
						isLoading = false;
						phDoctorInfos = commonRes.getPhDoctorInfos();
						if(adapter == null) {
							adapter = new PhDoctorAdapter(PhDoctorActivity.this, phDoctorInfos, handler);
							lv_doctorlist.setAdapter(adapter);
						} else {
							adapter.updateData(phDoctorInfos);
							// After new rows are added, the list jumps back to the last visible
							// row, so the user's place is kept.
							lv_doctorlist.setSelection(lastVisibleIndex);
						}
						// 判断是否有更多资源
						if(phDoctorInfos.size() < pageSize) {
							haveMore = false;   // no more after this page.
						}
						all_phDoctorInfos.addAll(phDoctorInfos);
					}
				}

				@Override
				public void onResponseEndErr(PhDoctorReq commonReq,
						PhDoctorRes commonRes, String errmsg, int responseCode) {
					// Only scroll-triggered requests set isLoading, so only they undo the page
					// increment. For example, if page 3 fails, pageIndex goes back to 2 and the
					// next scroll asks for 3 again.
					if (isLoading) {
						isLoading = false;
						PhDoctorActivity.this.pageIndex--;
					}
					Toast.makeText(PhDoctorActivity.this, errmsg, Toast.LENGTH_SHORT).show();
				}});
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the department so the next time this list opens it takes the department from its
		// own intent extra.
		Config.deptId = "";
		super.onDestroy();
	}
	
	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			PhDoctorActivity.this.finish();
			break;
		case R.id.btn_searcher:
			// The search screen opens while Config.deptId still holds this list's department.
			Intent intent = new Intent(PhDoctorActivity.this, SearcherActivity.class);
			intent.putExtra("searcher_type", "doctor");
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Expects msg.what 0 with obj as Object[]{Bitmap, ImageView}; a null bitmap leaves the view
	 * unchanged. The handler is created with the activity, so messages run on its thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Object[] object;
			switch(msg.what){
			case 0:
				object=(Object[])msg.obj;
				Bitmap bitmap=(Bitmap)object[0];
				if(bitmap!=null)
				{
					ImageView iv_icon=(ImageView)object[1];
					iv_icon.setImageBitmap(bitmap);
				}
				break;
			}
		}
		
	};
}
