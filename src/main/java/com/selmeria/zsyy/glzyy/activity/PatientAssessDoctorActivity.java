/*
 * Shows the logged-in patient's name and account, taken from the shared Config, and reads the
 * order, expert, hospital, department and hospital name from the launching intent. Tapping the
 * post view rounds the two star ratings up to a whole-number score and submits it with the typed
 * text as a doctor score request ("330"). A zero error number shows a success toast and closes the
 * screen, while a transport error toasts the server message. Requests are asynchronous through
 * GsonServlet, so results arrive in listener callbacks.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhDoctorComment;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import com.selmeria.zsyy.glzyy.entity.PhDoctorScore;
import com.selmeria.zsyy.glzyy.entity.PhUser;
import com.selmeria.zsyy.glzyy.request.MobileDoctorCommentReq;
import com.selmeria.zsyy.glzyy.request.MobileDoctorScoreReq;
import com.selmeria.zsyy.glzyy.request.MobilePhDoctorInfoReq;
import com.selmeria.zsyy.glzyy.response.MobilePhDoctorInfoRes;
import com.ideal2.base.gson.CommonRes;
import com.ideal2.base.gson.GsonServlet;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 患者端评价医生
 */
public class PatientAssessDoctorActivity extends FinalActivity{
	
    /**
     * Every injected view sends its clicks to afinalClick, but only the btn_back and
     * tv_post_message ids do anything there; clicks on the other views fall through the switch.
     */
    @ViewInject(id=R.id.ratingbar_effects,click="afinalClick")
    RatingBar ratingbar_effects;
    @ViewInject(id=R.id.ratingbar_service,click="afinalClick")
    RatingBar ratingbar_service;
    @ViewInject(id=R.id.tv_patient_name,click="afinalClick")
    TextView tv_patient_name;
    @ViewInject(id=R.id.tv_patient_phone,click="afinalClick")
    TextView tv_patient_phone;
    @ViewInject(id=R.id.tv_shjb,click="afinalClick")
    TextView tv_shjb;
    @ViewInject(id=R.id.et_shjb,click="afinalClick")
    EditText et_shjb;
    @ViewInject(id=R.id.btn_back,click="afinalClick")
    Button btn_back;
    @ViewInject(id=R.id.tv_post_message,click="afinalClick")
    TextView tv_post_message;
    @ViewInject(id=R.id.et_assess_content,click="afinalClick")
    EditText et_assess_content;
    
    //就诊人
    private PhUser phUsers;

    //doctorId
    private String doctorId;
    //orderId
    private String orderId;
    
