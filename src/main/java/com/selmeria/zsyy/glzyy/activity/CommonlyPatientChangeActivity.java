/*
 * A screen for editing or deleting one saved frequent patient. onCreate copies the contact's
 * values from the launching intent's extras into fields and then into the form. A save tap checks
 * the inputs and normalizes the ID number. It then builds a PhCommonContactInfo in the shared
 * entity field, has the server confirm that the card number belongs to the typed name (operation
 * "392"), and only then sends the update ("317"). A delete needs a confirmation dialog and sends
 * "316". Both successful paths broadcast "change_contact" with a message and close the screen.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.selmeria.zsyy.glzyy.entity.PhUser;
import com.selmeria.zsyy.glzyy.entity.UserCard;
import com.selmeria.zsyy.glzyy.request.MobileConfirmPatientReq;
import com.selmeria.zsyy.glzyy.request.MobilePhCommonContactInfoReq;
import com.selmeria.zsyy.glzyy.response.MobileConfirmPatientRes;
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

/**
* @Description: 功能描述：常用联系人修改
*/
public class CommonlyPatientChangeActivity extends FinalActivity {
	
	/**
	 * Logged-in user, read from Config.phUsers in onCreate. Its ID number blocks saving a contact
	 * with the same ID, and its name is stored as the record's creator.
	 */
	private PhUser phUsers;
	/**
	 * Record id from the intent. Save sends it as the entity id, and delete sends it as the only
	 * field, so the server picks the record by this value.
	 */
	private String contactId;//id
	private String contactName;//姓名
	private String contactSex;//性别
	private String contactPhone;//联系人电话
	private String contactAdd;//地址
	private String contactPersonName;//紧急联系人姓名
	private String contactPersonPhone;//紧急联系人电话
	private String contactBirthday;//出生日期
	private String zjNumber;//证件号
	private String medicalCardnum;//就诊卡号
	
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	
	//返回按钮
	@ViewInject(click = "onClick",id = R.id.btn_back)
	Button btnBack;
	
	//完成按钮
	@ViewInject(click = "onClick", id = R.id.bt_save)
	Button bt_save;
	
	//医保卡号
	@ViewInject(id = R.id.et_contact_medical_cardnum)
	EditText et_contact_medical_cardnum;
	
	//联系人性别
	@ViewInject(click = "onClick",id = R.id.tv_contact_sex)
	TextView tv_contact_sex;
	
	//删除按钮
	@ViewInject(click="onClick",id=R.id.tv_del)
	TextView tv_del;
	
	//联系人姓名
	@ViewInject(id = R.id.et_contact_name)
	EditText et_contact_name;
	
	//紧急联系人姓名
	@ViewInject(id = R.id.et_contact_contactname)
	EditText et_contact_contactname;
	
	//紧急联系人电话
	@ViewInject(id = R.id.et_contact_contactphone)
	EditText et_contact_contactphone;
	
	//联系人电话
	@ViewInject(id = R.id.et_contact_phone)
	EditText et_contact_phone;
	
	//联系人身份证
	@ViewInject(id= R.id.et_contact_idcard)
	EditText et_contact_idcard;
	
	//联系人地址
	@ViewInject(id=R.id.et_contact_add)
	EditText et_contact_add;
	
	//联系人出生日期
	@ViewInject(click="onClick",id=R.id.tv_contact_birthday)
	TextView tv_contact_birthday;
	
	//联系人市民卡
	@ViewInject(id = R.id.et_shimin_card)
	EditText et_shimin_card;

