/*
 * Collects a new frequent patient's details, checks them locally and against the server, and
 * submits them as a common contact of the logged-in user. When the ID-number field loses focus
 * with a valid ID, the code fills in sex and birthday from it. The save button runs its checks in
 * a fixed order and stops at the first failure with a toast. A card number is confirmed by a
 * lookup request first; if the name matches, the callback passes the shared entity field to
 * queryAddData, whose success broadcasts "change_contact" and closes the screen. Duplicate IDs are
 * found in the static contactInfoList of CommonlyPatientListActivity, which must be non-null
 * before this screen runs isHaveUser.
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
 * 功能描述：编辑常用联系人
 */
public class CommonlyPatientEditActivity extends FinalActivity {
	/**
	 * FinalActivity binds these fields from the layout by id; those declared with click =
	 * "onClick" send their taps to the onClick method below.
	 */
	@ViewInject(id = R.id.et_contact_name)
	EditText et_contact_name;
	@ViewInject(id = R.id.et_contact_phone)
	EditText et_contact_phone;
	@ViewInject(id = R.id.et_contact_add)
	EditText et_contact_add;
	@ViewInject(id = R.id.et_shimin_card)
	EditText et_shimin_card;

	@ViewInject(id = R.id.et_contact_contactname)
	EditText et_contact_contactname;
	@ViewInject(id = R.id.et_contact_idcard)
	EditText et_contact_idcard;
	@ViewInject(id = R.id.et_contact_contactphone)
	EditText et_contact_contactphone;
	@ViewInject(id = R.id.et_contact_medical_cardnum)
	EditText et_contact_medical_cardnum;
	@ViewInject(click = "onClick", id = R.id.bt_save)
	Button bt_save;
	
	@ViewInject(click = "onClick", id = R.id.btn_back)
	Button btnBack;
	
	@ViewInject(click = "onClick", id = R.id.tv_contact_sex)
	TextView tv_contact_sex;
	@ViewInject(click = "onClick", id = R.id.tv_add)
	TextView tv_add;
	@ViewInject(click = "onClick", id = R.id.tv_contact_birthday)
	TextView tv_contact_birthday;
	@ViewInject(id = R.id.tv_del)
	TextView tv_del;
	/**
	 * These seed the birthday picker. onCreate sets them to 1990, 0 and 1, and onDateSet
	 * overwrites them with the chosen date.
	 */
	private int _year; // 声明年、月、日
	private int _month;
	private int _day;

	/**
	 * Holds the normalised ID from the last save attempt; it is stored as the entity's document
	 * number and checked by isHaveUser.
	 */
	private String idCard = "";

