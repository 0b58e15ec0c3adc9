/*
 * Shows the confirmation screen for booking an appointment slot and sends the booking order when
 * the submit button is pressed. Patient fields come from the logged-in user in Config, and slot
 * fields come from the launching Intent. Two sources set the shared fields contactId, patientId
 * and contactBirthday, which registOrder later reads. One is an asynchronous lookup of the user's
 * saved contacts, which adds the user as a contact if absent and then looks again. The other is a
 * broadcast receiver that replaces the displayed patient with another contact. The order copies
 * the patient's name, sex, ID number, phone and card number from the text views, so whatever was
 * last displayed is what gets submitted. onDestroy unregisters the receiver and clears the doctor
 * and department selection held in Config.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.entity.GroupWidgetInfo;
import com.selmeria.zsyy.glzyy.entity.PhCommonContactInfo;
import com.selmeria.zsyy.glzyy.entity.PhUser;
import com.selmeria.zsyy.glzyy.entity.ShiftcaseGroup;
import com.selmeria.zsyy.glzyy.entity.ShiftcaseTime;
import com.selmeria.zsyy.glzyy.entity.UserCard;
import com.selmeria.zsyy.glzyy.entity.WidgetRegValue;
import com.selmeria.zsyy.glzyy.request.DoctorServiceInfoReq;
import com.selmeria.zsyy.glzyy.request.MobilePhCommonContactInfoReq;
import com.selmeria.zsyy.glzyy.request.OrderReq;
import com.selmeria.zsyy.glzyy.response.DoctorServiceInfoRes;
import com.selmeria.zsyy.glzyy.response.OrderRes;
import com.selmeria.zsyy.glzyy.response.PhCommonContactInfoRes;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.selmeria.zsyy.glzyy.utils.IDCardUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.CommonRes;
import com.ideal2.base.gson.GsonServlet;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ConfimAppointmentActivity extends FinalActivity {

    /**
     * FinalActivity binds each annotated field to the view with the given id from the layout set
     * in onCreate; a click attribute routes that view's clicks to afinalClick, which dispatches on
     * the view id. This button simply finishes the screen.
     */
    @ViewInject(id = R.id.btn_selectcity, click = "afinalClick")
    Button btn_selectcity;
    /**
     * Its click listener is attached in initData rather than through the annotation, and
     * queryDoctorDetail switches it between clickable and not depending on whether any time slots
     * came back.
     */
    @ViewInject(id = R.id.bt_submit)
    Button bt_submit;
    @ViewInject(id = R.id.tv_department_name)
    TextView tv_department_name;
    /**
     * These four title views, and the two card-type titles below, get their text only through
     * mHandler message 4, carrying group comments and widget names from the schedule response.
     */
    @ViewInject(id = R.id.ll_yygh_cz_title)
    TextView ll_yygh_cz_title;
    @ViewInject(id = R.id.ll_yygh_fz_title)
    TextView ll_yygh_fz_title;
    @ViewInject(id = R.id.ll_yygh_cz_card_no_title)
    TextView ll_yygh_cz_card_no_title;
    @ViewInject(id = R.id.ll_yygh_cz_card_type_title)
    TextView ll_yygh_cz_card_type_title;
    @ViewInject(id = R.id.ll_yygh_fz_card_no_title)
    TextView ll_yygh_fz_card_no_title;
    @ViewInject(id = R.id.ll_yygh_fz_card_type_title)
    TextView ll_yygh_fz_card_type_title;
    /**
     * Hidden until mHandler receives message 5, which queryDoctorDetail sends whenever a card
     * group with widgets is present.
     */
    @ViewInject(id = R.id.ll_yygh_fz)
    LinearLayout ll_yygh_fz;
    @ViewInject(id = R.id.ll_yygh_fz_card_no)
    EditText ll_yygh_fz_card_no;
    @ViewInject(id = R.id.ll_yygh_fz_card_type, click = "afinalClick")
    TextView ll_yygh_fz_card_type;
    /**
     * Made visible by mHandler message 6.
     */
    @ViewInject(id = R.id.ll_yygh_cz)
    LinearLayout ll_yygh_cz;
    @ViewInject(id = R.id.ll_yygh_cz_card_no)
    EditText ll_yygh_cz_card_no;
    @ViewInject(id = R.id.ll_yygh_cz_card_type, click = "afinalClick")
    TextView ll_yygh_cz_card_type;
    @ViewInject(id = R.id.tv_common_contact, click = "afinalClick")
    TextView tv_common_contact;
    /**
     * The patient views are both display and data: initData and the broadcast receiver write them,
     * and registOrder reads name, sex, ID number and phone back from them when building the order.
     */
    @ViewInject(id = R.id.tv_user_name)
    TextView tv_user_name;
    @ViewInject(id = R.id.tv_user_sex)
    TextView tv_user_sex;
    @ViewInject(id = R.id.tv_user_idcard)
    TextView tv_user_idcard;
    @ViewInject(id = R.id.tv_user_phone)
    TextView tv_user_phone;
    /**
     * Holds the card number sent with the order; when it is empty the success dialog shows a fixed
     * message about getting a card instead of the server's SMS text.
     */
    @ViewInject(id = R.id.tv_shimin_card)
    TextView tv_shimin_card;
    @ViewInject(id = R.id.tv_visit_date, click = "afinalClick")
    TextView tv_visit_date;
    @ViewInject(id = R.id.tv_visit_time, click = "afinalClick")
    TextView tv_visit_time;
    /**
     * Empty until the user picks a visit type; registOrder refuses to submit while it is blank.
     */
    @ViewInject(id = R.id.tv_fuzhenlist, click = "afinalClick")
    TextView tv_fuzhenlist;
    @ViewInject(id = R.id.tv_hospital_name)
    TextView tv_hospital_name;
    /**
     * Map from a card type's display label (widgetCommon) to its value (widgetValue), filled while
     * parsing the schedule response; entries accumulate across responses because the maps are
     * never cleared.
     */
    private Map<String, String> yy_card_cz_type_map, yy_card_fz_type_map;
    /**
     * Labels offered in the card-type choice dialogs; they start empty so those dialogs do not
     * open until a schedule response has filled them.
     */
    private String[] yy_cz_card_type = {}, yy_fz_card_type = {};
    /**
     * duty_date arrives as yyyyMMdd, as the format conversion in initData assumes; scid identifies
     * the slot in both the schedule query and the order.
     */
    private String duty_date, duty_time, scid, daySection, clinic_charge;
    private String[] strs = {"上午", "下午", "晚间"};
    /**
     * Parallel arrays: index i of yuyue_time is a slot time and the same index of sort_id_list is
     * that slot's sort id.
     */
    private String[] yuyue_time = {};
    private String[] sort_id_list = {};
    /**
     * sort_id is sent as an empty string unless the schedule response has set it; shiftDate and
     * payment are forwarded untouched to the payment screen.
     */
    private String sort_id = "", shiftDate,payment;
    /**
     * Filled by the broadcast receiver from the chosen contact; registOrder reads contactId and
     * contactBirthday directly, while name, sex, phone and ID number reach the order through the
     * text views. cardNum is set in initData from the user's first card.
     */
    private String contactId, medicalCardnum, zjNumber, contactName, contactPhone,
            contactBirthday, contactPersonName, contactPersonPhone, contactSex,
            contactAdd, cardNum;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadCast contactReceiver;
    /**
     * Sent as the order's PatientID; it stays null if neither the contact lookup nor a broadcast
     * has supplied it.
     */
    private String patientId;
    private String[] fuzhenlist = {"初诊","复诊","出院复诊"};
    /**
     * Index of the chosen entry in fuzhenlist, sent as the return flag, so picking the third entry
     * sends "2"; it stays 0 if no choice is made, though submission is blocked until one is.
     */
    private int ifFuzhen=0;
    /**
     * These three ids come from the Intent and go into the order's OrgCodes, DeptCode and DoctorId
     * fields.
     */
    private String serviceDeptId;  //科室编码
    private String serviceHospId;  //医院编码
    private String serviceExpertId; //医生编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_appointment);
        // The slot id must be read before anything builds a request, since both the schedule query
        // and the order send it.
        scid = getIntent().getStringExtra("scid");
        // The maps are created here so that parsing a schedule response can put entries without a
        // null check.
        yy_card_cz_type_map = new HashMap<String, String>();
        yy_card_fz_type_map = new HashMap<String, String>();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("from_commomly");
        contactReceiver = new BroadCast();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // NOT_EXPORTED accepts only broadcasts sent from this app, so no other app can set the
            // patient of this order.
            this.registerReceiver(contactReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // RECEIVER_NOT_EXPORTED exists only from API 33, so earlier versions use the
            // two-argument overload.
            this.registerReceiver(contactReceiver, intentFilter);
        }
        // Runs after setContentView and receiver registration, so the injected views exist and a
        // broadcast arriving later will overwrite what initData shows.
        initData();

    }

    /**
     * 初始化界面展示的信息
     */
    private void initData() {
        // Without a logged-in user the patient views stay empty and no contact lookup runs, but
        // the hospital, department and slot fields are still filled.
        if (Config.phUsers != null) {
            // Starts the asynchronous contact lookup; the views below are filled immediately and
            // do not wait for it.
            queryContactData();
            PhUser phUsers = Config.phUsers;
            tv_user_name.setText(phUsers.getName());
            // Sex is derived from the ID card number rather than read from a stored field, so it
            // is blank or whatever IDCardUtil returns for an unusual number.
            String sexByIdCard = IDCardUtil.getSexByIdCard(phUsers
                    .getId_Card());
            tv_user_sex.setText(sexByIdCard);// 性别
            List<UserCard> phUserCard = phUsers.getPhUserCard();
            // Only the first card in the user's list is used; with no cards cardNum stays null and
            // the card view is set to an empty string.
            if (phUserCard != null && phUserCard.size() > 0) {
                cardNum = phUserCard.get(0).getCard_Num();
            }
            if (cardNum == null) {
                tv_shimin_card.setText("");
            } else {
                tv_shimin_card.setText(cardNum);// 就诊卡号
            }
            tv_user_phone.setText(phUsers.getUser_Account());// 联系电话
            tv_user_idcard.setText(phUsers.getId_Card());// 患者的身份证号
        }

        tv_hospital_name.setText(Config.hosName);
        tv_department_name.setText(Config.deptName);// 科室名称
        duty_date = getIntent().getStringExtra("duty_date");// 重上一个页面传过来的预约号源日期
        duty_time = getIntent().getStringExtra("duty_time");// 重上一个页面传过来的预约时间
        daySection = getIntent().getStringExtra("daySection");
        clinic_charge = getIntent().getStringExtra("clinic_charge");
        serviceDeptId=getIntent().getStringExtra("serviceDeptId");
        serviceHospId=getIntent().getStringExtra("serviceHospId");
        serviceExpertId=getIntent().getStringExtra("serviceExpertId");
        // A copy of the raw yyyyMMdd date, forwarded to the payment screen without the display
        // formatting applied below.
        shiftDate = duty_date;
        payment = getIntent().getStringExtra("payment");
        // Converts the eight-digit yyyyMMdd slot date to yyyy-MM-dd for display only; registOrder
        // converts duty_date separately.
        tv_visit_date.setText(DataUtils.getDateStr(duty_date, "yyyyMMdd",
                "yyyy-MM-dd"));
        tv_visit_time.setText(duty_time);

        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                registOrder();
            }
        });
    }

    /**
     * Fetches the current user's saved contacts and keeps the id and patient id of the one whose
     * ID number equals the user's own. It needs Config.phUsers to be non-null, which initData
     * checks before calling it.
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
                        if (commonRes != null) {
                            List<PhCommonContactInfo> infoList = commonRes.getPhCommonContactInfoList();
                            // Stops at the first contact with a matching ID number. A match
                            // replaces contactId and patientId even if a broadcast has already set
                            // them for another contact.
                            for (PhCommonContactInfo info : infoList) {
                                if (info.getZjNumber().equals(Config.phUsers.getId_Card())) {
                                    contactId = info.getId();
                                    patientId = info.getPatientId();
                                    break;
                                }
                            }
                            // 常用联系人中没有本人时先添加本人
                            if (contactId == null
                                    || contactId.equals("")) {
                                addContact();
                            }
                        }
                    }

                    @Override
                    public void onResponseEndErr(
                            MobilePhCommonContactInfoReq commonReq,
                            PhCommonContactInfoRes commonRes, String errmsg,
                            int responseCode) {
                        ToastUtil.show(ConfimAppointmentActivity.this, errmsg);
                    }
                });
    }

    /**
     * Builds a contact entry from the logged-in user's profile so that an order can reference the
     * user as a contact, then hands it to queryAddData.
     */
    protected void addContact() {
        PhCommonContactInfo entity = new PhCommonContactInfo();
        entity.setUserId(Config.phUsers.getId());
        entity.setContactName(Config.phUsers.getName());
        // Converts the sex label from the ID number into Config's codes; any other label,
        // including an empty one, is sent as "0".
        if(IDCardUtil.getSexByIdCard(Config.phUsers.getId_Card()).equals("男")){
            entity.setContactSex(Config.man);
        }else if(IDCardUtil.getSexByIdCard(Config.phUsers.getId_Card()).equals("女")){
            entity.setContactSex(Config.woman);
        }else{
            entity.setContactSex("0");
        }
        entity.setContactPhone(Config.phUsers.getUser_Account());
        entity.setContactBrithday(Config.phUsers.getBirthday());
        entity.setPhUserCard(Config.phUsers.getPhUserCard());
        entity.setZjType("1");
        entity.setMedicalCardnum("");
        entity.setIsVisit("1");
        entity.setZjNumber(Config.phUsers.getId_Card());
        entity.setContactPersonName(Config.phUsers.getContact_person_name());
        entity.setContactPersonPhone(
                Config.phUsers.getContact_person_phone());
        // A missing address only shows a toast: the entry is still sent, just without an address.
        if (Config.phUsers.getUser_add() != null
                && !Config.phUsers.getUser_add().equals("")) {
            entity.setContactAdd(Config.phUsers.getUser_add());
        } else {
            ToastUtil.show(ConfimAppointmentActivity.this,"请完善您的个人信息,完善后方可进行预约!");
        }
        entity.setCreater(Config.phUsers.getName());
        // The creation time is the device's current clock.
        entity.setCreateTime(new Date(System.currentTimeMillis()));
        queryAddData(entity);
    }
    /**
     * Submits a new contact entry. On success it re-runs queryContactData so the new entry's id
     * and patient id are picked up; failures show nothing.
     */
    protected void queryAddData(PhCommonContactInfo entity) {
        MobilePhCommonContactInfoReq req = new MobilePhCommonContactInfoReq();
        req.setPhCommonContactInfo(entity);
        req.setOperType("315");
        GsonServlet<MobilePhCommonContactInfoReq, CommonRes> gsServlet = new GsonServlet<MobilePhCommonContactInfoReq, CommonRes>(
                this);
        gsServlet.request(req, CommonRes.class);
        // No progress dialog for this request, unlike the other requests on this screen, which
        // leave the servlet's default.
        gsServlet.setShowDialog(false);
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
                            queryContactData();
                        }
                    }

                    @Override
                    public void onResponseEndErr(
                            MobilePhCommonContactInfoReq commonReq,
                            CommonRes commonRes, String errmsg, int responseCode) {
                    }
                });

    }

    /**
     * Target of every annotation click attribute in this class; views not listed in the switch do
     * nothing.
     */
    public void afinalClick(View v) {
        switch (v.getId()) {
            case R.id.btn_selectcity:
                finish();
                break;
            case R.id.tv_common_contact:
                // Opens the contact list with an "appointment" marker extra. The displayed patient
                // changes only when a from_commomly broadcast arrives, not when this activity
                // resumes.
                Intent addcontact = new Intent(
                        ConfimAppointmentActivity.this,
                        CommonlyPatientListActivity.class);
                addcontact.putExtra("appointment", "appointment");
                startActivity(addcontact);
                break;
            case R.id.tv_fuzhenlist:
                // The visit-type dialog stores the chosen index in ifFuzhen and shows its label,
                // which is what registOrder's required-field check looks at.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择类别");
                builder.setItems(fuzhenlist,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String visitType = fuzhenlist[which];
                                ConfimAppointmentActivity.this.ifFuzhen=which;
                                tv_fuzhenlist.setText(visitType);
                            }
                        });
                builder.create().show();
                break;
            case R.id.ll_yygh_cz_card_type:
                // The dialog opens only when the schedule response supplied labels; choosing one
                // changes only the displayed text, and nothing shown here sends it with the order.
                if (yy_cz_card_type != null && yy_cz_card_type.length > 0) {
                    AlertDialog.Builder builderYYLB = new AlertDialog.Builder(this);
                    builderYYLB.setTitle("请选择卡类型");
                    builderYYLB.setItems(yy_cz_card_type,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    String yycardtype = yy_cz_card_type[which];
                                    ll_yygh_cz_card_type.setText(yycardtype);
                                }
                            });
                    builderYYLB.create().show();
                }
                break;
            case R.id.ll_yygh_fz_card_type:
                if (yy_fz_card_type != null && yy_fz_card_type.length > 0) {
                    AlertDialog.Builder builderYYLB = new AlertDialog.Builder(this);
                    builderYYLB.setTitle("请选择卡类型");
                    builderYYLB.setItems(yy_fz_card_type,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    String yycardtype = yy_fz_card_type[which];
                                    ll_yygh_fz_card_type.setText(yycardtype);
                                }
                            });
                    builderYYLB.create().show();
                }
                break;
        }
    }

    /**
     * Asks the server for the slot's schedule details (time slots and card input groups) for the
     * doctor, hospital and department held in Config, between two dates from DataUtils.getNewData
     * with offsets 1 and 7.
     */
    private void queryDoctorDetail() {
        DoctorServiceInfoReq req = new DoctorServiceInfoReq();
        req.setScid(scid);
        req.setExperId(Config.doctorId);
        req.setHosId(Config.hosId);
        req.setHdeptId(Config.deptId);
        req.setStartShiftDate(DataUtils.getNewData("yyyy-MM-dd", 1));
        req.setEndShiftDate(DataUtils.getNewData("yyyy-MM-dd", 7));
        req.setOperType("347");
        GsonServlet<DoctorServiceInfoReq, DoctorServiceInfoRes> gsServlet = new GsonServlet<DoctorServiceInfoReq, DoctorServiceInfoRes>(
                this);
        gsServlet.request(req, DoctorServiceInfoRes.class);
        gsServlet
                .setOnResponseEndListening(new GsonServlet.OnResponseEndListening<DoctorServiceInfoReq, DoctorServiceInfoRes>() {

                    @Override
                    public void onResponseEnd(DoctorServiceInfoReq commonReq,
                                              DoctorServiceInfoRes commonRes, boolean result,
                                              String errmsg, int responseCode) {

                    }

                    @Override
                    public void onResponseEndSuccess(
                            DoctorServiceInfoReq commonReq,
                            DoctorServiceInfoRes commonRes, String errmsg,
                            int responseCode) {
                        if (commonRes != null) {
                            // With slots, the first slot's time and sort id become the defaults
                            // and the submit button is made clickable; with none, the time view
                            // shows that no slots are left and the button is disabled and greyed.
                            List<ShiftcaseTime> times = commonRes.getTimes();
                            if (times != null && times.size() > 0) {
                                bt_submit.setClickable(true);
                                tv_visit_time.setText(commonRes.getTimes()
                                        .get(0).getTime());
                                sort_id = commonRes.getTimes().get(0)
                                        .getSortID();
                                // Both arrays are rebuilt at the response's size, so index i of
                                // each describes the same slot; for three slots they hold indexes
                                // 0 to 2.
                                yuyue_time = new String[times.size()];
                                sort_id_list = new String[times.size()];
                                for (int i = 0; i < times.size(); i++) {
                                    yuyue_time[i] = times.get(i).getTime();
                                    sort_id_list[i] = times.get(i).getSortID();
                                }
                            } else {
                                tv_visit_time.setText("暂无号源");
                                bt_submit
                                        .setBackgroundResource(R.drawable.assess_btton_noclick_bg);
                                bt_submit.setClickable(false);
                            }
                            // Each group with widgets shows the card section (message 5) and sets
                            // its title from the group comment. Group type "1" fills the fz title
                            // and card views, and type "0" fills the cz ones. Any other type is
                            // ignored.
                            List<ShiftcaseGroup> groups = commonRes.getGroups();
                            if (groups != null && groups.size() > 0) {
                                for (ShiftcaseGroup shiftcaseGroup : groups) {
                                    String groupType = shiftcaseGroup.getGroupType();
                                    String groupComment = shiftcaseGroup
                                            .getGroupComment();
                                    // View changes go through mHandler rather than being made
                                    // here; each message 4 carries a two-element array of the
                                    // target TextView and its new text.
                                    if (groupType.equals("1") && shiftcaseGroup.getWidgetInfos() != null && shiftcaseGroup.getWidgetInfos().size() > 0) {
                                        mHandler.sendEmptyMessage(5);
                                        Message titleMessage = mHandler
                                                .obtainMessage();
                                        titleMessage.what = 4;
                                        Object[] titleAndComment = {
                                                ll_yygh_fz_title,
                                                groupComment
                                        };
                                        titleMessage.obj = titleAndComment;
                                        mHandler.sendMessage(titleMessage);
                                        List<GroupWidgetInfo> groupWidgetInfos = shiftcaseGroup
                                                .getWidgetInfos();
                                        for (GroupWidgetInfo widgetInfo : groupWidgetInfos) {
                                            String widgetId = widgetInfo
                                                    .getWidgetId();
                                            if ("cardValue".equals(widgetId)) {
                                                Message message = mHandler
                                                        .obtainMessage();
                                                message.what = 4;
                                                Object[] object = {
                                                        ll_yygh_fz_card_no_title,
                                                        widgetInfo
                                                                .getWidgetName()
                                                };
                                                message.obj = object;
                                                mHandler.sendMessage(message);
                                            }
                                            if ("cardType".equals(widgetId)) {
                                                Message message = mHandler
                                                        .obtainMessage();
                                                message.what = 4;
                                                Object[] object = {
                                                        ll_yygh_fz_card_type_title,
                                                        widgetInfo
                                                                .getWidgetName()
                                                };
                                                message.obj = object;
                                                mHandler.sendMessage(message);
                                                List<WidgetRegValue> values = widgetInfo
                                                        .getValues();
                                                // A cardType widget rebuilds the label array from
                                                // its values, keeping their order, so dialog index i
                                                // matches values.get(i); the map gets label-to-value
                                                // pairs for the same entries.
                                                yy_fz_card_type = new String[values
                                                        .size()];
                                                for (int i = 0; i < values
                                                        .size(); i++) {
                                                    yy_card_fz_type_map
                                                            .put(values
                                                                            .get(i)
                                                                            .getWidgetCommon(),
                                                                    values.get(i)
                                                                            .getWidgetValue());
                                                    yy_fz_card_type[i] = values
                                                            .get(i)
                                                            .getWidgetCommon();
                                                }
                                            }
                                        }

                                    }
                                    // Same parsing as the group above, but writes the cz title,
                                    // the cz card views, the cz label array and the cz map.
                                    if (groupType.equals("0") && shiftcaseGroup.getWidgetInfos() != null && shiftcaseGroup.getWidgetInfos().size() > 0) {
                                        mHandler.sendEmptyMessage(5);
                                        Message titleMessage = mHandler
                                                .obtainMessage();
                                        titleMessage.what = 4;
                                        Object[] titleAndComment = {
                                                ll_yygh_cz_title,
                                                groupComment
                                        };
                                        titleMessage.obj = titleAndComment;
                                        mHandler.sendMessage(titleMessage);
                                        List<GroupWidgetInfo> groupWidgetInfos = shiftcaseGroup
                                                .getWidgetInfos();
                                        for (GroupWidgetInfo widgetInfo : groupWidgetInfos) {
                                            String widgetId = widgetInfo
                                                    .getWidgetId();
                                            if ("cardValue".equals(widgetId)) {
                                                Message message = mHandler
                                                        .obtainMessage();
                                                message.what = 4;
                                                Object[] object = {
                                                        ll_yygh_cz_card_no_title,
                                                        widgetInfo
                                                                .getWidgetName()
                                                };
                                                message.obj = object;
                                                mHandler.sendMessage(message);
                                            }
                                            if ("cardType".equals(widgetId)) {
                                                Message message = mHandler
                                                        .obtainMessage();
                                                message.what = 4;
                                                Object[] object = {
                                                        ll_yygh_cz_card_type_title,
                                                        widgetInfo
                                                                .getWidgetName()
                                                };
                                                message.obj = object;
                                                mHandler.sendMessage(message);
                                                List<WidgetRegValue> values = widgetInfo
                                                        .getValues();
                                                yy_cz_card_type = new String[values
                                                        .size()];
                                                for (int i = 0; i < values
                                                        .size(); i++) {
                                                    yy_card_cz_type_map
                                                            .put(values
                                                                            .get(i)
                                                                            .getWidgetCommon(),
                                                                    values.get(i)
                                                                            .getWidgetValue());
                                                    yy_cz_card_type[i] = values
                                                            .get(i)
                                                            .getWidgetCommon();
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponseEndErr(
                            DoctorServiceInfoReq commonReq,
                            DoctorServiceInfoRes commonRes, String errmsg,
                            int responseCode) {
                        ToastUtil.show(ConfimAppointmentActivity.this, errmsg);
                    }
                });
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage runs there, where view changes are allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    finish();
                    break;
                case 2:
                    // Message 2 expects a String in obj and shows it as a long toast.
                    String the_message = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), the_message,
                            Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    // obj 为 {要设置的 TextView, 文本}
                    Object[] object = (Object[]) msg.obj;
                    TextView textview = (TextView) object[0];
                    String str = (String) object[1];
                    // A null TextView in the array is skipped rather than failing.
                    if (textview != null)
                        textview.setText(str);
                    break;
                case 5:
                    ll_yygh_fz.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ll_yygh_cz.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /***
     * 预约接口
     *
     */
    private void registOrder() {
        // An empty visit-type view stops submission with a prompt, so the order is never sent
        // without a chosen ifFuzhen.
        if(tv_fuzhenlist.getText().toString()==null||tv_fuzhenlist.getText().toString().trim().equals("")){
            ToastUtil.show(ConfimAppointmentActivity.this, "请选择就诊类型!");
            return ;
        }
        OrderReq req = new OrderReq();
        req.setScid(scid);
        req.setCardtype("1");
        // The card number is whatever the card view shows, which may be empty; an empty value
        // changes the success dialog's message below.
        req.setCardNum(tv_shimin_card.getText().toString());
        req.setOrgCodes(serviceHospId);
        req.setDeptCode(serviceDeptId);
        req.setDoctorId(serviceExpertId);
        req.setHospId(Config.hosId);
        // A contact id from the lookup or the broadcast takes priority; only when it is null or
        // empty is the account's own user id sent.
        if(contactId!=null&&!"".equals(contactId)){
            req.setUserId(contactId);
        }else{
            req.setUserId(Config.phUsers.getId());
        }
        req.setDeptName(Config.deptName);
        // The slot date is passed through DataUtils.getStrDate in its raw yyyyMMdd form,
        // separately from the display formatting in initData.
        req.setShiftDate(DataUtils.getStrDate(duty_date));
        req.setDoctorName(Config.docName);
        req.setPatientName(tv_user_name.getText().toString());
        req.setCertificateType("1");
        req.setCertificateNo(tv_user_idcard.getText().toString());
        req.setPhone(tv_user_phone.getText().toString());
        // The index is sent as text, so the second visit type gives "1".
        req.setReturnFlag(ifFuzhen+"");
        req.setPatientID(patientId);
        req.setDisease("测试");
        req.setSymptom("测试");
        // Sends the displayed slot time, which a schedule response may have replaced with its
        // first slot time or with the no-slot text.
        req.setTimeSection(tv_visit_time.getText().toString());
        // 设置性别
        if (tv_user_sex.getText().toString().equals("男")) {
            req.setSex(Config.man);
        } else if (tv_user_sex.getText().toString().equals("女")) {
            req.setSex(Config.woman);
        }
        // Birthday comes from the chosen contact first (already joined without dashes by the
        // receiver), then the user's profile, then the ID number. Each has its dashes removed, so
        // yyyy-MM-dd becomes yyyyMMdd.
        if (contactBirthday != null
                && !"".equals(contactBirthday)) {
            req.setBirthday(contactBirthday.replace("-", ""));
        } else if (Config.phUsers.getBirthday() != null
                &&!"".equals(Config.phUsers.getBirthday())) {
            req.setBirthday(Config.phUsers.getBirthday().replace("-", ""));
        } else {
            req.setBirthday(
                    IDCardUtil.getBirthdayByIdCard(Config.phUsers.getId_Card()).replace("-", ""));
        }
        req.setSortID(sort_id);
        req.setIsNeedPay("1");
        req.setClinic_charge(clinic_charge);
        req.setOperType("348");
        GsonServlet<OrderReq, OrderRes> gServlet = new GsonServlet<OrderReq, OrderRes>(
                this);
        gServlet.request(req, OrderRes.class);
        gServlet
                .setOnResponseEndListening(new GsonServlet.OnResponseEndListening<OrderReq, OrderRes>() {

                    @Override
                    public void onResponseEnd(OrderReq commonReq,
                                              OrderRes commonRes, boolean result, String errmsg,
                                              int responseCode) {
                    }

                    // Set on success so the dialog stays reachable from this listener object after
                    // show().
                    private AlertDialog dialog;

                    @Override
                    public void onResponseEndSuccess(OrderReq commonReq,
                                                     OrderRes commonRes, String errmsg, int responseCode) {
                        if (commonRes != null) {
                            // Only the response code "0" counts as a booked order; any other code
                            // shows the server's SMS text as a toast and stays on this screen.
                            if (commonRes.getResponseCode().equals("0")) {
                                final String orderId = commonRes.getOrderId();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ConfimAppointmentActivity.this);
                                builder.setTitle("温馨提示");
                                // With a card number the server's SMS text is shown; without one a
                                // fixed message tells the user to get a card before collecting the
                                // number.
                                if (tv_shimin_card.getText() != null
                                        && !tv_shimin_card.getText().toString()
                                        .equals("")) {
                                    builder.setMessage(commonRes.getSmsContent());
                                } else {
                                    builder.setMessage("您已预约成功,如果您有就诊卡,请立即绑定就诊卡;如您没有就诊卡,请您于取号前凭预约信息先到导医台办卡后方能取号就医!");
                                }
                                // Paying hands the order id, the payment value and the raw slot
                                // date to the payment screen and closes this one, so the user
                                // cannot return to resubmit the same confirmation.
                                builder.setPositiveButton(
                                        "前往支付",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Intent intent = new Intent(
                                                        ConfimAppointmentActivity.this,
                                                        PayWebViewActivity.class);
                                                intent.putExtra("payment", payment);
                                                intent.putExtra("orderId", orderId);
                                                intent.putExtra("shiftDate", shiftDate);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                // Opens the appointment list, dismisses the dialog and closes this
                                // screen.
                                builder.setNegativeButton(
                                        "查看预约",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                startActivity(new Intent(
                                                        ConfimAppointmentActivity.this,
                                                        QueryAppointmentActivity.class));
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                dialog = builder.create();
                                // The dialog can't be cancelled by touching outside or pressing
                                // back, so it closes only through one of its two buttons.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                ToastUtil.show(ConfimAppointmentActivity.this, commonRes.getSmsContent());
                            }
                        }
                    }

                    @Override
                    public void onResponseEndErr(OrderReq commonReq,
                                                 OrderRes commonRes, String errmsg, int responseCode) {
                        // The application context is used for the toast, so it still shows if this
                        // activity is finishing.
                        ToastUtil.show(getApplicationContext(), errmsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registration in onCreate; dropping it would leak the receiver after the
        // activity is gone.
        this.unregisterReceiver(contactReceiver);
        // Clears the shared doctor and department selection so later screens start without it;
        // hosName, hosId and docName are left as they are.
        Config.doctorId = "";
        Config.expertId = "";
        Config.deptName = "";
        Config.deptId = "";
        super.onDestroy();
    }

    /**
     * Takes the patient chosen elsewhere from a from_commomly broadcast. It overwrites the shared
     * contact fields and the displayed patient views, which registOrder then submits.
     */
    private class BroadCast extends BroadcastReceiver {
        private String userCard;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, but the check keeps any other intent from
            // touching the fields.
            if (intent.getAction().equals("from_commomly")) {
                contactId = intent.getStringExtra("contactId");
                contactName = intent.getStringExtra("contactName");
                contactSex = intent.getStringExtra("contactSex");
                contactPhone = intent.getStringExtra("contactPhone");
                zjNumber = intent.getStringExtra("ZjNumber");
                patientId = intent.getStringExtra("patientId");
                contactBirthday = intent.getStringExtra("contactBirthday");
                userCard = intent.getStringExtra("userCard");
                // Converts Config's sex codes back to the labels registOrder compares against; any
                // other code becomes empty, so no sex is sent.
                if (Config.man.equals(contactSex)) {
                    contactSex = "男";
                } else if (Config.woman.equals(contactSex)) {
                    contactSex = "女";
                } else {
                    contactSex = "";
                }
                // A birthday made of exactly three dash-separated parts is joined into one string,
                // so yyyy-MM-dd becomes yyyyMMdd; other shapes are kept as received.
                if(contactBirthday!=null&&!"".equals(contactBirthday)){
                    String birthday = contactBirthday;
                    if(birthday.contains("-")){
                        String[] split =birthday.split("-");
                        if(split.length==3){
                            contactBirthday=split[0]+split[1]+split[2];
                        }
                    }
                }
                // The displayed patient is replaced here. registOrder reads these views, so the
                // next order goes out for this contact, including the card number taken from
                // userCard.
                tv_user_name.setText(contactName);
                tv_user_sex.setText(contactSex);
                tv_user_idcard.setText(zjNumber);
                tv_user_phone.setText(contactPhone);
                tv_shimin_card.setText(userCard);
            }
        }

    }
}
