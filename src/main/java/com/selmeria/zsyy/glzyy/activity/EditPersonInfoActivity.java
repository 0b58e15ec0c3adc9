/*
 * Lets the signed-in user edit their personal profile and save it to the server through a chain of
 * requests. The form is filled from the shared Config.phUsers record. A name on file locks the
 * name field. An ID number on file locks the ID field and fills sex and birthday from it, with
 * their pickers disabled. On save the form is validated and copied into a UserEntity. A card
 * number entered is first checked with the server (operType 392), otherwise the user confirms in a
 * dialog; then the modify request (operType 11) runs, and on success the shared record is updated
 * and a common-contact record is sent (operType 315) before the screen closes.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.selmeria.zsyy.glzyy.entity.PhUser;
import com.selmeria.zsyy.glzyy.entity.UserCard;
import com.selmeria.zsyy.glzyy.entity.UserEntity;
import com.selmeria.zsyy.glzyy.request.MobileConfirmPatientReq;
import com.selmeria.zsyy.glzyy.request.MobilePhCommonContactInfoReq;
import com.selmeria.zsyy.glzyy.request.UserModifyReq;
import com.selmeria.zsyy.glzyy.response.MobileConfirmPatientRes;
import com.selmeria.zsyy.glzyy.response.UserModifyRes;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import com.selmeria.zsyy.glzyy.utils.HttpUtil;
import com.selmeria.zsyy.glzyy.utils.IDCardUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.CommonRes;
import com.ideal2.base.gson.GsonServlet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class EditPersonInfoActivity extends FinalActivity {
	@ViewInject(click="afinalClick",id=R.id.bt_save) Button bt_save;
	
	@ViewInject(click="afinalClick",id=R.id.btn_selectcity) Button btn_selectcity;
	
	@ViewInject(id=R.id.et_person_address) EditText et_person_address;
	@ViewInject(id=R.id.et_person_idcard) TextView et_person_idcard; //证件号不能修改
	@ViewInject(id=R.id.tv_person_name) EditText tv_person_name;//姓名不能修改
	@ViewInject(click="afinalClick",id=R.id.tv_person_sex) TextView tv_person_sex;
	@ViewInject(click="afinalClick",id=R.id.tv_person_birthday) TextView tv_person_birthday;
	@ViewInject(id=R.id.et_person_contactname) EditText et_person_contactname;
	@ViewInject(id=R.id.et_person_contactphone) EditText et_person_contactphone;	
	@ViewInject(id=R.id.ll_user_name) LinearLayout ll_user_name;	
	
	@ViewInject(id=R.id.et_human_card) EditText et_human_card;
	 /**
	  * Read from the "isFirst" intent extra, default false; when true the name row is hidden.
	  */
	 private boolean isFirst;
	 /**
	  * Same object as Config.phUsers, taken in onCreate; updateInfo later writes the saved values
	  * into Config.phUsers.
	  */
	 private PhUser phUsers ;
	 private String cardNum;
	 /**
	  * ID number after normalization on save; sent in the modify request, then copied into the
	  * shared record and the contact record in updateInfo.
	  */
	 private String idCard;
	 /**
	  * Built by the save click and read again by updateInfo, so it must be set before the server
	  * callbacks run.
	  */
	 private List<UserCard>  cards;
	 // 日期
	 private int _year,_month,_day;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.editpersoninfo);
			isFirst = this.getIntent().getBooleanExtra("isFirst", false);
			phUsers = Config.phUsers;
			
			c = Calendar.getInstance();
			// Default picker date is 1 January 1990; the month is zero-based, as DatePickerDialog
			// expects.
			_year = 1990;
			_month = 0;
			_day = 1;
			// A birthday stored as three dash-separated parts overrides the default, e.g.
			// "1985-07-04" gives _year 1985, _month 6, _day 4; any other shape keeps the default.
			if (phUsers.getBirthday() != null && !"".equals(phUsers.getBirthday())) {
				String birthday = phUsers.getBirthday();
				if (birthday.contains("-")) {
					String[] split = birthday.split("-");
					if (split.length == 3) {
						_year = Integer.parseInt(split[0]);
						_month = Integer.parseInt(split[1]) - 1;
						_day = Integer.parseInt(split[2]);
					}
				}
			}
			initData();	
		}
		
		 private void initData() {
			// First-time setup hides the name row.
			if (isFirst) {
				ll_user_name.setVisibility(View.GONE);
			} else {
				ll_user_name.setVisibility(View.VISIBLE);
			}
			 if(phUsers!=null){
				 tv_person_name.setText(phUsers.getName());
				 if(phUsers.getName()!=null &&!"".equals(phUsers.getName())){
					 // TYPE_NULL stops the keyboard from editing a name already on file; tapping
					 // the field shows a toast instead.
					 tv_person_name.setInputType(InputType.TYPE_NULL);
						tv_person_name.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								ToastUtil.show(v.getContext(), "姓名不可再修改");
							}
						});
				 }
				 
				 if(phUsers.getId_Card()!=null&&!"".equals(phUsers.getId_Card())){
					 et_person_idcard.setText(phUsers.getId_Card());
					 et_person_idcard.setInputType(InputType.TYPE_NULL);
						et_person_idcard.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								ToastUtil.show(v.getContext(), "身份证不可再修改");
							}
						});
					// Birthday and sex are derived from the ID number on file and made
					// unclickable, so they stay consistent with the birthday check done on save.
					String birthday = IDCardUtil.getBirthdayByIdCard(phUsers.getId_Card());
					tv_person_birthday.setText(birthday);
					tv_person_birthday.setClickable(false);
					tv_person_sex.setText(IDCardUtil.getSexByIdCard(phUsers.getId_Card()));
					tv_person_sex.setClickable(false);
				}else {
					et_person_idcard.setEnabled(true);
				}
				 
				 if(phUsers.getUser_add()!=null && !phUsers.getUser_add().equals("")){
					 et_person_address.setText(phUsers.getUser_add());
				 }else{
					 et_person_address.setText("");
				 }
				 if(phUsers.getBirthday()!=null&&!phUsers.getBirthday().equals("")){
				 }
				 if(phUsers.getBirthday()!=null&&!phUsers.getBirthday().equals("")){
				 }
				 et_person_contactname.setText(phUsers.getContact_person_name());
				 et_person_contactphone.setText(phUsers.getContact_person_phone());
				List<UserCard> phUserCard = phUsers.getPhUserCard();
				// Only the first card on file is shown; a missing or empty list leaves the field
				// blank.
				if (phUserCard != null && phUserCard.size()>0) {
					cardNum = phUserCard.get(0).getCard_Num();
				}
				if (cardNum == null) {
					et_human_card.setText("");
				}else{
					et_human_card.setText(cardNum);
				}
			 }
		 }

		  /**
		   * Click handler wired by the ViewInject annotations for the back button, save button,
		   * sex field and birthday field; it dispatches on the view id.
		   */
		  public void afinalClick(View v){
		     switch(v.getId()){
		     case R.id.btn_selectcity://返回
		    	 this.finish();
		    	 break;
		     case R.id.bt_save:
		    	 // A field rather than a local, so the dialog listener and the card-check callback
		    	 // can pass it to queryData after this method has returned.
		    	 entity = new UserEntity();
		    	 PreferencesService ps = new PreferencesService(v.getContext());
		    	 // User id comes from the login info held by PreferencesService under the key
		    	 // "use_id".
		    	 String use_id = ps.getLoginInfo().get("use_id").toString();
		    	 if(use_id!=null){
		    		 entity.setUserId(use_id);
		    	 }
		    	 // The account name on file is sent as the registration phone.
		    	 entity.setRegister_phone(phUsers.getUser_Account());
		    	
		    	 if(et_person_idcard.getText().toString().trim().equals("")){
						ToastUtil.show(this, "您的身份证未填写");
						return;
					}else{
						et_person_idcard.setBackgroundDrawable(null);
						try {
							String et_idcard = et_person_idcard.getText().toString().trim();	
							// A 15-character ID is widened by inserting the century "19" after the
							// first six characters, e.g. 123456800101789 becomes
							// 12345619800101789, 17 characters.
							if (et_idcard.length() == 15) {
								et_idcard = et_idcard.substring(0, 6) + "19" +et_idcard.substring(6);
							}
							// The first 17 characters are kept as typed. The rest of the (widened)
							// number is upper-cased, so an 18-character number ending in a lowercase
							// "x" is sent with "X". A shorter number fails validation on its length.
							String first17 = et_idcard.substring(0, Math.min(17, et_idcard.length()));
							idCard=first17+et_idcard.substring(first17.length()).toUpperCase();
							// An empty string from IDCardValidate means the number passed; any
							// other text is a message shown as the toast.
							if(!(IDCardUtil.IDCardValidate(idCard).equals(""))){
								ToastUtil.show(getApplicationContext(), IDCardUtil.IDCardValidate(et_person_idcard.getText().toString().trim()));
								return;
							}else if(!(IDCardUtil.getBirthdayByIdCard(et_person_idcard.getText().toString().trim()).equals(tv_person_birthday.getText().toString().trim()))){
								ToastUtil.show(this, "生日与身份证不符合");
								return;
							}
						} catch (ParseException e) {
							ToastUtil.show(getApplicationContext(), "失败");
							e.printStackTrace();
							return;
						}
					}
		    	 
		    	 if(et_person_address.getText().toString().trim().equals("")){
						ToastUtil.show(this, "您的住址未填写");
						return;
					}else{
						et_person_address.setBackgroundDrawable(null);
					}
		    	 String sex = tv_person_sex.getText().toString();
		    	// The displayed label maps to Config.man or Config.woman; any other text, such as
		    	// an empty field, is sent as "0".
		    	if(sex.equals("男")){
		    		entity.setSex(Config.man);
		    	}else if(sex.equals("女")){
		    		entity.setSex(Config.woman);
		    	}else{
		    		entity.setSex("0");
		    	}
		    	 // A new list holding a single card of type "1" is sent in place of the cards on
		    	 // file; an empty field gives an empty card number.
		    	 cards = new ArrayList<UserCard>() ;
		    	 UserCard card=new UserCard();
		    	 card.setCard_Type("1");
		    	 if(et_human_card.getText()==null){
		    		 card.setCard_Num("");
		    	 }else{
		    		 card.setCard_Num(et_human_card.getText().toString());
		    	 }
		    	 card.setUser_Id(Config.phUsers.getId());
		    	 cards.add(card);
		    	 entity.setPhUserCard(cards);
		    	 // Name is taken from the record on file, not from the text field.
		    	 entity.setName(phUsers.getName());
		    	 entity.setId_Card(idCard);
		    	 entity.setBirthday(tv_person_birthday.getText().toString());
		    	 if(et_person_contactname.getText()!=null){
		    		 entity.setContact_person_name(et_person_contactname.getText().toString());
		    	 }
		    	 if(et_person_contactphone.getText()!=null){
		    		 entity.setContact_person_phone(et_person_contactphone.getText().toString());
		    	 }
		    	 entity.setUser_add(et_person_address.getText().toString());
		    	 // A card number is verified with the server before saving. With no number, a
		    	 // dialog asks first: only "不绑定" goes on to save, while "绑定" just closes the
		    	 // dialog so the card can be filled in.
		    	 if(card.getCard_Num()!=null && !card.getCard_Num().equals("")){
		    		 checkCard(card.getCard_Num());
		    	 }else{
		    		//未填写就诊卡时的提示对话框
	 				AlertDialog.Builder builder=new AlertDialog.Builder(this);
	 				builder.setTitle("温馨提示:");
	 				builder.setMessage("若您已经有就诊卡而不填写的话,将会影响到接下来您预约后进行的取号及就医,您确认提交吗?");
	 				builder.setNeutralButton("不绑定", new DialogInterface.OnClickListener() {
	 					
	 					@Override
	 					public void onClick(DialogInterface dialog, int which) {
	 						queryData(entity);
	 					}
	 				});
	 				builder.setNegativeButton("绑定", new DialogInterface.OnClickListener() {
	 					
	 					@Override
	 					public void onClick(DialogInterface dialog, int which) {
	 					}

	 				});
	 				builder.create().show();
		    	 }
		    	
				break;
				
		     case R.id.tv_person_sex://点击选择性别对话框
		    	final	String[] sexlist = new String[]{"男", "女"};
		    	 AlertDialog.Builder builder_sex=new AlertDialog.Builder(this);
		    	 builder_sex.setTitle("请选择性别...");
		    	 builder_sex.setItems(sexlist, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String sex = sexlist[which];
						tv_person_sex.setText(sex);
					}
				});
		    	 builder_sex.create().show();
		     break;
		     case R.id.tv_person_birthday://点击选择生日对话框
					// Id 0 is answered by onCreateDialog with the birthday picker.
					showDialog(0);
			 break;
		   }
		  }
		  /**
		   * Asks the server (operType 392) which patient owns the card. Saving continues only when
		   * the returned patient name equals the name field. No progress dialog is shown; the
		   * error callback and a null response show nothing.
		   */
		  private void checkCard(String card_Num) {
				MobileConfirmPatientReq req = new MobileConfirmPatientReq();
				req.setCardID(card_Num);
				req.setOperType("392");
				GsonServlet<MobileConfirmPatientReq, MobileConfirmPatientRes> gServlet = new GsonServlet<MobileConfirmPatientReq, MobileConfirmPatientRes>(
						 this);
				gServlet.setShowDialog(false);
				gServlet.request(req, MobileConfirmPatientRes.class);
				gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileConfirmPatientReq, MobileConfirmPatientRes>() {
					
					@Override
					public void onResponseEndSuccess(MobileConfirmPatientReq commonReq,
							MobileConfirmPatientRes commonRes, String errmsg, int responseCode) {
						if (commonRes != null) {
							String patientName = commonRes.getPatientName();
							// An empty patient name means no match; the server's error text is
							// shown instead.
							if (patientName == null || patientName.equals("")) {
								ToastUtil.show(EditPersonInfoActivity.this, commonRes.getErrorMsg());
							}else{
								if (patientName.equals(tv_person_name.getText().toString())) {
									queryData(entity);
								}else{
									ToastUtil.show(EditPersonInfoActivity.this, "您输入的就诊卡号与本人不符合!");
								}
							}
						}
					}
					
					@Override
					public void onResponseEndErr(MobileConfirmPatientReq commonReq,
							MobileConfirmPatientRes commonRes, String errmsg, int responseCode) {
						
					}
					
					@Override
					public void onResponseEnd(MobileConfirmPatientReq commonReq,
							MobileConfirmPatientRes commonRes, boolean result, String errmsg,
							int responseCode) {
						
					}
				});
			}
		/**
		 * Sends the edited profile as operType 11, or shows a toast when there is no network. A
		 * result of 1 continues to updateInfo with the patient id from the response. Any other
		 * result, or a null response, shows "修改失败" and leaves the screen open. The error callback
		 * shows its message and closes the screen.
		 */
		private void queryData(final UserEntity entity){
			if(!HttpUtil.checkNet(this)){
				ToastUtil.show(this, "网络连接失败");
			}else{
				UserModifyReq req = new UserModifyReq();
				req.setOperType("11");
				req.setPhUser(entity);
			    GsonServlet<UserModifyReq, UserModifyRes> gServlet = new GsonServlet<UserModifyReq, UserModifyRes>(
						 this);
			    gServlet.request(req, UserModifyRes.class);
			    gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<UserModifyReq, UserModifyRes>() {
					
					@Override
					public void onResponseEndSuccess(UserModifyReq commonReq, UserModifyRes commonRes, String errmsg,
							int responseCode) {
						if (commonRes != null) {
							
							if (commonRes.getResult() == 1) {
								updateInfo(commonRes.getPatientID());
							} else {
								ToastUtil.show(getApplicationContext(), "修改失败" );
							}
							
						} else {
							ToastUtil.show(getApplicationContext(), "修改失败" );
						}
					}
					
					@Override
					public void onResponseEndErr(UserModifyReq commonReq, UserModifyRes commonRes, String errmsg,
							int responseCode) {
						ToastUtil.show(getApplicationContext(), errmsg);
						EditPersonInfoActivity.this.finish();
					}

					@Override
					public void onResponseEnd(UserModifyReq commonReq, UserModifyRes commonRes, boolean result,
							String errmsg, int responseCode) {
						
					}
				});
			}
		}
		
		/**
		 * Copies the saved form values into the shared Config.phUsers, or does nothing when it is
		 * null. It then builds a common-contact record for the same person, keyed by the patient
		 * id from the modify response, and sends it.
		 */
		protected synchronized void updateInfo(String patientID) {
			if (Config.phUsers != null) {
				Config.phUsers.setName(tv_person_name.getText().toString());
				String sex = tv_person_sex.getText().toString();
				if(sex.equals("男")){
					Config.phUsers.setSex(Config.man);
				}else if(sex.equals("女")){
					Config.phUsers.setSex(Config.woman);
				}else{
					Config.phUsers.setSex("0");
				}
				Config.phUsers.setId_Card(idCard);
				Config.phUsers.setBirthday(tv_person_birthday.getText().toString());
				Config.phUsers.setContact_person_name(et_person_contactname.getText().toString());
				Config.phUsers.setContact_person_phone(et_person_contactphone.getText().toString());
				Config.phUsers.setUser_add(et_person_address.getText().toString());
				Config.phUsers.setPhUserCard(cards);
				PhCommonContactInfo entity = new PhCommonContactInfo();
				entity.setPatientId(patientID);
				entity.setUserId(Config.phUsers.getId());
				entity.setContactName(tv_person_name.getText().toString());
				if(sex.equals("男")){
					entity.setContactSex(Config.man);
				}else if(sex.equals("女")){
					entity.setContactSex(Config.woman);
				}else{
					entity.setContactSex("0");
				}
				// Contact phone is the account name, the same value sent as the registration phone
				// on save.
				entity.setContactPhone(Config.phUsers.getUser_Account());
				entity.setContactBrithday(tv_person_birthday.getText().toString());
				
				entity.setPhUserCard(cards);
				// Document type "1" with the normalized idCard as its number; the medical card
				// number is left empty and the cards go in the list instead.
				entity.setZjType("1");
				entity.setMedicalCardnum("");
				entity.setIsVisit("1");
				entity.setZjNumber(idCard);
				// 修改联系人更新信息
				entity.setContactPersonName(et_person_contactname.getText().toString());
				entity.setContactPersonPhone(et_person_contactphone.getText().toString());
				entity.setContactAdd(et_person_address.getText().toString());
				
				entity.setCreater(phUsers.getName());
				entity.setCreateTime(new Date(System.currentTimeMillis()));
				queryAddData(entity);
				
			}
		}
		/**
		 * Sends the contact record as operType 315. Any non-null response counts as success and
		 * sets Config.EditPersonInfoResultCode as the result for the caller. The screen closes
		 * after success or a null response; the error callback leaves it open.
		 */
		protected synchronized void queryAddData(PhCommonContactInfo contactInfo) {
			//修改常用联系人
			MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
			req.setPhCommonContactInfo(contactInfo);
			req.setOperType("315");
			GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
					this);
			gsServlet.request(req, CommonRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {

				@Override
				public void onResponseEndSuccess(MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, String errmsg, int responseCode) {
					if (commonRes != null) {
						ToastUtil.show(getApplicationContext(), "修改成功");
						setResult(Config.EditPersonInfoResultCode);
					} else {
						ToastUtil.show(getApplicationContext(), "修改失败");
					}
					EditPersonInfoActivity.this.finish();
				}

				@Override
				public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, String errmsg, int responseCode) {
					
				}

				@Override
				public void onResponseEnd(MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, boolean result, String errmsg, int responseCode) {
					
				}
			});
		}
		
		 private UserEntity entity;

		 // 日期
		 private Calendar c = null;
			/**
			 * Builds the birthday picker for id 0, seeded from _year, _month and _day; any other
			 * id returns null.
			 */
			@Override
			protected Dialog onCreateDialog(int id) {
				switch (id) {
				case 0:
					return new DatePickerDialog(this,
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker dp, int year, int month,
										int dayOfMonth) {
									_year = year;
									// The picker's zero-based month is stored one-based, and month
									// and day are zero-padded; e.g. year 1990, month 2, day 5
									// gives "1990-03-05", the dashed form onCreate splits.
									_month = month + 1;
									_day = dayOfMonth;
									String monthText = "";
									String day = "";
									if (_month < 10) {
										monthText = "0" + _month;
									} else {
										monthText = _month + "";
									}
									if (_day < 10) {
										day = "0" + _day;
									} else {
										day = _day + "";
									}
									tv_person_birthday.setText(_year + "-" + monthText + "-"
											+ day);
								}
							}, _year, _month, _day);
				}
				return null;
			}
	
}
