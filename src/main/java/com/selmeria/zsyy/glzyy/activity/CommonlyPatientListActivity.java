/*
 * Shows the signed-in user's saved contacts, fetched from the server, and hands the tapped one
 * back to a caller or opens it for editing, depending on the "appointment" and "freeApply" intent
 * extras read in onCreate. onCreate also registers a receiver for "change_contact" and then starts
 * the first query. A successful query stores the rows in the static contactInfoList and binds them
 * to the list. The item-click listener set in onResume reads that same list by position. When a
 * "change_contact" broadcast arrives, the receiver re-runs the query and shows its message; the
 * receiver is unregistered in onDestroy.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.CommonlyPatientListAdapter;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.selmeria.zsyy.glzyy.entity.UserCard;
import com.selmeria.zsyy.glzyy.request.MobilePhCommonContactInfoReq;
import com.selmeria.zsyy.glzyy.response.PhCommonContactInfoRes;
import com.selmeria.zsyy.glzyy.utils.IDCardUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CommonlyPatientListActivity extends FinalActivity {
	/**
	 * Replaced on each successful query and passed as-is to the adapter, so a row position in the
	 * ListView indexes the same element here; being static it is not tied to one activity
	 * instance.
	 */
	public static List<PhCommonContactInfo> contactInfoList;
	
	@ViewInject(id = R.id.lv_commomly_patient_list)
	ListView lvContactList;
	
	@ViewInject(click="onClick",id = R.id.btn_back)
	Button btnBack;
	
	@ViewInject(click="onClick",id = R.id.tv_addcontact)
	TextView tvAddcontact;
	/**
	 * Mode extras: appointment == "appointment" sends the pick back by broadcast, and freeApply ==
	 * "freeApply" does the same on another action; either extra may be null.
	 */
	private String appointment;
	private String freeApply;
	private BroadCast contactReceiver;
	/**
	 * Set by the receiver; isShowToast is never reset in this class, so once a change broadcast
	 * has arrived every later successful query toasts the last message again.
	 */
	private String message;
	private boolean isShowToast = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_patient_list);
		appointment = getIntent().getStringExtra("appointment");
		freeApply = getIntent().getStringExtra("freeApply");
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_contact");
		contactReceiver = new BroadCast();
		// The three-argument overload with an export flag exists from API 33; older devices use
		// the plain two-argument registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// NOT_EXPORTED accepts only broadcasts sent from this app.
			registerReceiver(contactReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(contactReceiver, intentFilter);
		}
		
		// Runs after the receiver is registered, so a change broadcast that arrives during the
		// first load triggers a second query.
		queryContactData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Installed on each resume and replaces the previous listener; contactInfoList must
		// already be loaded, because a row exists only after a successful query has set the
		// adapter.
		lvContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PhCommonContactInfo contactInfo = contactInfoList.get(position);
				// A non-empty appointment extra takes precedence over freeApply; if it holds any
				// value other than "appointment", the tap does nothing.
				if(appointment != null && !"".equals(appointment)){
					if(appointment.equals("appointment")){
						view.setClickable(true);
						Intent broadcast = new Intent("from_commomly");
						broadcast.putExtra("contactId", contactInfo.getId());
						broadcast.putExtra("contactName", contactInfo.getContactName());
						// A null sex is derived from the ID number: only a male result maps to
						// Config.man, and anything else, including an unparsable number, maps to
						// Config.woman.
						if(contactInfo.getContactSex() == null){
							String sexByIdCard = IDCardUtil.getSexByIdCard(contactInfo.getZjNumber());
							if("男".equals(sexByIdCard)){
								broadcast.putExtra("contactSex", Config.man);
							}else{
								broadcast.putExtra("contactSex", Config.woman);
							}
						}else{
							broadcast.putExtra("contactSex", contactInfo.getContactSex());
						}
						broadcast.putExtra("contactPhone", contactInfo.getContactPhone());
						broadcast.putExtra("ZjNumber", contactInfo.getZjNumber());
						//出生日期为null时，从身份证提取
						if(contactInfo.getContactBrithday() != null && !"".equals(contactInfo.getContactBrithday())){
							broadcast.putExtra("contactBirthday", contactInfo.getContactBrithday());
						}else{
							String birthday = IDCardUtil.getBirthdayByIdCard(contactInfo.getZjNumber());
							broadcast.putExtra("contactBirthday", birthday);
						}
						
						// Only the first card is sent. A null or empty card list sends "", while a
						// first card whose number is null leaves the "userCard" extra unset.
						List<UserCard> phUserCard = contactInfo.getPhUserCard();
						if(phUserCard != null && phUserCard.size() > 0){
							if(phUserCard.get(0).getCard_Num() != null){
								broadcast.putExtra("userCard", phUserCard.get(0).getCard_Num());
							}
						}else{
							broadcast.putExtra("userCard", "");
						}
						
						broadcast.putExtra("patientId", contactInfo.getPatientId());
						// Restricting the broadcast to this package means only this app's
						// receivers for "from_commomly" get it; finishing right after returns the
						// user to that screen.
						broadcast.setPackage(getPackageName());
						CommonlyPatientListActivity.this.sendBroadcast(broadcast);
						CommonlyPatientListActivity.this.finish();
					}
				}else if(freeApply != null && !"".equals(freeApply)){
					if("freeApply".equals(freeApply)){
						view.setClickable(true);
						Intent broadcast = new Intent("free_apply");
						broadcast.putExtra("cci_id", contactInfo.getId());
						broadcast.putExtra("name", contactInfo.getContactName());
						broadcast.setPackage(getPackageName());
						CommonlyPatientListActivity.this.sendBroadcast(broadcast);
						CommonlyPatientListActivity.this.finish();
					}else{
						// Any other non-empty freeApply value opens the contact for editing with
						// all of its fields; medicalCardnum is added only when present.
						Intent intent = new Intent(CommonlyPatientListActivity.this, CommonlyPatientChangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("contactId", contactInfo.getId());
						bundle.putString("contactName", contactInfo.getContactName());
						bundle.putString("contactSex", contactInfo.getContactSex());
						bundle.putString("contactPhone", contactInfo.getContactPhone());
						List<UserCard> phUserCard = contactInfo.getPhUserCard();
						if(phUserCard != null && phUserCard.size() > 0){
							if(phUserCard.get(0).getCard_Num() != null){
								bundle.putString("userCard", phUserCard.get(0).getCard_Num());
							}
						}else{
							bundle.putString("userCard", "");
						}
						bundle.putString("ZjNumber", contactInfo.getZjNumber());
						bundle.putString("contactAdd", contactInfo.getContactAdd());
						bundle.putString("contactBirthday", contactInfo.getContactBrithday());
						bundle.putString("contactPersonName", contactInfo.getContactPersonName());
						bundle.putString("contactPersonPhone", contactInfo.getContactPersonPhone());
						if(contactInfo.getMedicalCardnum()!=null){
							bundle.putString("medicalCardnum", contactInfo.getMedicalCardnum());
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}else{
					// With no mode set, the contact whose ID number equals the signed-in user's ID
					// card is not opened, and its row is made unclickable.
					if(contactInfo.getZjNumber().equals(Config.phUsers.getId_Card())){
						view.setClickable(false);
					}else{
						Intent intent = new Intent(CommonlyPatientListActivity.this, CommonlyPatientChangeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("contactId", contactInfo.getId());
						bundle.putString("contactName", contactInfo.getContactName());
						bundle.putString("contactSex", contactInfo.getContactSex());
						bundle.putString("contactPhone", contactInfo.getContactPhone());
						List<UserCard> phUserCard = contactInfo.getPhUserCard();
						if(phUserCard != null && phUserCard.size() > 0){
							if(phUserCard.get(0).getCard_Num() != null){
								bundle.putString("userCard", phUserCard.get(0).getCard_Num());
							}
						}else{
							bundle.putString("userCard", "");
						}
						bundle.putString("ZjNumber", contactInfo.getZjNumber());
						bundle.putString("contactAdd", contactInfo.getContactAdd());
						bundle.putString("contactBirthday", contactInfo.getContactBrithday());
						bundle.putString("contactPersonName", contactInfo.getContactPersonName());
						bundle.putString("contactPersonPhone", contactInfo.getContactPersonPhone());
						if(contactInfo.getMedicalCardnum()!=null){
							bundle.putString("medicalCardnum", contactInfo.getMedicalCardnum());
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;
			
		case R.id.tv_addcontact:
			// This class does not reload the list on return; it reloads only when a
			// "change_contact" broadcast reaches the receiver.
			Intent intent = new Intent(this, CommonlyPatientEditActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Asks for the contacts of Config.phUsers' id with operation type "318"; success and error are
	 * handled only in the listener below.
	 */
	public void queryContactData() {
		MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
		PhCommonContactInfo info = new PhCommonContactInfo();
		info.setUserId(Config.phUsers.getId());
		req.setPhCommonContactInfo(info);
		req.setOperType("318");
		GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>(
				this);
		gsServlet.request(req, PhCommonContactInfoRes.class);
		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>() {

					@Override
					public void onResponseEnd(
							MobilePhCommonContactInfoReq commonReq,
							PhCommonContactInfoRes commonRes, boolean result,
							String errmsg, int responseCode) {
					}

					@Override
					public void onResponseEndSuccess(
							MobilePhCommonContactInfoReq commonReq,
							PhCommonContactInfoRes commonRes, String errmsg,
							int responseCode) {
						// A null response leaves the old list and adapter in place, while a null
						// list inside a response becomes an empty list, so the click listener
						// never indexes null.
						if (commonRes != null) {
							contactInfoList = commonRes.getPhCommonContactInfoList();
							if(contactInfoList == null){
								contactInfoList = new ArrayList<PhCommonContactInfo>();
							}
							CommonlyPatientListAdapter adapter = new CommonlyPatientListAdapter(contactInfoList, CommonlyPatientListActivity.this);
							lvContactList.setAdapter(adapter);
							if(isShowToast){
								ToastUtil.show(CommonlyPatientListActivity.this, message);
							}
						}
					}

					@Override
					public void onResponseEndErr(
							MobilePhCommonContactInfoReq commonReq,
							PhCommonContactInfoRes commonRes, String errmsg,
							int responseCode) {
						// Errors only show the server message and keep whatever list is already
						// displayed.
						ToastUtil.show(CommonlyPatientListActivity.this, errmsg);
					}
				});
	}
	/**
	 * 收到广播之后修改当前的常用联系人
	 */
	private class BroadCast extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Saves the sender's message and arms the toast before re-querying, so the toast
			// appears once the fresh list is bound.
			if(intent.getAction().equals("change_contact")){
				message = intent.getStringExtra("message");
				isShowToast = true;
				queryContactData();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; it runs before super.onDestroy so the receiver
		// stops before the activity is torn down.
		unregisterReceiver(contactReceiver);
		super.onDestroy();
	}
}
