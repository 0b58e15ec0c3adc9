/*
 * Lets the user type a name and search departments, doctors or hospitals, with the kind chosen by
 * the searcher_type intent extra, then shows the matches in one list. The submit button runs one
 * of three GsonServlet queries, and each success callback stores its list in a field and sets a
 * matching adapter. A later item click reads the entry at the clicked position from that same
 * field. Depending on from_where, a click either broadcasts the chosen department or hospital back
 * and closes, or opens a detail screen, writing selected ids and names into static Config fields
 * that later searches and screens read.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.HospitalListAdapter;
import com.selmeria.zsyy.glzyy.adapter.PhDeptInfoAdapter;
import com.selmeria.zsyy.glzyy.adapter.PhDoctorAdapter;
import com.selmeria.zsyy.glzyy.entity.DeptInfo;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.request.MobileHospitalInfoReq;
import com.selmeria.zsyy.glzyy.request.PhDeptInfoReq;
import com.selmeria.zsyy.glzyy.request.PhDoctorReq;
import com.selmeria.zsyy.glzyy.response.MobileHospitalListRes;
import com.selmeria.zsyy.glzyy.response.PhDeptRes;
import com.selmeria.zsyy.glzyy.response.PhDoctorRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 模糊查找
 */
public class SearcherActivity extends FinalActivity {
	
	@ViewInject(id=R.id.et_seacher)
	EditText et_searcher;
	@ViewInject(id=R.id.lv_searcher)
	ListView lv_searcher;
	@ViewInject(click="onMyClick",id=R.id.btn_submit)
	Button btn_submit;
	/**
	 * One of "dept", "doctor" or "hospital"; any other value makes the submit button run no query,
	 * so the list stays empty.
	 */
	private String searcher_type;
	/**
	 * Each of these lists is replaced only by a non-empty query result, and it is the list the
	 * item click indexes; since searcher_type is fixed, only the list matching it is ever read.
	 */
	private List<DeptInfo> phDeptInfos;
	private List<PhDoctorInfo> phDoctorInfos;
	private List<PhHospitalInfo> infoList;
	/**
	 * For department and hospital results, decides whether a click sends a broadcast back
	 * ("from_order_dept", "from_order_hospital") or opens a new screen.
	 */
	private String from_where;
	/**
	 * Passed unchanged to setIsFeatureDept on every department request.
	 */
	private String isFeaturedept;
	/**
	 * Only forwarded to DepCityActivity when a department is opened.
	 */
	private String orderType;
	