	//声明日期变量  
	private Calendar c;
	/**
	 * Starting date for the birthday picker. onCreate stores a 0-based month, as DatePickerDialog
	 * expects, and keeps the 1990-01-01 default when the birthday is missing or does not split
	 * into three dash-separated parts.
	 */
	private int _year;
	private int _month;
	private int _day;
	/**
	 * Normalized ID number from the latest save tap, or "" when the ID box is empty. It is the
	 * value sent as ZjNumber.
	 */
	private String idCard;//身份证
	/**
	 * Citizen card number from the intent, shown in et_shimin_card. Saving reads the box, not this
	 * field.
	 */
	private String userCard;//市民卡
	/**
	 * Built on each save tap and kept as a field because checkCard's asynchronous callback adds
	 * the patient id to it before passing it to queryEditData.
	 */
	private PhCommonContactInfo entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initData, which writes into the annotated view fields
		// bound to this layout's ids.
		setContentView(R.layout.commonly_patient_edit);
		//获取日期
		c = Calendar.getInstance();
		_year = 1990;
		_month = 0;
		_day = 1;
		phUsers = Config.phUsers; 
		// Extra keys are case-sensitive and must match the launcher: the ID number arrives under
		// "ZjNumber", while most other values use a "contact" prefix.
		Bundle bundle = this.getIntent().getExtras();
		contactId = bundle.getString("contactId");
		contactName = bundle.getString("contactName");
		contactSex = bundle.getString("contactSex");
		contactPhone = bundle.getString("contactPhone");
		zjNumber = bundle.getString("ZjNumber");
		contactAdd = bundle.getString("contactAdd");
		contactBirthday = bundle.getString("contactBirthday");
		contactPersonName = bundle.getString("contactPersonName");
		contactPersonPhone = bundle.getString("contactPersonPhone");
		medicalCardnum = bundle.getString("medicalCardnum");
		userCard = bundle.getString("userCard");
		// The intent carries sex as Config.man or Config.woman, shown here as "男" or "女". Any
		// other value, null included, shows as empty. Saving maps the text back to the same codes,
		// so both mappings must change together.
		if(Config.man.equals(contactSex)){
			contactSex = "男";
		}else if(Config.woman.equals(contactSex)){
			contactSex = "女";
		}else{
			contactSex = "";
		}
		// Example: "1985-03-07" splits into three parts, giving _year 1985, _month 2 and _day 7.
		if(contactBirthday!=null && !"".equals(contactBirthday)){
			String birthday = contactBirthday;
			if(birthday.contains("-")){
				String[] split = birthday.split("-");
				if (split.length==3) {
					_year = Integer.parseInt(split[0]);
					// Subtracting one converts the stored 1-based month to the 0-based month the
					// date picker takes.
					_month = Integer.parseInt(split[1])-1;
					_day = Integer.parseInt(split[2]);
				}
			}
		}
		//初始化数据
		initData();
	}
	
	/**
	 * 功能描述：初始化页面数据及身份证校验
	 */
	private void initData() {
		top_title.setText("修改就诊人");
		et_contact_name.setText(contactName);
		tv_contact_sex.setText(contactSex);
		et_contact_phone.setText(contactPhone);
		et_contact_idcard.setText(zjNumber);
		et_contact_add.setText(contactAdd);
		tv_contact_birthday.setText(contactBirthday);
		et_contact_contactname.setText(contactPersonName);
		et_contact_contactphone.setText(contactPersonPhone);
		et_shimin_card.setText(userCard);
		et_contact_medical_cardnum.setText(medicalCardnum);
		//验证身份证的合法性
		
		et_contact_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation runs only when the ID box loses focus, and only when it holds
				// non-blank text.
				if (!et_contact_idcard.hasFocus()) {// 失去焦点的时候去校验身份证
					if(et_contact_idcard.getText()!=null && !"".equals(et_contact_idcard.getText().toString().trim())){
						String et_idcard = et_contact_idcard.getText().toString().trim();
						//身份证校验
						if(et_idcard.length()==15){
							// A 15-character number gets "19" inserted after its first six
							// characters, giving 17 characters.
							et_idcard = et_idcard.substring(0, 6)+"19"+et_idcard.substring(6);
						}
						// A number shorter than 17 is not split; "" then fails validation and the
						// message for the typed text is shown.
						String id_card = "";
						if(et_idcard.length() >= 17){
							// Upper-casing the tail turns a trailing lowercase x into X. For a
							// 17-character value the tail is empty.
							id_card = et_idcard.substring(0, 17)+et_idcard.substring(17).toUpperCase();
						}
						try {
							if(IDCardUtil.IDCardValidate(id_card).equals("")){
								// A contact may not share the logged-in user's ID, so the box is
								// cleared instead of filled from it.
								if(id_card.equals(Config.phUsers.getId_Card())){
									ToastUtil.show(CommonlyPatientChangeActivity.this,"您的常用就诊人身份证不能与您自己身份证相同");
									et_contact_idcard.setText("");
								}else{
									// Sex and birthday come from the typed text, and both pickers
									// are made unclickable. Nothing in this class sets them
									// clickable again, so the ID then governs both fields.
									tv_contact_sex.setText(IDCardUtil.getSexByIdCard(et_contact_idcard.getText().toString().trim()));
									tv_contact_sex.setClickable(false);
									
									tv_contact_birthday.setText(IDCardUtil.getBirthdayByIdCard(et_contact_idcard.getText().toString().trim()));
									tv_contact_birthday.setClickable(false);
								}
							}else{
								// The message comes from validating the typed text rather than the
								// normalized value.
								ToastUtil.show(getApplicationContext(), IDCardUtil.IDCardValidate(et_contact_idcard.getText().toString().trim()));
							}
						} catch (ParseException e) {
							// A ParseException is only logged, and the form is left as it is.
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	
	/**
	 * Target of every click attribute on the annotated views. It dispatches on the clicked view's
	 * id.
	 */
	public void onClick(final View view) {
		switch (view.getId()) {
		//返回
		case R.id.btn_back:
			this.finish();
			break;
		//删除按钮	
		case R.id.tv_del:
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setTitle("删除此常用就诊人?");
				// The neutral button acts as the confirm button, so delContact runs only after
				// confirmation. Cancel just closes the dialog.
				builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delContact();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				builder.create().show();
			break;
		//选择获取身份性别
		case R.id.tv_contact_sex:
			// "男" and "女" are the only texts the save maps back to sex codes.
			final String []sexlist = {"男","女"};
			AlertDialog.Builder builders = new AlertDialog.Builder(this);
			builders.setTitle("请选择性别...");
			builders.setItems(sexlist, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String sex = sexlist[which];
					tv_contact_sex.setText(sex);
				}
			});
			builders.create().show();
			break;
		//时间选择
		case R.id.tv_contact_birthday:
			// The activity calls onCreateDialog with id 0 the first time and reuses that dialog
			// afterwards.
			showDialog(0);
			break;
		//常用就诊人修改
		case R.id.bt_save:
			final String conPhone = et_contact_phone.getText().toString();//电话号码
			final String conAdd = et_contact_add.getText().toString();//地址
			// Required fields are checked in order: name, sex, address, birthday, then card
			// number. The first empty one shows a toast and stops the save. The name is not
			// trimmed, so spaces alone pass.
			if(et_contact_name.getText().toString().equals("")){
				ToastUtil.show(this,"您的常用就诊人姓名未填写");
			}else if(tv_contact_sex.getText().toString().trim().equals("")){
				ToastUtil.show(this,"您的常用就诊人性别未选择");
			}else if(conAdd.trim().equals("")){
				ToastUtil.show(this,"您的常用就诊人住址未填写");
			}else{
				et_contact_add.setBackgroundDrawable(null);
				//出生年月
				if(tv_contact_birthday.getText().toString().trim().equals("")){
					ToastUtil.show(this,"您的常用就诊人出生年月未选择");
				}else{
					//市民卡
					if(et_shimin_card.getText().toString().trim().equals("")){
						ToastUtil.show(this,"您的常用就诊人就诊卡号未填写");
					}else{
						et_shimin_card.setBackgroundDrawable(null);
						entity = new PhCommonContactInfo();
						// The stored login's user id becomes the entity's userId.
						String use_id = new PreferencesService(view.getContext()).getLoginInfo().get("use_id").toString();
						if(use_id!=null){
							idCard = "";
							if(et_contact_idcard.getText()!=null && !et_contact_idcard.getText().toString().equals("")){
								String et_idcard = et_contact_idcard.getText().toString();
								// Lengths under 15, and lengths of 16 or 17, are rejected. Lengths
								// of 15 and of 18 or more pass. The break leaves the switch
								// without saving.
								if(et_idcard.length() < 15||et_idcard.length()>=16 && et_idcard.length() < 18){
									ToastUtil.show(this,"身份证不合法!");
									break;
								}else{
									if(et_idcard.length()==15){
										et_idcard = et_idcard.substring(0, 6)+"19"+et_idcard.substring(6);
									}
									// Example: 15 characters become 17 after padding, so the tail
									// is empty. An 18-character value ending in x ends in X.
									idCard = et_idcard.substring(0, 17)+et_idcard.substring(17).toUpperCase();
								}
							}
							try {
								// idCard is set anew on each tap, "" when the ID box is empty. A
								// blank value skips ID validation entirely.
								if(idCard == null || idCard.equals("") ){
									//身份证为空时不校验
								}else{
									// IDCardValidate returns "" for a valid ID and a message
									// otherwise. An invalid ID shows that message and stops the
									// save.
									if(IDCardUtil.IDCardValidate(idCard).equals("")){
										if(idCard.equals(phUsers.getId_Card())){
											ToastUtil.show(this,"您的常用就诊人的身份证不能和自己的一样");
											break;
										}else{
											et_contact_idcard.setBackgroundDrawable(null);
											et_contact_idcard.setBackgroundDrawable(null);
											// The shown birthday and sex are overwritten from the
											// normalized ID, so the saved values follow the ID
											// rather than the pickers.
											tv_contact_birthday.setText(IDCardUtil.getBirthdayByIdCard(idCard));
											tv_contact_sex.setText(IDCardUtil.getSexByIdCard(idCard));
											String idBirthday = IDCardUtil.getBirthdayByIdCard(et_contact_idcard.getText().toString().trim());
											String date = tv_contact_birthday.getText().toString().trim();
											//判断生日与身份证是否相符
												if(!idBirthday.equals(date)){
													ToastUtil.show(getApplicationContext(), "生日与身份证不符合");
												}
										}
									}else{
										ToastUtil.show(getApplicationContext(), IDCardUtil.IDCardValidate(et_contact_idcard.getText().toString().trim()));
										break;
									}
								}
								
								
								// The phone number is optional, but when filled it must pass
								// isMobileNO. The return ends the handler without saving.
								if(et_contact_phone.getText()!=null && !et_contact_phone.getText().toString().trim().equals("")){
									if(!IDCardUtil.isMobileNO(et_contact_phone.getText().toString().trim())){
										ToastUtil.show(this, "您输入的手机号码无效!");
										return ;
									}else{
										et_contact_phone.setBackgroundDrawable(null);
									}
								}
								
								entity.setContactName(et_contact_name.getText().toString());
								// This maps the displayed sex text back to the Config codes read
								// in onCreate. Any other text is saved as "".
								if(tv_contact_sex.getText().toString().equals("男")){
									entity.setContactSex(Config.man);
								}else if(tv_contact_sex.getText().toString().equals("女")){
									entity.setContactSex(Config.woman);
								}else{
									entity.setContactSex("");
								}
								entity.setUserId(use_id);
								entity.setContactAdd(conAdd);
								// Setting the existing contactId makes the request an update of
								// that record.
								entity.setId(contactId);
								entity.setContactPhone(conPhone);
								entity.setContactBrithday(tv_contact_birthday.getText().toString());
								entity.setCreater(phUsers.getName());
								// The creation time is set to the device clock on every edit.
								entity.setCreateTime(new Date(System.currentTimeMillis()));
								//证件类型
								entity.setZjType("1");
								//证件号
								entity.setZjNumber(idCard);
								//联系人
								entity.setContactPersonName(et_contact_contactname.getText().toString());
								//联系人电话
								entity.setContactPersonPhone(et_contact_contactphone.getText().toString());
								
								entity.setMedicalCardnum(et_contact_medical_cardnum.getText().toString());
								
								List<UserCard> cards = new ArrayList<UserCard>();
								
								// A single card of type "1" is built from the citizen card box and
								// carries the logged-in user's id, not the contact's.
								UserCard card = new UserCard();
								//卡类型
								card.setCard_Type("1");
								//卡号
								if(et_shimin_card.getText()==null){
									card.setCard_Num("");
								}else{
									card.setCard_Num(et_shimin_card.getText().toString());
								}
								//用户id
								card.setUser_Id(Config.phUsers.getId());
								
								cards.add(card);
								
								entity.setPhUserCard(cards);
								// The card box was required to be non-blank above, so the number
								// is non-empty here and the save goes through checkCard.
								if(card.getCard_Num()!=null && !card.getCard_Num().equals("")){
									checkCard(card.getCard_Num());
								}else{
									queryEditData(entity);
								}
								
							} catch (ParseException e) {
								// A ParseException from IDCardUtil shows a generic failure toast,
								// and nothing is sent.
								ToastUtil.show(getApplicationContext(), "失败");
								e.printStackTrace();
							}
						}else{
							ToastUtil.show(getApplicationContext(), "失败");
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 功能描述:判断就诊卡是否与联系人一致
	 */
	private void checkCard(String card_Num) {
		// A request of operation "392" carries only the card number and runs without a progress
		// dialog.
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
					MobileConfirmPatientRes commonRes, String errmsg,
					int responseCode) {
				if(commonRes!=null){
				   String patientName = commonRes.getPatientName();
				   if(patientName!=null && !patientName.equals("")){
					   // An exact match against the untrimmed name box attaches the patient id to
					   // the shared entity and sends the update. A mismatch blocks the save.
					   if(patientName.equals(et_contact_name.getText().toString())){
							entity.setPatientId(commonRes.getPatientID());
							queryEditData(entity);
					   }else{
							ToastUtil.show(CommonlyPatientChangeActivity.this,"您输入的常用联系人就诊卡号与该联系人不符合");
					   }
				   }else{
					   // An empty patient name means the card was not matched, so the server's
					   // error message is shown.
					   ToastUtil.show(CommonlyPatientChangeActivity.this,commonRes.getErrorMsg());					   
				   }
				}
			}
			
			// Error callbacks are empty, so a failed check shows nothing and the save silently
			// stops.
			@Override
			public void onResponseEndErr(MobileConfirmPatientReq commonReq,
					MobileConfirmPatientRes commonRes, String errmsg,
					int responseCode) {
			}
			
			@Override
			public void onResponseEnd(MobileConfirmPatientReq commonReq,
					MobileConfirmPatientRes commonRes, boolean result,
					String errmsg, int responseCode) {
			}
		});
	}
	
	/**
	 * 功能描述:删除常用就诊人
	 */
	private void delContact() {
		
		// Without a network connection, a toast is shown and no request is made.
		if(!HttpUtil.checkNet(CommonlyPatientChangeActivity.this)){
			ToastUtil.show(CommonlyPatientChangeActivity.this, "网络连接失败");
		}else{
			MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
			PhCommonContactInfo info = new PhCommonContactInfo();
			info.setId(contactId);
			req.setPhCommonContactInfo(info);
			// Operation "316" carries only the record id.
			req.setOperType("316");
			GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
					this);
			gServlet.request(req, CommonRes.class);
			gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {
	
				@Override
				public void onResponseEndSuccess(
						MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, String errmsg, int responseCode) {
					// Success broadcasts "change_contact" with a message and closes the screen.
					// The response body is not inspected.
					Intent broadcast = new Intent("change_contact");
					broadcast.putExtra("message", "删除成功");
					sendBroadcast(broadcast);
					finish();
				}
	
				@Override
				public void onResponseEndErr(
						MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, String errmsg, int responseCode) {
				}
	
				@Override
				public void onResponseEnd(
						MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, boolean result, String errmsg,
						int responseCode) {
				}
			});
		}
	}

	/**
	 * @Description: 常用就诊人修改接口调用 
	 * @param entity
	 */
	protected void queryEditData(PhCommonContactInfo entity) {
		// Without a network connection, a toast is shown and the edit is not sent.
		if(!HttpUtil.checkNet(this)){
			ToastUtil.show(this, "网络连接失败");
		}else{
			
			MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
			req.setPhCommonContactInfo(entity);
			// Operation "317" sends the full entity built on the save tap.
			req.setOperType("317");
			GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = 
					new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(this); 
			gsServlet.request(req, CommonRes.class);
			gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {
				@Override
				public void onResponseEndSuccess(
						MobilePhCommonContactInfoReq req, CommonRes ret, String errmsg,
						int responseCode) {
					if(ret!=null){
						// An ErrMsgNo of 0 counts as success, and only then is the broadcast sent.
						// Every branch of this callback closes the screen.
						if(ret.getErrMsgNo()==0){	
							Intent broadcast = new Intent("change_contact");
							broadcast.putExtra("message", "修改成功");
							sendBroadcast(broadcast);
						}else{
							ToastUtil.show(getApplicationContext(), "修改失败");
						}
					}else{
						ToastUtil.show(getApplicationContext(), "修改失败");
					}
					finish();
				}
				
				@Override
				public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, String errmsg, int responseCode) {
					// On an error the message is shown and the screen stays open, so the user can
					// try again.
					ToastUtil.show(CommonlyPatientChangeActivity.this,errmsg);
				}
				
				@Override
				public void onResponseEnd(MobilePhCommonContactInfoReq commonReq,
						CommonRes commonRes, boolean result, String errmsg,
						int responseCode) {
					
				}
			});
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// The picker opens at _year, _month and _day as they stand when the dialog is first
		// created.
		case 0:
			// 创建DatePickerDialog对象
			dialog = new DatePickerDialog(CommonlyPatientChangeActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// 修改日期显示
							_year = year;
							// The picker's 0-based month is stored here as 1-based. Example: 1985,
							// monthOfYear 2 and day 7 give _month 3 and the text "1985-03-07".
							_month = monthOfYear + 1;
							_day = dayOfMonth;
							String month ;
							String day ;
							// Months and days under 10 are zero-padded to keep the yyyy-MM-dd form
							// that onCreate parses.
							if(_month<10){
								month = "0"+_month;
							}else{
								month = _month+"";
							}
							if(_day<10){
								day="0"+_day;
							}else{
								day = _day+"";
							}
							tv_contact_birthday.setText(_year+"-"+month+"-"+day);
						}
					}, _year, _month, _day);
			break;
		default:
			break;
		}
		return dialog;
	}
	
}
