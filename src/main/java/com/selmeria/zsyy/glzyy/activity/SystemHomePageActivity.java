/*
 * Builds the hospital home screen: a paged banner of pictures at the top, a grid of feature
 * buttons, and several background services. onCreate reads the device id, starts the push client,
 * schedules a version check through handler message 4, starts Baidu statistics and AMap location
 * updates, and then either asks the server for the banner list or shows one built-in image when
 * there is no network. The server reply is handed to the main-thread handler as message 2, which
 * builds one page per picture and starts a thread that posts message 3 every five seconds to turn
 * the page. Each button logs the click to the server, starts a Baidu event through the static
 * Config.EVENT_TYPE and Config.EVENT_LABEL fields (onResume ends it), and opens the matching
 * screen, or the login screen for some features when Config.phUsers is null. pic_title, picViews
 * and index are shared by the handler, the page listener and the timer thread.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.IndicationDotList;
import com.selmeria.zsyy.glzyy.adapter.MyViewPagerAdapter;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.entity.PhHotPic;
import com.selmeria.zsyy.glzyy.request.MobileHospitalInfoReq;
import com.selmeria.zsyy.glzyy.request.MobilePhOptLogReq;
import com.selmeria.zsyy.glzyy.response.MobileHostpitalInfoRes;
import com.selmeria.zsyy.glzyy.response.MobilePhOptLogRes;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import com.selmeria.zsyy.glzyy.utils.AutoUpdateUtil;
import com.selmeria.zsyy.glzyy.utils.CommonUtil;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

import org.androidpn.client.ServiceManager;

/**
 * 医院首页
 */
public class SystemHomePageActivity extends FinalActivity implements AMapLocationListener {
    /**
     * Fields marked with ViewInject are bound to layout views by their id. Those with click =
     * "afinalClick" send their taps to afinalClick(View) by name.
     */
    @ViewInject(id = R.id.top_title)
    TextView top_title;// 标题
    /**
     * The dot count is set from picViews.size() whenever the pages are rebuilt. The current dot
     * follows the pager through onPageSelected and message 3.
     */
    @ViewInject(id = R.id.index_indication)
    IndicationDotList index_indication;// 点点区

    @ViewInject(click = "afinalClick", id = R.id.tv_deanMail)
    TextView tv_deanMail;
    // -----------------------头部滚动区----------------------------
    @ViewInject(id = R.id.systemmain_viewpager_picture)
    ViewPager systemmain_viewpager_picture;
    /**
     * A new adapter is created each time the page list is rebuilt, by setHotPic or by messages 1
     * and 2.
     */
    private MyViewPagerAdapter myPicViewPagerAdapter;
    /**
     * Holds the banner pages. A successful server reply clears it before message 2 refills it. Its
     * size sets the dot count and the point where the timer index wraps.
     */
    private List<View> picViews;
    @ViewInject(id = R.id.main_tv_pic)
    TextView tv_pic;// 开始滚动显示的广告标签
    private List<Bitmap> bitmap_web_list;// 图片集合
    private Bitmap bitmap;
    /**
     * Holds one title per server picture, in the same order as the pages built by message 2, so a
     * page position indexes both lists. Every read is guarded by a size check because setHotPic
     * adds pages without titles.
     */
    private List<String> pic_title = new ArrayList<String>();// 标题集合
    private List<String> pic_download_url = new ArrayList<String>();// 下载链接