    /**
     * Intent extras filled in onCreate; each is null when the launching intent lacks that key.
     * expertId, not doctorId, is what goes out as the doctor id in sendDoctorScore.
     */
    private String expertId;
    private String hospitalId;
    private String hDeptId;
    private String hosName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_assess_doctor);
		// Config.phUsers must already be set before this screen opens, because initData and
		// sendDoctorScore dereference it without a check.
		this.phUsers=Config.phUsers;
		this.doctorId=Config.doctorId;
		this.orderId=getIntent().getStringExtra("orderId");
		this.expertId=getIntent().getStringExtra("expertId");
		this.hospitalId=getIntent().getStringExtra("hospitalId");
		this.hDeptId=getIntent().getStringExtra("hDeptId");
		this.hosName=getIntent().getStringExtra("hosName");
		// Must come after setContentView, which inflates the layout that the injected views come
		// from.
		initData();
	}
	
	/**查询医生信息*/
	private void queryDoctor() {
		MobilePhDoctorInfoReq req = new MobilePhDoctorInfoReq();
		req.setHospId(hospitalId);
		req.setDeptId(hDeptId);
		req.setExpertId(expertId);
		req.setOperType("346");
		GsonServlet<MobilePhDoctorInfoReq, MobilePhDoctorInfoRes> gServlet = new GsonServlet<MobilePhDoctorInfoReq, MobilePhDoctorInfoRes>(
				this);
		gServlet.request(req, MobilePhDoctorInfoRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhDoctorInfoReq, MobilePhDoctorInfoRes>() {
			@Override
			public void onResponseEndErr(MobilePhDoctorInfoReq commonReq,
					MobilePhDoctorInfoRes commonRes, String errmsg,
					int responseCode) {
			}
			
			@Override
			public void onResponseEndSuccess(MobilePhDoctorInfoReq commonReq,
					MobilePhDoctorInfoRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null) {
					PhDoctorInfo doctorInfo=commonRes.getDoctorInfo();
					doctorId=doctorInfo.getId();
				}
			}
			
			@Override
			public void onResponseEnd(MobilePhDoctorInfoReq commonReq,
					MobilePhDoctorInfoRes commonRes, boolean result,
					String errmsg, int responseCode) {
			}
		});
	}
	  /**
     * 初始化数据
     */
	private void initData() {
		// The patient's account value is displayed in the phone field.
		tv_patient_name.setText(phUsers.getName());
		tv_patient_phone.setText(phUsers.getUser_Account());
		
	}
	
	 /**
     * 监听事件
     * @param v
     */
    public void afinalClick(View v){
    	switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_post_message:
			//发送评价信息
			sendAssessInfo();
			break;
		}
    }
	
	private void sendAssessInfo() {
		//疗效评分
		float effects_score=	ratingbar_effects.getRating();
		// RatingBar returns a float, so half-star values are possible if the layout allows steps
		// smaller than one.
		float service_socre=ratingbar_service.getRating();
		//医生综合评分
		int doctor_socre=(int) Math.ceil((effects_score+service_socre)/2);
		
		sendDoctorScore(doctor_socre);
		
		
	}    
    
	/**
	 * Posts a comment ("320") and, only if the reply's error number is 0, then submits the score.
	 * The comment therefore goes first and the score is sent only after it succeeds, with the
	 * score captured as final for the callback.
	 */
	private void sendMobiledoctorComment(PhDoctorComment pdc,final int doctor_socre) {
		MobileDoctorCommentReq req=new MobileDoctorCommentReq();
		req.setPhDoctorComment(pdc);
		req.setOperType("320");
		GsonServlet<MobileDoctorCommentReq, CommonRes> gServlet = new GsonServlet<MobileDoctorCommentReq, CommonRes>(this);
		gServlet.request(req, CommonRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileDoctorCommentReq, CommonRes>() {
			@Override
			public void onResponseEndErr(MobileDoctorCommentReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(PatientAssessDoctorActivity.this, errmsg, Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onResponseEndSuccess(MobileDoctorCommentReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				if(commonRes!=null){
					// A null response or a non-zero error number ends the chain silently, so the
					// score is not sent.
					if(commonRes.getErrMsgNo()==0){
						sendDoctorScore(doctor_socre);
					}
				}
			}
			
			@Override
			public void onResponseEnd(MobileDoctorCommentReq commonReq,
					CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}
		});
	}
	/** 医生评分*/
	private void sendDoctorScore(int docScore) {
		// The score record carries expertId as the doctor id and the hospital id and name from the
		// intent.
		PhDoctorScore pds=new PhDoctorScore();
		pds.setDocId(expertId);
		pds.setHospitalId(hospitalId);
		// Blank or whitespace-only input is sent as an empty string. Any other text is sent
		// untrimmed, so " good " is sent exactly as typed.
		if(et_assess_content.getText()!=null&& !"".equals(et_assess_content.getText().toString().trim())){
			pds.setContent(et_assess_content.getText().toString());
		}else{
			pds.setContent("");
		}
		pds.setHospitalName(hosName);
		pds.setDocScore(docScore);
		// Links the score to the patient held in Config.
		pds.setUserId(phUsers.getId());
		MobileDoctorScoreReq req=new MobileDoctorScoreReq();
		req.setDoctorScore(pds);
		req.setOperType("330");
		GsonServlet<MobileDoctorScoreReq, CommonRes> gServlet = new GsonServlet<MobileDoctorScoreReq, CommonRes>(this);
		gServlet.request(req, CommonRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileDoctorScoreReq, CommonRes>() {
			
			@Override
			public void onResponseEndErr(MobileDoctorScoreReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				Toast.makeText(PatientAssessDoctorActivity.this, errmsg, Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onResponseEndSuccess(MobileDoctorScoreReq commonReq,
					CommonRes commonRes, String errmsg, int responseCode) {
				// On a null response or a non-zero error number no message is shown and the screen
				// stays open for another attempt.
				if(commonRes!=null){
					if(commonRes.getErrMsgNo()==0){
						//提交评价成功
						Toast.makeText(PatientAssessDoctorActivity.this, "提交评价成功", Toast.LENGTH_LONG).show();
						finish();
					}
				}
			}
			
			@Override
			public void onResponseEnd(MobileDoctorScoreReq commonReq,
					CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {
			}
		});
	}
	
}