    /**
     * The four extras are read once here and stay fixed for the activity's life, so the launching
     * intent decides which branch every later click takes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searcher);
        Intent intent = getIntent();
        searcher_type = intent.getStringExtra("searcher_type");
        from_where = intent.getStringExtra("from_where");
        isFeaturedept = intent.getStringExtra("isFeaturedept");
        orderType = intent.getStringExtra("orderType");
        lv_searcher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = null;
				// position indexes the list set by the latest successful query, the same list the
				// current adapter shows, so the entry the user tapped is the one used.
				if("dept".equals(searcher_type))
				{
					if("from_order_dept".equals(from_where))
					{
						// The listener receives the name and id on action "searcher_dept"; finish
						// and return skip the startActivity at the end, since this path builds no
						// intent.
						Intent broadcast = new Intent("searcher_dept");
						broadcast.putExtra("dep_name", phDeptInfos.get(position).getDept_Name());
                       		broadcast.putExtra("dep_id", phDeptInfos.get(position).getId());
						sendBroadcast(broadcast);
						finish();
						return;
					}else{
						// The department id travels with Config.hosName, which an earlier hospital
						// selection set.
						intent = new Intent(SearcherActivity.this,DepCityActivity.class);
						intent.putExtra("orderType", orderType);
						intent.putExtra("dep_id",phDeptInfos.get(position).getId());
						intent.putExtra("hos_name", Config.hosName);
					}
				}else if("doctor".equals(searcher_type)){
					PhDoctorInfo phDoctorInfo = phDoctorInfos.get(position);
					intent = new Intent(SearcherActivity.this,DoctorInfoActivity.class);
					// Config fields are written before the screen starts, so DoctorInfoActivity
					// and later code can read the chosen doctor even without the extras.
					Config.doctorId=phDoctorInfo.getId();
					Config.deptName=phDoctorInfo.getDepName();
					Config.docName = phDoctorInfo.getDoctor_Name();
					intent.putExtra("docName",phDoctorInfo.getDoctor_Name());
					// userId is added only when present, so hasExtra on the receiving side tells
					// whether the doctor has one.
					if (phDoctorInfo.getUserId() != null) {
						intent.putExtra("userId",phDoctorInfo.getUserId());
					}
					intent.putExtra("deptName",phDoctorInfo.getDepName());
					intent.putExtra("level",phDoctorInfo.getLevel());
					intent.putExtra("photo",phDoctorInfo.getPhoto());
					intent.putExtra("introduce",phDoctorInfo.getIntroduce());
					intent.putExtra("docDuties",phDoctorInfo.getJob_title());
					intent.putExtra("docSpecialties",phDoctorInfo.getExpertise());
					intent.putExtra("serviceHospId", phDoctorInfo.getServiceHospId());
					intent.putExtra("serviceDeptId", phDoctorInfo.getServiceDeptId());
					intent.putExtra("serviceExpertId", phDoctorInfo.getServiceExpertId());
				}else if("hospital".equals(searcher_type)){
					PhHospitalInfo phHospitalInfo = infoList.get(position);
					if("from_order_hospital".equals(from_where))
					{
						// Same pattern as departments: action "searcher_hospital" carries the name
						// and id back, then this screen closes.
						Intent broadcast = new Intent("searcher_hospital");
						broadcast.putExtra("hos_name", phHospitalInfo.getHospName());
                       	broadcast.putExtra("hos_id", phHospitalInfo.getId());
						sendBroadcast(broadcast);
						finish();
						return;
					}else{
						intent = new Intent(SearcherActivity.this,SystemHomePageActivity.class);
						intent.putExtra("hospName", phHospitalInfo.getHospName());
						// Changing Config.hosId here points later department and doctor searches
						// at this hospital.
						Config.hosId = phHospitalInfo.getId();
						Config.hosName = phHospitalInfo.getHospName();
						intent.putExtra("hospLat", phHospitalInfo.getLatitude());
						intent.putExtra("hospLon", phHospitalInfo.getLongitude());
					}
					
				}
				// This screen finishes after opening the detail screen, so pressing back does not
				// return to the search.
				startActivity(intent);
				finish();
			}
		});
    }
    
    /**
     * Empty text closes the screen instead of searching; otherwise the text goes to the query that
     * matches searcher_type.
     */
    public void onMyClick(View v) {
    	switch (v.getId()) {
		case R.id.btn_submit:
			String searcher_condition = et_searcher.getText().toString();
			if(searcher_condition==null||"".equals(searcher_condition))
			{
				finish();
				break;
			}
			if(searcher_condition!=null&&!"".equals(searcher_condition))
			{
				if("dept".equals(searcher_type))
				{
					queryData(searcher_condition);
				}else if("doctor".equals(searcher_type))
				{
					queryDoctor(searcher_condition);
				}else if("hospital".equals(searcher_type))
				{
					queryHospData(searcher_condition);
				}
			}
			break;
		default:
			break;
		}
    }
   /**
    * 查询科室
    */
   private void queryData(String deptname) {
       // A department search needs a hospital: a null or empty Config.hosId gives a long toast and
       // sends no request.
       if (Config.hosId != null && !"".equals(Config.hosId)) {
           PhDeptInfoReq deptReq = new PhDeptInfoReq();
           deptReq.setHosID(Config.hosId);
           // Page size and index go out as empty strings, with operation type "4" and the typed
           // name.
           deptReq.setPageSize("");
           deptReq.setPageIndex("");
           deptReq.setOperType("4");
           deptReq.setDepName(deptname);
           deptReq.setIsFeatureDept(isFeaturedept);
           GsonServlet<PhDeptInfoReq, PhDeptRes> gServlet = new GsonServlet<PhDeptInfoReq, PhDeptRes>(SearcherActivity.this);
           gServlet.request(deptReq, PhDeptRes.class);
           gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDeptInfoReq, PhDeptRes>() {
               @Override
               public void onResponseEnd(PhDeptInfoReq commonReq,
                                         PhDeptRes commonRes, boolean result, String errmsg,
                                         int responseCode) {

               }

               @Override
               public void onResponseEndSuccess(PhDeptInfoReq commonReq,
                                                PhDeptRes commonRes, String errmsg, int responseCode) {
                   // A null response, a null list or zero rows all show "数据为空" and keep the
                   // previous list and adapter, so earlier results stay on screen and stay
                   // clickable.
                   if (commonRes != null && commonRes.getPhDeptInfos() != null && commonRes.getPhDeptInfos().size() > 0) {
                       phDeptInfos = commonRes.getPhDeptInfos();
                       PhDeptInfoAdapter adapter = new PhDeptInfoAdapter(phDeptInfos,SearcherActivity.this,null);
                       lv_searcher.setAdapter(adapter);
                   } else {
                       Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT).show();
                   }

               }

               @Override
               public void onResponseEndErr(PhDeptInfoReq commonReq,
                                            PhDeptRes commonRes, String errmsg, int responseCode) {
                   // Errors show the returned message as is and leave the list unchanged.
                   Toast.makeText(getApplicationContext(), errmsg,
                           Toast.LENGTH_SHORT).show();
               }
           });
       } else {
           Toast.makeText(SearcherActivity.this, "医院Id不能为空", Toast.LENGTH_LONG).show();
       }
   }
   /**
    * 查询医生信息
    */
   private void queryDoctor(String docName) {
       // Only an empty Config.hosId stops the doctor search, with a long toast.
       if("".equals(Config.hosId)){
       	Toast.makeText(SearcherActivity.this, "医院id为空", Toast.LENGTH_LONG).show();

           return;
       }

       PhDoctorReq req = new PhDoctorReq();
       req.setHosID(Config.hosId);
       req.setDocName(docName);
       // The department filter is added only when Config.deptId is not the empty string, so a
       // department chosen earlier narrows the search.
       if(!"".equals(Config.deptId)){
       	req.setDept_Id(Config.deptId);
       }

       // The window runs from the start of the date getNewData gives for 1 to the end of the date
       // it gives for 7: a date string D becomes "D 00:00:00" for the start and "D 23:59:59" for
       // the end.
       req.setStartDate(DataUtils.getNewData("yyyy-MM-dd",1)+" 00:00:00");
       req.setEndDate(DataUtils.getNewData("yyyy-MM-dd", 7)+" 23:59:59");
       req.setOperType("5");

       GsonServlet<PhDoctorReq, PhDoctorRes> gsServlet = new GsonServlet<PhDoctorReq, PhDoctorRes>(SearcherActivity.this);
       gsServlet.request(req, PhDoctorRes.class);
       gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<PhDoctorReq, PhDoctorRes>() {
           @Override
           public void onResponseEnd(PhDoctorReq commonReq,
                                     PhDoctorRes commonRes, boolean result, String errmsg,
                                     int responseCode) {

           }

           @Override
           public void onResponseEndSuccess(PhDoctorReq commonReq,
                                            PhDoctorRes commonRes, String errmsg, int responseCode) {
               if (commonRes != null && commonRes.getPhDoctorInfos() != null && commonRes.getPhDoctorInfos().size() > 0) {
                   phDoctorInfos = commonRes.getPhDoctorInfos();
                   // The doctor adapter gets this activity's handler, which applies images passed
                   // to it in message 0.
                   PhDoctorAdapter adapter = new PhDoctorAdapter(SearcherActivity.this,phDoctorInfos,handler);
                   lv_searcher.setAdapter(adapter);
               } else {
                   Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT).show();
               }

           }

           @Override
           public void onResponseEndErr(PhDoctorReq commonReq,
                                        PhDoctorRes commonRes, String errmsg, int responseCode) {
               Toast.makeText(getApplicationContext(), errmsg,
                       Toast.LENGTH_SHORT).show();
           }
       });
   }
   /**
    * 查询医院
    * @param hospName
    */
   private void queryHospData(String hospName) {
   	 // A hospital search needs no selected hospital: the name goes inside a PhHospitalInfo wrapped
   	 // by the request, with operation type "323".
   	 MobileHospitalInfoReq req = new MobileHospitalInfoReq();
       PhHospitalInfo hospinfoReq = new PhHospitalInfo();
       hospinfoReq.setHospName(hospName);
       req.setPhHospitalInfo(hospinfoReq);
       req.setOperType("323");

       GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes> hospitallistServlet = new GsonServlet<MobileHospitalInfoReq, MobileHospitalListRes>(SearcherActivity.this);
       hospitallistServlet.request(req, MobileHospitalListRes.class);
       hospitallistServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHospitalListRes>() {
           @Override
           public void onResponseEnd(
                   MobileHospitalInfoReq commonReq,
                   MobileHospitalListRes commonRes, boolean result,
                   String errmsg, int responseCode) {

           }

           @Override
           public void onResponseEndSuccess(
                   MobileHospitalInfoReq commonReq,
                   MobileHospitalListRes commonRes, String errmsg,
                   int responseCode) {
               // Same empty rule as the other searches: no rows leaves the old hospital list and
               // adapter in place.
               if (commonRes != null && commonRes.getHostpitalInfoList() != null && commonRes.getHostpitalInfoList().size() > 0) {
            	   infoList = commonRes.getHostpitalInfoList();
                   HospitalListAdapter adapter = new HospitalListAdapter(SearcherActivity.this, infoList);
                   lv_searcher.setAdapter(adapter);
               } else {
                   Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT).show();
               }

           }

           @Override
           public void onResponseEndErr(
                   MobileHospitalInfoReq commonReq,
                   MobileHospitalListRes commonRes, String errmsg,
                   int responseCode) {
               Toast.makeText(getApplicationContext(), errmsg,
                       Toast.LENGTH_SHORT).show();
           }
       });
   }
   
   /**
    * For what 0, obj must be an Object[] holding a Bitmap and then its ImageView; a null bitmap
    * leaves the view as it was, and other codes are ignored.
    */
   private Handler handler  = new Handler(){
       public void handleMessage(Message msg) {
           switch (msg.what) {
               case 0:
               	Object[] object = (Object[])msg.obj;
               	Bitmap bitmap = (Bitmap) object[0];
               	if(bitmap!=null){
               		ImageView iv_icon = (ImageView) object[1];
               		iv_icon.setImageBitmap(bitmap);
               	}
               	break;
            default:
           	 break;
           }
       };
   };
}