    /**
     * Set in initView, which onCreate calls before queryPicData or setHotPic, so every banner
     * ImageView fills its page. If initView ran later, these views would get null params.
     */
    private LinearLayout.LayoutParams layoutParams;
    // -----------------------中部菜单区----------------------------
    @ViewInject(click = "afinalClick", id = R.id.iv_ghyy)
    ImageButton iv_ghyy;// 挂号预约
    @ViewInject(click = "afinalClick", id = R.id.iv_yydt)
    ImageButton iv_hospitaldynamic;// 医院动态
    @ViewInject(click = "afinalClick", id = R.id.iv_rtdz)
    ImageButton iv_rtdz;// 人体导诊
    @ViewInject(click = "afinalClick", id = R.id.iv_deanmailbox)
    ImageButton iv_deanmailbox;// 院长信箱
    @ViewInject(click = "afinalClick", id = R.id.iv_ajbz)
    ImageButton iv_ajbz;// 按疾病找专家
    @ViewInject(click = "afinalClick", id = R.id.iv_bgcx)
    ImageButton iv_bgcx;// 报告查询
    @ViewInject(click = "afinalClick", id = R.id.iv_kscx)
    ImageButton iv_kscx;// 科室查询
    @ViewInject(click = "afinalClick", id = R.id.iv_yscx)
    ImageButton iv_yscx;// 医生查询
    @ViewInject(click = "afinalClick", id = R.id.iv_jkxj)
    ImageButton iv_jkxj;// 健康宣教
    @ViewInject(click = "afinalClick", id = R.id.iv_yyjj)
    ImageButton iv_yyjj;// 医院简介
    @ViewInject(click = "afinalClick", id = R.id.iv_dltx)
    ImageButton iv_dltx;// 队列提醒
    @ViewInject(click = "afinalClick", id = R.id.iv_grzx)
    ImageButton iv_grzx;// 个人中心
    /**
     * Created in onCreate before any data is loaded. Message 2 uses it to load each picture into
     * its ImageView from a URL.
     */
    private FinalBitmap fb;// 图片加载框架
    /**
     * The timer thread only sleeps and advances the page while this is false. It keeps its default
     * value in this class.
     */
    private boolean isTouch;
    /**
     * The "config" preferences file. onLocationChanged writes the last position here.
     */
    private SharedPreferences sp;

    private Location location;
    private LocationManager manager;
    private AMapLocation aMapLocation;

    /**
     * Set by the server callback just before it posts message 2. Message 2 reads it, so that
     * message must not be sent before the reply arrives.
     */
    private List<PhHotPic> picList;

    /**
     * The telephony device id. It is sent with every click log by postClickLog.
     */
    private String imei;
    private PreferencesService preferencesService;
    private AutoUpdateUtil auUpdateUtil;

