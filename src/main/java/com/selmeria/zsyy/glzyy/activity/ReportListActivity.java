/*
 * Lets a logged-in user choose a patient, a report kind and a time range, then opens the matching
 * report screen with those values as extras. The patient fields come from two places: a
 * "from_commomly" broadcast, or a contact query (operType "318") that picks the contact whose
 * ZjNumber equals the user's id card. If that query yields no matching contact, the user is added
 * as a contact (operType "315"), and a successful add runs the query again. The click handlers,
 * the receiver and the response listeners share the fields type, cxsjd, times, userCard and
 * patientId.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.selmeria.zsyy.glzyy.entity.UserCard;
import com.selmeria.zsyy.glzyy.request.MobilePhCommonContactInfoReq;
import com.selmeria.zsyy.glzyy.response.PhCommonContactInfoRes;
import com.ideal2.base.gson.CommonRes;
import com.ideal2.base.gson.GsonServlet;

import java.util.Date;
import java.util.List;

public class ReportListActivity extends Activity {

	private TextView et_name;
	private TextView et_idcard;
	private TextView tv_time;
	private TextView tv_common_contact;
	/**
	 * Options shown in the time dialog; the left tab restores all three entries and the right tab
	 * trims the array to the first two.
	 */
	private String[] times = {"近一周", "近一个月", "近三个月"};
	/**
	 * Set by the broadcast or by the contact query and sent on as the "userCard" extra.
	 */
	private String userCard;
	private String patientId;
	private BroadCast contactReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcheckreport_new);
		// The receiver is registered before initView, but onReceive runs on the main thread after
		// onCreate returns, so the views it writes are already found.
		IntentFilter intf = new IntentFilter();
		intf.addAction("from_commomly");
		contactReceiver = new BroadCast();
		// From API 33 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED accepts only
		// broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(contactReceiver, intf, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(contactReceiver, intf);
		}
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver outlives the activity.
		unregisterReceiver(contactReceiver);
		super.onDestroy();
	}

	private class BroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("from_commomly")) {
				String contactName = intent.getStringExtra("contactName");
				String ZjNumber = intent.getStringExtra("ZjNumber");
				// Overwrites any values set by the contact query, so the most recent source wins.
				patientId = intent.getStringExtra("patientId");
				userCard = intent.getStringExtra("userCard");
				et_name.setText(contactName);
				et_idcard.setText(userCard);

			}

		}

	}

	private void initView() {
		// Without a logged-in user the form stays empty, and its buttons lead to login.
		if (Config.phUsers != null) {
			queryContactData();
		}
		et_name = (TextView) findViewById(R.id.et_name);
		et_idcard = (TextView) findViewById(R.id.et_idcard);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_common_contact = (TextView) findViewById(R.id.tv_common_contact);
		tv_common_contact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the contact picker and the query button send a user who is not logged in to
				// LoginActivity with logintype "hmfu".
				if (Config.phUsers == null) {
					Intent intent = new Intent(v.getContext(), LoginActivity.class);
					intent.putExtra("logintype", "hmfu");
					startActivity(intent);
				} else {
					Intent addcontact = new Intent(v.getContext(), CommonlyPatientListActivity.class);
					addcontact.putExtra("appointment", "appointment");
					startActivity(addcontact);
				}

			}
		});
		tv_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ReportListActivity.this);
				builder.setTitle("选择时间范围");
				builder.setItems(times, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv_time.setText(times[which]);
						// Stores a 1-based index as text: picking "近一个月" (which = 1) gives "2".
						// tv_time gets text only here, so a non-empty time at submit means cxsjd
						// is set.
						cxsjd = String.valueOf(which + 1);
					}
				});
				Dialog dialogs = builder.create();
				dialogs.show();
			}
		});

		final Button btn_left_check = (Button) findViewById(R.id.btn_left_check);
		final Button btn_right_check = (Button) findViewById(R.id.btn_right_check);
		btn_left_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_left_check.setBackgroundResource(R.drawable.tyhealth_tableft_down);
				btn_right_check.setBackgroundResource(R.drawable.tyhealth_tabright_up);

				// Clearing the time forces a new pick after a tab switch, because the option lists
				// differ; the stale cxsjd cannot be sent while the time is empty.
				tv_time.setText("");
				// The length check swaps the array only when coming from the other tab, so tapping
				// the same tab again keeps the current list.
				if (times.length == 2) {
					times = new String[]{"近一周", "近一个月", "近三个月"};
				}
				// type chooses the target screen at submit: "check" opens CheckReportActivity.
				type = "check";
			}
		});
		btn_right_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_left_check.setBackgroundResource(R.drawable.tyhealth_tableft_up);
				btn_right_check.setBackgroundResource(R.drawable.tyhealth_tabright_down);

				tv_time.setText("");
				if (times.length == 3) {
					times = new String[]{"近一周", "近一个月"};
				}
				// "checkout" opens CheckOutReportListActivity, where only the two shorter ranges
				// can be picked.
				type = "checkout";
			}
		});
		Button btn_sel_report = (Button) findViewById(R.id.btn_sel_report);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_sel_report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Config.phUsers == null) {
					Intent intent = new Intent(v.getContext(), LoginActivity.class);
					intent.putExtra("logintype", "hmfu");
					startActivity(intent);
				} else {
					String name = et_name.getText().toString();
					String idcard = et_idcard.getText().toString();
					String time = tv_time.getText().toString();
					// Fields are checked in order (name, card, time); the first empty one shows
					// its toast and nothing is opened.
					if (name == null || name.equals("")) {
						Toast.makeText(ReportListActivity.this, "请填写姓名", Toast.LENGTH_LONG).show();
					} else if (idcard == null || idcard.equals("")) {
						Toast.makeText(ReportListActivity.this, "请填写就诊卡号", Toast.LENGTH_LONG).show();
					} else if (time == null || time.equals("")) {
						Toast.makeText(ReportListActivity.this, "请选择时间范围", Toast.LENGTH_LONG).show();
					} else {
						Intent intent = null;
						// type is only ever assigned "check" or "checkout", so one branch always
						// sets intent.
						if (type.equals("check")) {
							// 检查结果
							intent = new Intent(getApplicationContext(), CheckReportActivity.class);
						} else if (type.equals("checkout")) {
							// 检验结果
							intent = new Intent(getApplicationContext(), CheckOutReportListActivity.class);
						}
						// The card number goes out twice: the stored userCard as "userCard" and
						// the shown text as "cardNum".
						intent.putExtra("cxsjd", cxsjd);
						intent.putExtra("userCard", userCard);
						intent.putExtra("name", et_name.getText().toString());
						intent.putExtra("cardNum", et_idcard.getText().toString());
						intent.putExtra("patientId", patientId);
						startActivity(intent);
					}
				}
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {

	}

	/**
	 * Requests the logged-in user's common contacts by user id; Config.phUsers is dereferenced, so
	 * callers need a logged-in user.
	 */
	public void queryContactData() {
		MobilePhCommonContactInfoReq mobilePhCommonContactInfoReq = new MobilePhCommonContactInfoReq();
		PhCommonContactInfo pcontact = new PhCommonContactInfo();
		pcontact.setUserId(Config.phUsers.getId());
		mobilePhCommonContactInfoReq.setPhCommonContactInfo(pcontact);

		mobilePhCommonContactInfoReq.setOperType("318");

		GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>(
				this);
		gsServlet.request(mobilePhCommonContactInfoReq, PhCommonContactInfoRes.class);

		gsServlet
				.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, PhCommonContactInfoRes>() {
					// Each call makes a new listener, so contactId starts as null for every
					// response and is set only by a match below.
					private String contactId;

					@Override
					public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq, PhCommonContactInfoRes commonRes,
							String errmsg, int responseCode) {

					}

					@Override
					public void onResponseEndSuccess(MobilePhCommonContactInfoReq commonReq, PhCommonContactInfoRes commonRes,
							String errmsg, int responseCode) {
						if (commonRes != null) {
							List<PhCommonContactInfo> plist = commonRes.getPhCommonContactInfoList();
							if (plist != null && plist.size() > 0) {
								for (PhCommonContactInfo p : plist) {
									// The first contact whose ZjNumber equals the user's id card
									// fills the fields; break stops at that match.
									if (p.getZjNumber().equals(Config.phUsers.getId_Card())) {
										contactId = p.getId();
										patientId = p.getPatientId();
										et_name.setText(p.getContactName());
										List<UserCard> uList = p.getPhUserCard();
										if (uList != null && uList.size() > 0) {
											// Only the contact's first card is used, both for the
											// field and for userCard.
											userCard = uList.get(0).getCard_Num();
											et_idcard.setText(uList.get(0).getCard_Num());
										} else {
											et_idcard.setText("");
										}
										break;
									}
								}
							} else {
								// An empty contact list shows a prompt: cancel closes the
								// activity, and the other button opens EditPersonInfoActivity with
								// request code 1.
								AlertDialog.Builder builder = new AlertDialog.Builder(ReportListActivity.this);
								builder.setTitle("温馨提示:");
								builder.setMessage("请完善个人信息（必须填写就诊卡号），才能使用该功能");
								builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
								builder.setNegativeButton("完善个人信息", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										startActivityForResult(new Intent(ReportListActivity.this,
												EditPersonInfoActivity.class), 1);
									}
								});
								builder.create().show();
							}
							// This runs after either branch, so an empty list or a list with no
							// match both lead to addContact, even while the prompt is showing.
							if (contactId == null || contactId.equals("")) {
								addContact();
							}
						}

					}

					@Override
					public void onResponseEnd(MobilePhCommonContactInfoReq commonReq, PhCommonContactInfoRes commonRes,
							boolean result, String errmsg, int responseCode) {

					}
				});
	}

	/**
	 * 添加常用就诊人
	 */
	protected void addContact() {
		// Builds a contact from the logged-in user's profile with ZjNumber set to the user's id
		// card, so the next "318" query can match it at the ZjNumber check.
		PhCommonContactInfo pContact = new PhCommonContactInfo();
		pContact.setUserId(Config.phUsers.getId());
		pContact.setContactName(Config.phUsers.getName());
		// Sex text maps as "男" to Config.man, "女" to Config.woman, and anything else to "0".
		if (Config.phUsers.getSex().equals("男")) {
			pContact.setContactSex(Config.man);
		} else if (Config.phUsers.getSex().equals("女")) {
			pContact.setContactSex(Config.woman);
		} else {
			pContact.setContactSex("0");
		}
		pContact.setContactPhone(Config.phUsers.getUser_Account());
		pContact.setContactBrithday(Config.phUsers.getBirthday());
		pContact.setPhUserCard(Config.phUsers.getPhUserCard());
		pContact.setZjType("1");
		pContact.setMedicalCardnum("");
		pContact.setIsVisit("1");
		pContact.setZjNumber(Config.phUsers.getId_Card());

		pContact.setContactPersonName(Config.phUsers.getContact_person_name());
		pContact.setContactPersonPhone(Config.phUsers.getContact_person_phone());
		pContact.setContactAdd(Config.phUsers.getUser_add());

		pContact.setCreater(Config.phUsers.getName());
		pContact.setCreateTime(new Date(System.currentTimeMillis()));

		queryAddData(pContact);
	}

	protected void queryAddData(PhCommonContactInfo pContact) {
		MobilePhCommonContactInfoReq mobileAddPhCommonContactInfoReq = new MobilePhCommonContactInfoReq();
		mobileAddPhCommonContactInfoReq.setPhCommonContactInfo(pContact);

		// operType "315" sends the contact built in addContact; errors are ignored.
		mobileAddPhCommonContactInfoReq.setOperType("315");

		GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
				this);
		gsServlet.request(mobileAddPhCommonContactInfoReq, CommonRes.class);
		gsServlet.setShowDialog(false);

		gsServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhCommonContactInfoReq, CommonRes>() {
			@Override
			public void onResponseEnd(MobilePhCommonContactInfoReq commonReq, CommonRes commonRes, boolean result, String errmsg,
					int responseCode) {

			}

			@Override
			public void onResponseEndSuccess(MobilePhCommonContactInfoReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {
				// A non-null success response starts a fresh contact query, which should now find
				// the added contact and fill the fields.
				if (commonRes != null) {
					queryContactData();
				}

			}

			@Override
			public void onResponseEndErr(MobilePhCommonContactInfoReq commonReq, CommonRes commonRes, String errmsg, int responseCode) {

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child activity returning
		// Config.EditPersonInfoResultCode triggers a new contact query.
		if (resultCode == Config.EditPersonInfoResultCode) {
			queryContactData();
		}
	}

	/**
	 * Defaults to the check report when no tab has been tapped.
	 */
	private String type = "check";

	/**
	 * "1", "2" or "3" from the time dialog; null until a time is chosen.
	 */
	private String cxsjd;
}