	private String appointment;
	/**
	 * Built in onClick and read again in the checkCard callback, which adds the patient ID before
	 * submitting it.
	 */
	private PhCommonContactInfo entity;
	private PhUser phUsers;
	private Calendar c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_patient_edit);
		// 隐藏删除按钮
		tv_del.setVisibility(View.INVISIBLE);
		// Config.phUsers is the logged-in user; the add link is hidden when their own ID is
		// already in the contact list.
		phUsers = Config.phUsers;
		if (phUsers != null) {
			boolean flag = isHaveUser(phUsers.getId_Card());
			if (flag) {
				tv_add.setVisibility(View.GONE);
			} else {
				tv_add.setVisibility(View.VISIBLE);
			}
		}
		appointment = getIntent().getStringExtra("appointment");
		c = Calendar.getInstance();
		_year = 1990;
		_month = 0;
		_day = 01;

		initView();
	}

	private void initView() {
		et_contact_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Acts only when the field loses focus and is not blank; a blank field leaves sex
				// and birthday untouched and clickable.
				if (!et_contact_idcard.hasFocus()) {
					if (et_contact_idcard.getText() == null
							|| "".equals(et_contact_idcard.getText()
									.toString().trim())) {
					} else {

						String et_idcard = et_contact_idcard.getText()
								.toString().trim();

						// 15位身份证补全为18位格式
						if (et_idcard.length() == 15) {
							// Inserts "19" after the first six characters, so a 15-character
							// number becomes 17 characters with a four-digit year, e.g. year
							// digits "85" become "1985"; no eighteenth character is added.
							et_idcard = et_idcard.substring(0, 6) + "19"
									+ et_idcard.substring(6);
						}

						// The ID is rebuilt as its first 17 characters plus the uppercased rest.
						// Duplicate checks and equality tests elsewhere compare this exact string.
						// A shorter number stays as typed and fails validation on its length.
						String first17 = et_idcard.substring(0, Math.min(17, et_idcard.length()));
						String id_card = first17 + et_idcard.substring(first17.length()).toUpperCase();
						try {
							if (IDCardUtil.IDCardValidate(id_card).equals("")) {
								// A contact may not carry the user's own ID, so the field is
								// cleared and the number is not kept.
								if (id_card.equals(Config.phUsers.getId_Card())) {
									ToastUtil.show(
											CommonlyPatientEditActivity.this,
											"您的常用就诊人身份证不能与您自己身份证相同");
									et_contact_idcard.setText("");
								} else {
									// Sex and birthday come from the raw field text rather than
									// id_card, and both views are made unclickable so the picker
									// and sex dialog can no longer override them.
									tv_contact_sex
											.setText(IDCardUtil
													.getSexByIdCard(et_contact_idcard
															.getText()
															.toString().trim()));
									tv_contact_sex.setClickable(false);
									tv_contact_birthday
											.setText(IDCardUtil
													.getBirthdayByIdCard(et_contact_idcard
															.getText()
															.toString().trim()));
									tv_contact_birthday.setClickable(false);
								}
							} else {
								// The toast text comes from validating the raw text again, not the
								// normalised id_card.
								ToastUtil
										.show(getApplicationContext(),
												IDCardUtil
														.IDCardValidate(et_contact_idcard
																.getText()
																.toString()
																.trim()));
							}

						} catch (ParseException e) {
							// A parse failure is only logged; the fields keep whatever they
							// already showed.
							e.printStackTrace();
						}
					}
				}
			}

		});
	}

	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_contact_sex:
			// 展示性别
			final String[] sexlist = { "男", "女" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
			builder.setTitle("请选择性别..."); // 设置标题
			builder.setItems(sexlist, new DialogInterface.OnClickListener() { // 设置列表显示
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which indexes sexlist: 0 gives 男 and 1 gives 女.
							String sex = sexlist[which];
							tv_contact_sex.setText(sex);
						}
					});
			builder.create().show();
			break;

		case R.id.tv_contact_birthday:
			// 选择生日
			showDialog(0);
			break;
		case R.id.bt_save:
			// Name and address are captured as typed, untrimmed, and stored that way in the
			// entity.
			String conName = et_contact_name.getText().toString();
			String conPhone = et_contact_phone.getText().toString();
			String conAdd = et_contact_add.getText().toString();
			String conSex = tv_contact_sex.getText().toString();
				// The required fields are checked in order: name, sex, address, birthday, card
				// number. The first empty one shows a toast and returns; passing fields have their
				// background removed.
				if (et_contact_name.getText().toString().equals("")) {
					ToastUtil.show(this, "您的常用就诊人姓名未填写");
					return;
				} else {
					et_contact_name.setBackgroundDrawable(null);
				}

				if (tv_contact_sex.getText().toString().trim().equals("")) {
					ToastUtil.show(this, "您的常用就诊人性别未选择");
					return;
				}

				if (et_contact_add.getText().toString().trim().equals("")) {
					ToastUtil.show(this, "您的常用就诊人住址未填写");
					return;
				} else {
					et_contact_add.setBackgroundDrawable(null);
				}

				if (tv_contact_birthday.getText().toString().trim().equals("") ){
					ToastUtil.show(this, "您的常用就诊人出生年月未选择");
					return;
				} 

				if (et_shimin_card.getText().toString().trim().equals("")) {
					ToastUtil.show(this, "您的常用就诊人就诊卡号未填写");
					return;
				} else {
					et_shimin_card.setBackgroundDrawable(null);
					
				}

				entity = new PhCommonContactInfo();

				PreferencesService preferencesService = new PreferencesService(
						v.getContext());
				// The login user id from stored preferences becomes the owner of the new contact.
				String use_id = preferencesService.getLoginInfo().get("use_id")
						.toString();
				if (use_id != null) {
					List<UserCard> cards = new ArrayList<UserCard>();
					UserCard card = new UserCard();
					// A single card of type "1" is attached, numbered as typed and owned by the
					// logged-in user.
					card.setCard_Type("1");
					if (et_shimin_card.getText() == null) {
						card.setCard_Num("");
					} else {
						card.setCard_Num(et_shimin_card.getText().toString());
					}
					card.setUser_Id(Config.phUsers.getId());
					cards.add(card);
					entity.setPhUserCard(cards);

					// Repeats the focus listener's normalisation, because save can be pressed
					// while the ID field still has focus.
					String et_idcard = et_contact_idcard.getText().toString()
							.trim();
					if (et_idcard.length() == 15) {
						et_idcard = et_idcard.substring(0, 6) + "19"
								+ et_idcard.substring(6);
					}
					// A number shorter than 17 is validated as typed; an empty box clears idCard.
					idCard = et_idcard;
					if (et_idcard.length() >= 17) {
						idCard = et_idcard.substring(0, 17) + et_idcard.substring(17).toUpperCase();
					}

					try {
						// An empty ID skips every ID check, and the contact is saved with an empty
						// document number.
						if (idCard != null && !(idCard.equals(""))) {
							if (IDCardUtil.IDCardValidate(idCard).equals("")) {
								// The duplicate check runs on the normalised form, so a lower-case
								// final "x" still matches a stored "X".
								if (isHaveUser(idCard)) {
									ToastUtil.show(this, "您的常用就诊人的身份证已存在");
									return;
								}
								et_contact_idcard.setBackgroundDrawable(null);
								
								et_contact_idcard.setBackgroundDrawable(null);
								// The birthday is compared to the one derived from the ID by plain
								// string equality. The date picker's "yyyy-MM-dd" text must
								// therefore match the format getBirthdayByIdCard returns.
								if (!(IDCardUtil.getBirthdayByIdCard(idCard)
										.equals(tv_contact_birthday.getText()
												.toString().trim()))) {
									ToastUtil.show(this, "生日与身份证不符合");
									return;
								}
							} else {
								// The error text is recomputed from the raw field, matching what
								// the focus listener shows.
								ToastUtil.show(
										this,
										IDCardUtil
												.IDCardValidate(et_contact_idcard
														.getText().toString()
														.trim()));
								return;
							}
						}

						// The phone is optional; only a non-blank number must pass isMobileNO.
						if (et_contact_phone.getText() == null
								|| et_contact_phone.getText().toString().trim()
										.equals("")) {
						} else {
							if (IDCardUtil.isMobileNO(et_contact_phone
									.getText().toString().trim())) {
								et_contact_phone.setBackgroundDrawable(null);
							} else {
								ToastUtil.show(this, "您输入的手机号码无效!");
								return;
							}

						}

						entity.setUserId(use_id);
						// 联系人名称
						entity.setContactName(conName);
						// 联系人性别
						if (conSex.trim().equals("男")) {
							entity.setContactSex(Config.man);
						} else if (conSex.trim().equals("女")) {
							entity.setContactSex(Config.woman);
						} else {
							entity.setContactSex("");
						}
						// 紧急联系人姓名及电话
						entity.setContactPersonName(et_contact_contactname
								.getText().toString());
						entity.setContactPersonPhone(et_contact_contactphone
								.getText().toString());

						// 联系人电话
						entity.setContactPhone(conPhone);
						// 联系人生日
						entity.setContactBrithday(tv_contact_birthday.getText()
								.toString());
						// 证件类型
						entity.setZjType("1");
						// 卡号
						entity.setMedicalCardnum(et_contact_medical_cardnum
								.getText().toString());
						// 是否就诊
						entity.setIsVisit("1");

						// 证件号码
						entity.setZjNumber(idCard);
						// 联系人住址
						entity.setContactAdd(conAdd);
						// 创建人
						entity.setCreater(phUsers.getName());
						// The creation time comes from the device clock.
						entity.setCreateTime(new Date(System
								.currentTimeMillis()));
						// A blank card number submits at once; any other number must first be
						// confirmed by the lookup in checkCard.
						if (card.getCard_Num() == null
								|| card.getCard_Num().equals("")) {
							queryAddData(entity);
						} else {
							checkCard(card.getCard_Num());
						}
					} catch (ParseException e) {
						// A ParseException from IDCardUtil stops the save with a generic failure
						// toast.
						ToastUtil.show(this, "失败");
						e.printStackTrace();
						return;
					}
				}

			break;
		default:
			break;
		}
	}

	// 校验就诊卡号
	private void checkCard(String card_Num) {
		// Sends lookup operation "392" for the card number without a progress dialog. The reply
		// arrives after onClick has returned, so the entity field carries the form data into the
		// callback.
		final MobileConfirmPatientReq req = new MobileConfirmPatientReq();
		req.setCardID(card_Num);
		req.setOperType("392");
		GsonServlet<MobileConfirmPatientReq, MobileConfirmPatientRes> gServlet = new GsonServlet<MobileConfirmPatientReq, MobileConfirmPatientRes>(
				this);
		gServlet.setShowDialog(false);
		gServlet.request(req, MobileConfirmPatientRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileConfirmPatientReq, MobileConfirmPatientRes>() {

			@Override
			public void onResponseEnd(MobileConfirmPatientReq commonReq,
					MobileConfirmPatientRes commonRes, boolean result,
					String errmsg, int responseCode) {
			}

			@Override
			public void onResponseEndSuccess(MobileConfirmPatientReq commonReq,
					MobileConfirmPatientRes commonRes, String errmsg,
					int responseCode) {
				if (commonRes != null) {
					String patientName = commonRes.getPatientName();
					// An empty patient name means the lookup found no match, so the server's own
					// error message is shown and nothing is submitted.
					if (patientName == null || patientName.equals("")) {
						ToastUtil.show(CommonlyPatientEditActivity.this,
								commonRes.getErrorMsg());
					} else {
						// An exact, whitespace-sensitive comparison with the untrimmed name field:
						// "Wang " against a server name "Wang" fails.
						if (patientName.equals(et_contact_name.getText().toString())) {
							// The server's patient ID is attached to the contact before it is
							// submitted.
							entity.setPatientId(commonRes.getPatientID());
							queryAddData(entity);
						} else {
							ToastUtil.show(CommonlyPatientEditActivity.this,
									"您输入的常用联系人就诊卡号与该联系人不符合");
						}

					}
				}

			}

			// Request errors on this lookup are ignored, so no toast appears and the screen stays
			// open.
			@Override
			public void onResponseEndErr(MobileConfirmPatientReq commonReq,
					MobileConfirmPatientRes commonRes, String errmsg,
					int responseCode) {
			}
		});
	}

	/**
	 * 添加联系人操作
	 */
	protected void queryAddData(PhCommonContactInfo entity) {
		// The network is checked before building the request; without a connection nothing is
		// sent.
		if (!HttpUtil.checkNet(this)) {
			ToastUtil.show(this, "网络连接失败");
			return;
		}

		final MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
		req.setPhCommonContactInfo(entity);
		// Operation "315" adds the contact carried in the request.
		req.setOperType("315");
		GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
				this);
		gsServlet.request(req, CommonRes.class);
		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {
					@Override
					public void onResponseEnd(
							MobilePhCommonContactInfoReq commonReq,
							CommonRes commonRes, boolean result, String errmsg,
							int responseCode) {
					}

					@Override
					public void onResponseEndSuccess(
							MobilePhCommonContactInfoReq commonReq,
							CommonRes commonRes, String errmsg, int responseCode) {
						if (commonRes != null) {
							// An errMsgNo of 0 means success. The broadcast lets any receiver
							// registered for "change_contact" refresh before this screen closes.
							if (commonRes.getErrMsgNo() == 0) {
								Intent broadcast = new Intent();
								broadcast.setAction("change_contact");
								broadcast.putExtra("message", "添加成功");
								sendBroadcast(broadcast);

								finish();
							} else {
								ToastUtil.show(CommonlyPatientEditActivity.this, "添加失败");
							}
						} else {
							ToastUtil.show(CommonlyPatientEditActivity.this, "添加失败");
						}
					}

					@Override
					public void onResponseEndErr(
							MobilePhCommonContactInfoReq commonReq,
							CommonRes commonRes, String errmsg, int responseCode) {
						// The error text from the request layer is shown as is.
						ToastUtil.show(CommonlyPatientEditActivity.this, errmsg);
					}
				});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog; any other id returns null.
		if (id == 0) {
			return new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							_year = year;
							// For example, picking 5 March 1990 gives monthOfYear 2, so _month is
							// 3 and the text is "1990-03-05"; zero padding keeps the fixed
							// yyyy-MM-dd shape that the save check compares against.
							_month = monthOfYear + 1;
							_day = dayOfMonth;

							String month;
							if (_month < 10)
								month = "0" + _month;
							else
								month = String.valueOf(_month);

							String day;
							if (_day < 10)
								day = "0" + _day;
							else
								day = String.valueOf(_day);

							tv_contact_birthday.setText(_year + "-" + month
									+ "-" + day);
						}
					}, _year, _month, _day);
		}
		return null;
	}

	// 判断身份证号是否已在常用联系人列表中
	private boolean isHaveUser(String idcard) {
		// Scans the static list in order and stops at the first document number equal to idcard.
		// The match is exact, so callers pass the normalised form, and an empty list returns
		// false.
		boolean flag = false;
		List<PhCommonContactInfo> contactInfoList = CommonlyPatientListActivity.contactInfoList;
		for (PhCommonContactInfo phCommonContactInfo : contactInfoList) {
			if (idcard.equals(phCommonContactInfo.getZjNumber())) {
				flag = true;
				break;
			}
		}

		return flag;
	}
}