    /**
     * The order matters here: picViews and preferencesService must exist before any handler
     * message runs, initView must set layoutParams before pages are built, and fb must exist
     * before message 2 can load images.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_homepage);

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId can return null on devices without telephony. The value is
        // then sent as is in click logs.
        imei = telephonyManager.getDeviceId();

        picViews = new ArrayList<View>();
        preferencesService = new PreferencesService(getApplicationContext());

        top_title.setText(Config.hosName);

        // Starts the push notification client on a fixed host and port. Its notifications use the
        // launcher icon set on the next line.
        ServiceManager serviceManager = new ServiceManager(getApplicationContext(), "203.0.113.10", "8435");
        serviceManager.setNotificationIcon(R.drawable.ic_launcher);
        serviceManager.startService();
        Log.i("i","------------push service start--------------");

        // Runs the version check on the main thread one second after creation. onDestroy removes
        // this message if it has not run yet.
        handler.sendEmptyMessageDelayed(4, 1000);
        // 百度游览量统计
        StatService.setSessionTimeOut(30);
        // Sessions time out after 30 seconds of inactivity, and logs are sent at each app start
        // with no delay.
        StatService.setLogSenderDelayed(0);
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 0);
        // 高德地图定位
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // Asks AMap for network-based ("lbs") updates at most every 2000 ms or every 10 m. Fixes
        // arrive in onLocationChanged(AMapLocation), and onDestroy removes the updates.
        aMapLocManager = LocationManagerProxy.getInstance(this);
        aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);

        fb = FinalBitmap.create(this);
        initView();
        // Without a network, no request is made. The banner shows the single built-in image, and
        // the auto-paging thread is never started.
        if (CommonUtil.isNetworkAvailable(SystemHomePageActivity.this)) {
            queryPicData();
        } else {
            setHotPic();
        }

    }

    /**
     * Requests the hospital's banner list using operation type "325" and Config.hosId. A non-null
     * reply leads to message 2. A null reply or an error shows a toast and falls back to the
     * built-in image.
     */
    private void queryPicData() {
        DataCache dc = DataCache.getCache(SystemHomePageActivity.this);
        // Points the shared DataCache at Config.url before the request is built.
        dc.setUrl(Config.url);
        final MobileHospitalInfoReq commonReq = new MobileHospitalInfoReq();
        PhHospitalInfo hi = new PhHospitalInfo();
        hi.setId(Config.hosId);
        commonReq.setPhHospitalInfo(hi);
        commonReq.setOperType("325");
        GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes> gServlet = new GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes>(SystemHomePageActivity.this);
        gServlet.request(commonReq, MobileHostpitalInfoRes.class);
        gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHostpitalInfoRes>() {

            @Override
            public void onResponseEnd(MobileHospitalInfoReq commonReq, MobileHostpitalInfoRes commonRes, boolean isResponseEnd, String errMsg, int resCode) {
            }

            @Override
            public void onResponseEndSuccess(MobileHospitalInfoReq commonReq, MobileHostpitalInfoRes commonRes, String successMsg, int resCode) {
                // The lists are cleared here rather than in the handler, so message 2 appends to
                // empty lists and titles and pages stay paired by position.
                if (commonRes != null) {
                    pic_title.clear();
                    pic_download_url.clear();
                    picViews.clear();
                    picList = commonRes.getPicList();
                    System.out.println(picList.size() + "==============");
                    Message message = new Message();
                    // Page building is handed to the handler because it creates views and sets the
                    // adapter. The handler belongs to the thread that built this activity.
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    Toast.makeText(getApplicationContext(), "没有该医院的信息！", Toast.LENGTH_SHORT).show();
                    setHotPic();
                }
            }

            @Override
            public void onResponseEndErr(MobileHospitalInfoReq commonReq, MobileHostpitalInfoRes commonRes, String errMsg, int resCode) {

                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                setHotPic();

            }
        });

    }

    /**
     * Appends one built-in page and does not touch pic_title, so tv_pic keeps its layout text and
     * all title guards skip. Offline, picViews is empty after onCreate, which gives exactly one
     * page and one dot.
     */
    private void setHotPic() {
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.system_gg2);
        picViews.add(imageView);
        index_indication.setCount(picViews.size());
        index_indication.setIndex(0);
        myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
        systemmain_viewpager_picture.setAdapter(myPicViewPagerAdapter);
    }

    /**
     * Message 1 rebuilds pages from bitmap_web_list, message 2 builds them from picList, message 3
     * turns to page arg1, and message 4 runs the version check. The handler is built during field
     * setup, so it uses the activity's thread.
     */
    private Handler handler = new Handler() {
        ImageView iv_icon;

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Builds pages only from non-null bitmaps. For each null bitmap it removes the
                // title at loop position i, if one exists. Example: bitmaps [A, null, C] with
                // titles [a, b, c] remove b at i = 1, leaving pages A and C with titles a and c.
                case 1:
                    picViews.clear();
                    int i = 0;
                    for (Bitmap bitmap : bitmap_web_list) {
                        if (null != bitmap) {
                            iv_icon = new ImageView(getApplicationContext());
                            iv_icon.setLayoutParams(layoutParams);
                            iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_icon.setImageBitmap(bitmap);
                            picViews.add(iv_icon);
                        } else {
                            if (i < pic_title.size()) {
                                pic_title.remove(i);
                            }
                        }
                        i++;
                    }
                    if (pic_title.size() > 0) {
                        tv_pic.setText(pic_title.get(0));
                    }

                    index_indication.setCount(picViews.size());
                    index_indication.setIndex(0);
                    myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
                    systemmain_viewpager_picture.setAdapter(myPicViewPagerAdapter);// 显示圆点首页
                    break;
                // Adds a page for every picture, even one without a path. A page with no path
                // stays blank but keeps its title, so pic_title and picViews grow in step. Each
                // image URL is Config.down_path followed by the picture's path.
                case 2:
                    for (int j = 0; j < picList.size(); j++) {
                        PhHotPic picObj = picList.get(j);
                        pic_title.add(picObj.getPicName());
                        ImageView imageView = new ImageView(getApplicationContext());
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (picObj.getPicPath() != null && !picObj.getPicPath().trim().equals("")) {
                            fb.display(imageView, Config.down_path + picObj.getPicPath());
                        }
                        picViews.add(imageView);
                    }

                    if (pic_title.size() > 0) {
                        tv_pic.setText(pic_title.get(0));
                    }

                    index_indication.setCount(picViews.size());
                    index_indication.setIndex(0);
                    myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
                    systemmain_viewpager_picture.setAdapter(myPicViewPagerAdapter);// 显示圆点首页
                    // Auto-paging starts only after the pages and adapter exist.
                    thread.start();
                    break;
                // arg1 is the timer's index. The dot is set even if the title guard fails.
                // setCurrentItem also fires onPageSelected, which sets the dot and title again.
                case 3:
                    int sn = msg.arg1;
                    index_indication.setIndex(sn);
                    if (pic_title.size() > 0 && sn < pic_title.size()) {
                        systemmain_viewpager_picture.setCurrentItem(sn);// 换页
                        tv_pic.setText(pic_title.get(sn));// 获取标题显示
                    }
                    break;
                // AutoUpdateUtil is created here with "0" and the preferences service. The null
                // check in onDestroy depends on this field staying unset until this message has
                // run.
                case 4:
                    preferencesService.getIsAutpUpdate();

                    auUpdateUtil = new AutoUpdateUtil(SystemHomePageActivity.this, "0", preferencesService);
                    auUpdateUtil.checkVersionSys();
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * The next page the timer will show. It starts at 0, so the first tick, 5 s after the thread
     * starts, selects page 0, which is already showing, and page 1 appears at about 10 s.
     */
    private int index = 0;
    /**
     * Set to true in onDestroy. The timer loop checks it on each pass, so the thread ends after
     * its current sleep and post.
     */
    private boolean isExit = false;

    /**
     * The listener keeps the dots and the title in step with swipes as well as with timer turns.
     * The layout params are created here, before any page is built.
     */
    private void initView() {
        systemmain_viewpager_picture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                index_indication.setIndex(position);
                // Titles exist only for server pages, so a position without a title leaves tv_pic
                // unchanged.
                if (pic_title.size() > 0 && position < pic_title.size()) {
                    tv_pic.setText(pic_title.get(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    public void afinalClick(View v) {
        Intent intent = null;
        // Every case follows the same order: log the click to the server, set the statistics event
        // fields, start the event, then open a screen. Each slot of Config.events from 0 to 11 is
        // used exactly once, so the array needs at least twelve entries.
        switch (v.getId()) {
            case R.id.iv_ghyy:// 挂号预约
                postClickLog("挂号预约");
                // Each case sets the event type from a fixed slot of Config.events and sets EVENT_LABEL
                // to the feature name. onResume matches on the same values to end the event.
                Config.EVENT_TYPE = Config.events[0];
                Config.EVENT_LABEL = "挂号预约";
                baiduTJ();
                Intent gh_intent = new Intent(v.getContext(), HospitalDeptListActivity.class);
                // The 科室查询 case opens the same screen without this extra, so the extra is what
                // separates the two entries.
                gh_intent.putExtra("orderType", "mzyy");
                startActivity(gh_intent);
                break;
            case R.id.iv_yydt:// 医院动态
                postClickLog("医院动态");
                Config.EVENT_TYPE = Config.events[3];
                Config.EVENT_LABEL = "医院动态";
                baiduTJ();
                intent = new Intent(v.getContext(), HospitalDynamicsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_rtdz:// 人体导诊
                postClickLog("人体导诊");
                Config.EVENT_TYPE = Config.events[1];
                Config.EVENT_LABEL = "人体导诊";
                baiduTJ();
                intent = new Intent(v.getContext(), HumanGuidanceActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_deanmailbox:// 院长信箱
                postClickLog("院长信箱");
                Config.EVENT_TYPE = Config.events[2];
                Config.EVENT_LABEL = "院长信箱";
                baiduTJ();
                // With no signed-in user, the login screen opens instead, with a logintype value
                // naming this feature. The same pattern is used for 报告查询, 队列提醒 and 个人中心.
                if (Config.phUsers == null) {
                    intent = new Intent(SystemHomePageActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "deanmailbox");
                    startActivity(intent);
                } else {
                    intent = new Intent(v.getContext(), DeanMailBoxListActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_ajbz:// 按疾病找专家
                postClickLog("按疾病找专家");
                Config.EVENT_TYPE = Config.events[4];
                Config.EVENT_LABEL = "按疾病找专家";
                baiduTJ();
                intent = new Intent(v.getContext(), ComplaintListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_bgcx:// 报告查询
                postClickLog("报告查询");
                Config.EVENT_TYPE = Config.events[5];
                Config.EVENT_LABEL = "报告查询";
                baiduTJ();
                if (Config.phUsers == null) {
                    intent = new Intent(SystemHomePageActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "bgcx");
                    startActivity(intent);
                } else {
                    intent = new Intent(v.getContext(), ReportListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_kscx:// 科室查询
                postClickLog("科室查询");
                Config.EVENT_TYPE = Config.events[6];
                Config.EVENT_LABEL = "科室查询";
                baiduTJ();
                intent = new Intent(v.getContext(), HospitalDeptListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_yscx:// 医生查询
                postClickLog("医生查询");
                // Slots 7 to 9 are not in button order: 医生查询 uses 9, 健康宣教 uses 7, and 医院简介 uses 8.
                Config.EVENT_TYPE = Config.events[9];
                Config.EVENT_LABEL = "医生查询";
                baiduTJ();
                intent = new Intent(v.getContext(), PhDoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_jkxj:// 健康宣教
                postClickLog("健康宣教");
                Config.EVENT_TYPE = Config.events[7];
                Config.EVENT_LABEL = "健康宣教";
                baiduTJ();
                intent = new Intent(v.getContext(), HealthInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_yyjj:// 医院简介
                postClickLog("医院简介");
                Config.EVENT_TYPE = Config.events[8];
                Config.EVENT_LABEL = "医院简介";
                baiduTJ();
                intent = new Intent(v.getContext(), HospitalDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_dltx:// 队列提醒
                postClickLog("队列提醒");
                Config.EVENT_TYPE = Config.events[10];
                Config.EVENT_LABEL = "队列提醒";
                baiduTJ();

                if (Config.phUsers == null) {
                    intent = new Intent(SystemHomePageActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "hbvf");
                    startActivity(intent);
                } else {
                    intent = new Intent(v.getContext(), MyHBVFActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_grzx:// 个人中心
                postClickLog("个人中心");
                Config.EVENT_TYPE = Config.events[11];
                Config.EVENT_LABEL = "个人中心";
                baiduTJ();

                if (Config.phUsers == null) {
                    intent = new Intent(SystemHomePageActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "grzx");
                    startActivity(intent);
                } else {
                    intent = new Intent(v.getContext(), MyServerActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * This starts a Baidu event named by Config.EVENT_TYPE with label Config.EVENT_LABEL. Both must be
     * set before the call, as each click case does. onResume ends the event.
     */
    private void baiduTJ() {
        StatService.onEventStart(this, Config.EVENT_TYPE, Config.EVENT_LABEL);
    }

    /**
     * Sends operation type "391" with the device id, Config.mobile_type and the feature name,
     * without a progress dialog. All callbacks are empty, so the result and any failure are
     * ignored and the screen change goes ahead either way.
     */
    private void postClickLog(String modelName) {
        MobilePhOptLogReq commonReq = new MobilePhOptLogReq();
        commonReq.setImei(imei);
        commonReq.setMobileType(Config.mobile_type);
        commonReq.setOptModel(modelName);
        commonReq.setOperType("391");
        GsonServlet<MobilePhOptLogReq, MobilePhOptLogRes> gServlet = new GsonServlet<MobilePhOptLogReq, MobilePhOptLogRes>(this);
        gServlet.request(commonReq, MobilePhOptLogRes.class);
        gServlet.setShowDialog(false);
        gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobilePhOptLogReq, MobilePhOptLogRes>() {
            @Override
            public void onResponseEnd(MobilePhOptLogReq commonReq, MobilePhOptLogRes commonRes, boolean isResponseEnd, String errMsg, int resCode) {

            }

            @Override
            public void onResponseEndSuccess(MobilePhOptLogReq commonReq, MobilePhOptLogRes commonRes, String successMsg, int resCode) {

            }

            @Override
            public void onResponseEndErr(MobilePhOptLogReq commonReq, MobilePhOptLogRes commonRes, String errMsg, int resCode) {

            }
        });
    }

    /**
     * 百度统计
     */
    @Override
    protected void onResume() {
        // After a feature screen returns, this ends the Baidu event whose name equals
        // Config.EVENT_TYPE, then clears both fields so the same event is not ended again. On the
        // first resume, or when no entry matches, nothing is ended.
        super.onResume();

        for (int i = 0; i < Config.events.length; i++) {
            if (Config.events[i].equals(Config.EVENT_TYPE)) {
                StatService.onEventEnd(this, Config.events[i], Config.EVENT_LABEL);
            }
        }
        Config.EVENT_TYPE = "";
        Config.EVENT_LABEL = "";
        StatService.onResume(this);
    }

    /**
     * 百度统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with StatService.onResume so Baidu can time the page visit.
        StatService.onPause(this);
    }

    /**
     * 每5秒自动切换一次轮播图片
     */
    private Thread thread = new Thread() {
        // Runs off the main thread, so it only posts messages and the handler does all view work.
        // Any exception, including an interrupt during sleep, ends the loop for good.
        @Override
        public void run() {

            try {
                while (!isExit) {
                    if (!isTouch) {
                        Thread.sleep(5000);
                        Message message = new Message();
                        message.arg1 = index;
                        message.what = 3;
                        handler.sendMessage(message);
                        index++;
                        // The index runs from 0 up to picViews.size() - 1 before wrapping.
                        // With 3 pages it sends 0, 1, 2 and then 0 again.
                        if (index >= picViews.size()) {
                            index = 0;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The time of the last back press that showed the toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    /**
     * Two back presses within 2000 ms clear the stored login, drop Config.phUsers and close the
     * screen. Example: a press at t shows the toast; a second at t + 1500 exits, while one at t +
     * 2500 shows the toast again and resets the time. Back is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.show(SystemHomePageActivity.this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                PreferencesService preferencesService = new PreferencesService(this);
                preferencesService.clearLogin();
                Config.phUsers = null;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Setting isExit stops the timer thread, and removing the updates stops AMap from calling
        // back into a destroyed activity.
        super.onDestroy();
        isExit = true;
        aMapLocManager.removeUpdates(this);
        // auUpdateUtil exists only after message 4 has been handled, so it may still be null if
        // the activity closes within the first second; a message 4 still waiting is dropped.
        handler.removeMessages(4);
        if (auUpdateUtil != null) {
            auUpdateUtil.stopDownload();
        }
    }

    /**
     * AMapLocationListener also requires the platform LocationListener callbacks. They are left
     * empty here, so only the AMapLocation overload acts on a fix.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Assigned in onCreate and used in onDestroy to remove updates.
     */
    private LocationManagerProxy aMapLocManager = null;


    /**
     * Each non-null fix updates the static Config latitude, longitude and city code, and saves the
     * position under "lastloaction" as latitude, a dash, then longitude. Example: 30.5 and 114.3
     * are stored as "30.5-114.3".
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            this.aMapLocation = location;
            Config.latitude = location.getLatitude();
            Config.longitude = location.getLongitude();
            Config.cityCode = location.getCityCode();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("lastloaction", Config.latitude + "-" + Config.longitude);
            editor.commit();
        }
    }


}
