/*
 * Shows the line items of one record opened from the list screen. onCreate reads patientID,
 * hisSwiftID, rcptNo and the detail code from the Intent and sends them all in one request. A paid
 * row supplies rcptNo and an unpaid row supplies hisSwiftID, so the missing extra is null. A
 * non-null item list is posted to mHandler, which sets the adapter with the same detail code. A
 * null result or an error shows the no-record layout instead.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.PaymentRecordDetailAdapter;
import com.selmeria.zsyy.glzyy.entity.ListRecipePayed;
import com.selmeria.zsyy.glzyy.request.ListRecipePayedReq;
import com.selmeria.zsyy.glzyy.response.ListRecipePayedRes;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PaymentRecordDetailActivity extends FinalActivity{
    
    @ViewInject(id = R.id.lv_recordlist)
    ListView lvRecordList;                          //显示列表
    
    /**
     * These detail codes differ from the list screen's 398 and 400. The list screen puts one of
     * them in the selectIndex extra.
     */
    public static final String UNPAYMENTRECORD = "399";   //未缴费记录
    public static final String PAYMENTRECORD = "401";     //缴费记录
    
    private String patientID;       //病人ID
    private String rcptNo;          //交款单编码
    private String hisSwiftID;      //处方流水号
    
    @ViewInject(click = "onFinalClick", id = R.id.btn_back)
    Button btnBack;
    
    @ViewInject(id = R.id.rl_ishave_rewords)
    RelativeLayout rl_ishave_rewords;
    
    /**
     * Replaced in onCreate by the Intent's value, which is null if the extra is absent. The same
     * value is sent as operType and given to the adapter.
     */
    private String selectIndex = "";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentrecorddetail);
        
        Intent intent = getIntent();
        patientID = intent.getStringExtra("patientID");
        hisSwiftID = intent.getStringExtra("hisSwiftID");
        rcptNo = intent.getStringExtra("rcptNo");
        selectIndex = intent.getStringExtra("selectIndex");
        
        setListener();       //初始化监听器
        // The details are fetched once, when the screen is created. No later step in this class
        // refreshes them.
        getPaymentRecordDetail(selectIndex);  //获取记录详情
    }
    
    /**
     * 初始化所有控件监听器
     */
    private void setListener(){
    }
    
    public void onFinalClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }

    /**
     * 获取支付详情
     * @param operType
     * Params:operType : 401已支付详情；399未支付详情;
     */
    private void getPaymentRecordDetail(String operType) {
        ListRecipePayedReq asyReq = new ListRecipePayedReq();
        asyReq.setPatientID(patientID);
        asyReq.setHisSwiftID(hisSwiftID);
        asyReq.setRcptNo(rcptNo);
        asyReq.setOperType(operType);  //401已支付详情；399未支付详情;
        
        GsonServlet<ListRecipePayedReq, ListRecipePayedRes> gsonServlet = new GsonServlet<ListRecipePayedReq, ListRecipePayedRes>(
                this);
        
        gsonServlet.request(asyReq, ListRecipePayedRes.class);
        gsonServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<ListRecipePayedReq, ListRecipePayedRes>() {

            public void onResponseEnd(ListRecipePayedReq commonReq,
                    ListRecipePayedRes commonRes, boolean result,
                    String errmsg, int responseCode) {
                
            }

            public void onResponseEndSuccess(ListRecipePayedReq commonReq,
                    ListRecipePayedRes commonRes, String errmsg,
                    int responseCode) {
                
                // A non-null empty list skips this branch and shows an empty list rather than the
                // no-record layout.
                if(commonRes==null || commonRes.getItems()==null){
                    rl_ishave_rewords.setVisibility(View.VISIBLE);
                    lvRecordList.setVisibility(View.GONE);
                }else{
                    rl_ishave_rewords.setVisibility(View.GONE);
                    lvRecordList.setVisibility(View.VISIBLE);
                    List<ListRecipePayed> items = commonRes.getItems();
                    
                    // Code 200 is the only one mHandler acts on. The adapter is built there, on
                    // the thread the handler was created on.
                    Message message = new Message();
                    message.what = 200;
                    message.obj = items;
                    mHandler.sendMessage(message);
                }
            }

            public void onResponseEndErr(ListRecipePayedReq commonReq,
                    ListRecipePayedRes commonRes, String errmsg,
                    int responseCode) {
                // errmsg comes straight from the servlet and is shown as is, before the list is
                // hidden.
                ToastUtil.show(PaymentRecordDetailActivity.this, errmsg);
                rl_ishave_rewords.setVisibility(View.VISIBLE);
                lvRecordList.setVisibility(View.GONE);
            }
        });
    }
    
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 200:
                List<ListRecipePayed> items = (List<ListRecipePayed>) msg.obj;
                PaymentRecordDetailAdapter paymentRecordDetailAdapter = new PaymentRecordDetailAdapter(
                        PaymentRecordDetailActivity.this, items, selectIndex);
                lvRecordList.setAdapter(paymentRecordDetailAdapter);
                break;

            default:
                break;
            }

        }
    };

}
