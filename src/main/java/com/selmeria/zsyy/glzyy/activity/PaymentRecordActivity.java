/*
 * Shows a patient's visit records in an unpaid tab and a paid tab, fetched for one card number and
 * a date range, and opens a detail screen for a tapped row. onCreate sets the start text to today
 * and the end text from DataUtils.getNewData, takes the logged-in user's first card and queries
 * the unpaid tab. Switching tabs, or confirming a date in either picker dialog, calls
 * getListVisitRecord with the shared selectIndex. Its success callback stores the items for their
 * tab and posts them to mHandler, which builds the adapter. The year, month and day fields are
 * shared by both dialogs, so each picker opens on the last date set in either one, confirmed or
 * not.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.PaymentRecordAdapter;
import com.selmeria.zsyy.glzyy.entity.ListVisitPayed;
import com.selmeria.zsyy.glzyy.entity.UserCard;
import com.selmeria.zsyy.glzyy.request.ListVisitRecReq;
import com.selmeria.zsyy.glzyy.response.ListVisitPayedRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PaymentRecordActivity extends FinalActivity implements View.OnClickListener{
    
    @ViewInject(id = R.id.rg_paymentrecord)
    RadioGroup rgPaymentRecord;                     //支付状态选择
    @ViewInject(id = R.id.rbtn_unpaymentrecord)
    RadioButton rbUnPaymentRecord;                  //未缴费记录/未支付记录
    @ViewInject(id = R.id.rbtn_paymentrecord)
    RadioButton rbPaymentRecord;                    //已缴费记录/已支付记录
    
    @ViewInject(id = R.id.lv_recordlist)
    ListView lvRecordList;                          //显示列表
    
    /**
     * Both codes are also the values selectIndex takes. When a row is opened, the detail screen
     * gets its own codes from PaymentRecordDetailActivity instead of these.
     */
    public static final String UNPAYMENTRECORD = "398";   //未缴费记录/未支付记录
    public static final String PAYMENTRECORD = "400";     //缴费记录/已支付记录
    
    /**
     * Filled only by a successful unpaid response and indexed by row position on click, so it must
     * hold the same items the shown adapter was built from. It stays null until the first unpaid
     * response arrives.
     */
    private List<ListVisitPayed> unlistVisitPayeds;        //待缴费记录 
    private List<ListVisitPayed> listVisitPayeds;          //缴费记录
    /**
     * The first card of the logged-in user. It stays null when the user has no cards, and requests
     * are then sent with a null card ID.
     */
    private String cardID;
    
    @ViewInject(click = "onFinalClick", id = R.id.btn_back)
    Button btnBack;
    
    @ViewInject(id = R.id.rl_ishave_rewords)
    RelativeLayout rl_ishave_rewords;
    
    
    
    /*时间选择功能*/
    
    private LayoutInflater imInflater;
    private LinearLayout ll_jiaofei_select_time;//子布局   
    private DatePicker dpToday = null;//日期选择控件  
    private TextView tv_start;//开始日期
    private TextView tv_end;//结束日期
    //当前的年月日
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private Calendar c;
    
    /**
     * The current tab. The row click handler, the response callbacks and mHandler all read it, so
     * it must change before the matching request is sent.
     */
    private String selectIndex = UNPAYMENTRECORD;
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentrecord);
        
        imInflater = LayoutInflater.from(this);
        ll_jiaofei_select_time = (LinearLayout) this.findViewById(R.id.ll_jiaofei_select_time);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);
        
        c = Calendar.getInstance();
        
        this.year = c.get(Calendar.YEAR);// 获取当前年份
        this.month = c.get(Calendar.MONTH);// 获取当前月份
        this.day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期   
        //转化成日期类型
        Date today = new Date(year-1900,month,day);
        String start = DataUtils.ConverToString(today);
     
        tv_start.setText(start);//刚刚进去开始日期显示当前日期
        // Both texts are later read back, trimmed, as the request's begin and end dates. Their
        // format therefore has to stay what the request expects.
        tv_end.setText(DataUtils.getNewData("yyyy-MM-dd",30));//结束日期
        
        
        
        
        
        
        setListener();       //初始化监听器
        // With no logged-in user only a toast is shown. No request is made and the list stays as
        // the layout defines it.
        if (Config.phUsers == null) {
            ToastUtil.show(this, "请登录...");
        } else {
            List<UserCard> listUserCard = Config.phUsers.getPhUserCard();
            if (null != listUserCard && listUserCard.size() > 0) {
                cardID = listUserCard.get(0).getCard_Num();
            }
            getListVisitRecord(cardID, selectIndex);     //默认查询未缴费记录
        }
    }
    
    /**
     * 初始化所有控件监听器
     */
    private void setListener(){
        rgPaymentRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {  
                switch(checkedId) {  
                case R.id.rbtn_unpaymentrecord:  //选择未支付/未缴费记录 
                    // Hiding the date row on the unpaid tab does not clear the dates. The unpaid
                    // request still sends the current start and end texts.
                    ll_jiaofei_select_time.setVisibility(View.GONE);
                    rbUnPaymentRecord.setBackgroundResource(R.drawable.tyhealth_tableft_down);
                    rbPaymentRecord.setBackgroundResource(R.drawable.tyhealth_tabright_up);
                    selectIndex = UNPAYMENTRECORD;
                    break;  
                        
                case R.id.rbtn_paymentrecord:    //选择已支付/已缴费记录
                    ll_jiaofei_select_time.setVisibility(View.VISIBLE);
                    rbUnPaymentRecord.setBackgroundResource(R.drawable.tyhealth_tableft_up);
                    rbPaymentRecord.setBackgroundResource(R.drawable.tyhealth_tabright_down);
                    selectIndex = PAYMENTRECORD;
                    break;  
                }  
                // This runs after the switch, so an unmatched id still re-queries with the
                // unchanged selectIndex. The rows of the tab left are hidden until the new tab's
                // response shows its own.
                lvRecordList.setVisibility(View.GONE);
                getListVisitRecord(cardID, selectIndex);
            }  
        });        
        
        // position indexes the list of the current tab. A paid row passes rcptNo and an unpaid row
        // passes hisSwiftID, each with the detail screen's own code. The other key is left out, so
        // it arrives as null there.
        lvRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(PaymentRecordActivity.this, PaymentRecordDetailActivity.class);
                if (selectIndex.equals(PAYMENTRECORD)) {
                    ListVisitPayed listVisitPayed = listVisitPayeds.get(position);
                    intent.putExtra("patientID", listVisitPayed.getPatientID());
                    intent.putExtra("rcptNo", listVisitPayed.getRcptNo());
                    intent.putExtra("selectIndex", PaymentRecordDetailActivity.PAYMENTRECORD);
                } else if (selectIndex.equals(UNPAYMENTRECORD)) {
                    ListVisitPayed listVisitPayed = unlistVisitPayeds.get(position);
                    intent.putExtra("patientID", listVisitPayed.getPatientID());
                    intent.putExtra("hisSwiftID", listVisitPayed.getHisSwiftID());
                    intent.putExtra("selectIndex", PaymentRecordDetailActivity.UNPAYMENTRECORD);
                }
                startActivity(intent);
            }
        });
    }
    
    public void onFinalClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }
    
    /**
     * 获取缴费记录/支付记录
     * @param cardID
     */
    private void getListVisitRecord(String cardID, String operType) {
        // Each call makes a new servlet, so several requests can be in flight at once. A response
        // is applied only while its tab is still the one shown.
        ListVisitRecReq asyReq = new ListVisitRecReq();
        asyReq.setCardID(cardID);
        asyReq.setOperType(operType);  //400已支付；398未支付;
        //时间段查询
        asyReq.setBeginDate(tv_start.getText().toString().trim());
        asyReq.setEndDate(tv_end.getText().toString().trim());
        GsonServlet<ListVisitRecReq, ListVisitPayedRes> gsonServlet = new GsonServlet<ListVisitRecReq, ListVisitPayedRes>(
                this);
        
        gsonServlet.request(asyReq, ListVisitPayedRes.class);
        gsonServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<ListVisitRecReq, ListVisitPayedRes>() {

            public void onResponseEnd(ListVisitRecReq commonReq,
                    ListVisitPayedRes commonRes, boolean result, String errmsg,
                    int responseCode) {

            }

            public void onResponseEndSuccess(ListVisitRecReq commonReq,
                    ListVisitPayedRes commonRes, String errmsg,
                    int responseCode) {
                // For example, the user leaves the paid tab for the unpaid one before the paid
                // reply arrives. operType is then 400 while selectIndex is 398, so the late paid
                // items are dropped.
                if (!operType.equals(selectIndex)) {
                    return;
                }
                // When there are no items, the list is hidden and the no-record layout is shown.
                if(commonRes==null || commonRes.getItems()==null){
                	rl_ishave_rewords.setVisibility(View.VISIBLE);
                	lvRecordList.setVisibility(View.GONE);
                }else{
                	 // A non-null but empty item list takes this branch. It shows an empty list
                	 // rather than the no-record layout.
                	 rl_ishave_rewords.setVisibility(View.GONE);
                     lvRecordList.setVisibility(View.VISIBLE);
                     List<ListVisitPayed> items = commonRes.getItems();
                     // The captured operType is the tab shown, so the row clicks index this list.
                     if (UNPAYMENTRECORD.equals(operType)) {
                         unlistVisitPayeds = items;
                     } else if (PAYMENTRECORD.equals(operType)){
                         listVisitPayeds = items;
                     }
                     // The items reach the adapter through mHandler, whose only handled code is
                     // 200. The handler was created with the activity and runs on its thread.
                     Message message = new Message();
                     message.what = 200;
                     message.obj = items;
                     mHandler.sendMessage(message);
                }
            }

            public void onResponseEndErr(ListVisitRecReq commonReq,
                    ListVisitPayedRes commonRes, String errmsg,
                    int responseCode) {
                // The toast is shown before the tab check, so an error from a tab the user has
                // left still shows a message.
                ToastUtil.show(PaymentRecordActivity.this, errmsg);
                if (!operType.equals(selectIndex)) {
                    return;
                }
                //添加了背景
                rl_ishave_rewords.setVisibility(View.VISIBLE);
                lvRecordList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 收到记录后刷新列表
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Any other code falls through to default and is ignored.
            case 200:
                // The adapter is given selectIndex as it is when the message is handled; a tab
                // switch since then hides the list until that tab's own response arrives.
                List<ListVisitPayed> items = (List<ListVisitPayed>) msg.obj;
                PaymentRecordAdapter paymentRecordAdapter = new PaymentRecordAdapter(
                        PaymentRecordActivity.this, items, selectIndex);
                lvRecordList.setAdapter(paymentRecordAdapter);
                break;

            default:
                break;
            }

        }
    };

  //日期选择功能
 	@Override
 	public void onClick(View v) {
 		// Both date texts open the same kind of dialog. The date the user confirms sets one end of
 		// the range, and moveDate derives the other.
 		switch (v.getId()) {
 		case R.id.tv_start:
 			AlertDialog.Builder builder = new AlertDialog.Builder(PaymentRecordActivity.this); 
             builder.setTitle("查询范围为一个月之内！！"); 
 	            View v1 = imInflater.inflate(R.layout.item_date_time, null);  
 	            dpToday = (DatePicker) v1.findViewById(R.id.today);  
 	            // The picker starts from the shared fields. Each scroll writes back at once, so a
 	            // cancelled dialog still moves the date the next dialog opens on.
 	            dpToday.init(year, month, day,       //及时显示日期的变化              
 	            		new DatePicker.OnDateChangedListener() { 
 	                          @Override 
 	                          public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) { 
 	                         	 // The qualifier is needed because the parameter year hides the
 	                         	 // field. monthOfYear and dayOfMonth have other names, so month
 	                         	 // and day need none.
 	                         	 PaymentRecordActivity.this.year=year; 
 	                              month=monthOfYear; 
 	                              day=dayOfMonth; 
 	                      
 	                          } 
 	                    }); 
 	            builder.setPositiveButton("确定", new   
                         DialogInterface.OnClickListener() { 
 	                public void onClick(DialogInterface dialog, int which) { 
 	               	 
 	                		// The deprecated Date(int, int, int) constructor counts years from
 	                		// 1900 and months from zero. The year is therefore reduced by 1900,
 	                		// and the Calendar-style month is passed unchanged.
 	                		Date date = new Date(year-1900,month,day);
 	                		String newDate = DataUtils.ConverToString(date);
 	                		tv_start.setText(newDate);
 	                		// If moveDate throws, the start text has already changed but the
 	                		// end date is not updated and no request is sent.
 	                		try {
  							// The start text is moved by 0, 1, 0, while the end dialog moves the
  							// end text by 0, -1, 0. Either choice recomputes the other end, and
  							// the range is always re-queried for the current tab.
  							tv_end.setText(DataUtils.moveDate(tv_start.getText().toString().trim(), 0, 1, 0));
  							//请求数据个更新布局
  							getListVisitRecord(cardID, selectIndex);
  						} catch (Exception e) {
  							e.printStackTrace();
  						}
 	                } 
 	            }); 
 	            
 	            builder.setNegativeButton("取消", 
 	                      new DialogInterface.OnClickListener() { 
 	                          public void onClick(DialogInterface dialog, int which) { 
 	                              // Do nothing 
 	                          } 
 	                      }); 
 	            builder.setView(v1); 
 	            builder.show(); 
 		break;
 		case R.id.tv_end :
 			AlertDialog.Builder builder2 = new AlertDialog.Builder(PaymentRecordActivity.this); 
            builder2.setTitle("查询范围为一个月之内！！"); 
	            View v2 = imInflater.inflate(R.layout.item_date_time, null);  
	            // dpToday is replaced each time a dialog opens and only ever refers to the newest
	            // picker.
	            dpToday = (DatePicker) v2.findViewById(R.id.today);  
	            dpToday.init(year, month, day,       //及时显示日期的变化              
	            		new DatePicker.OnDateChangedListener() { 
	                          @Override 
	                          public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) { 
	                         	 PaymentRecordActivity.this.year=year; 
	                              month=monthOfYear; 
	                              day=dayOfMonth; 
	                      
	                          } 
	                    }); 
	            builder2.setPositiveButton("确定", new   
                        DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface dialog, int which) { 
	               	 
	                		Date date = new Date(year-1900,month,day);
	                		String newDate = DataUtils.ConverToString(date);
	                		tv_end.setText(newDate);
	                		try {
 							// As in the start dialog, if moveDate throws, the end text is already
 							// changed, the start text keeps its old value and no request is sent.
 							tv_start.setText(DataUtils.moveDate(tv_end.getText().toString().trim(), 0, -1, 0));
 							//请求数据个更新布局
 							getListVisitRecord(cardID, selectIndex);
 						} catch (Exception e) {
 							e.printStackTrace();
 						}
	                } 
	            }); 
	            
	            builder2.setNegativeButton("取消", 
	                      new DialogInterface.OnClickListener() { 
	                          public void onClick(DialogInterface dialog, int which) { 
	                              // Do nothing 
	                          } 
	                      }); 
	            builder2.setView(v2); 
	            builder2.show(); 
 		break;
 		default:
 			break;
 		}
 	}
 	
 	

}
