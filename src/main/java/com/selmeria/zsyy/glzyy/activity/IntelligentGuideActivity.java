/*
 * Shows a hospital guide screen with a picture carousel on top and five entries that each open
 * another screen. onCreate puts four bundled images into the pager and starts a background thread
 * that posts the next page index to the handler every two seconds. It then asks the server for the
 * hospital's pictures and, on success, rebuilds the pager with one page per returned picture. The
 * handler runs on the UI thread, so the thread's ticks change views only through it. The thread
 * stops once onDestroy sets isExit.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.IndicationDotList;
import com.selmeria.zsyy.glzyy.adapter.MyViewPagerAdapter;
import com.selmeria.zsyy.glzyy.entity.PhHospitalInfo;
import com.selmeria.zsyy.glzyy.entity.PhHotPic;
import com.selmeria.zsyy.glzyy.request.MobileHospitalInfoReq;
import com.selmeria.zsyy.glzyy.response.MobileHostpitalInfoRes;
import com.selmeria.zsyy.glzyy.utils.BitmapUtil;
import com.ideal2.base.gson.GsonServlet;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 智导
 */
 
public class IntelligentGuideActivity extends FinalActivity {
 // 网络图片
 private List<Bitmap> bitmap_web_list;
 // 本地图片
 private List<View> picViews;
 /**
  * Replaced by a new instance each time picViews is rebuilt, and the new one is handed to the
  * pager.
  */
 private MyViewPagerAdapter myPicViewPagerAdapter;
 /**
  * Titles in the same order as the server pictures; only index 0 is ever shown in tv_pic.
  */
 private List<String> pic_title;
 /**
  * Server picture paths, kept in the same order as pic_title.
  */
 private List<String> pic_download_url;
 /**
  * One MATCH_PARENT layout shared by every ImageView page, so each page fills the pager.
  */
 private LinearLayout.LayoutParams layoutParams;

 /**
  * Every click-wired view routes to onMyClick, which switches on the view id.
  */
 @ViewInject(click = "onMyClick", id = R.id.btn_back)
 Button btn_back;

 /** 图片简介 */
 @ViewInject(id = R.id.main_tv_pic)
 TextView tv_pic;
 /** 图片展示 */
 @ViewInject(id = R.id.main_viewpager_picture)
 ViewPager vp_picture;
 /**
  * 图片指示器
  */
 @ViewInject(id = R.id.index_indication)
 IndicationDotList index_indication;

 // 选择医院
 @ViewInject(click = "onMyClick", id = R.id.ll_select_hos)
 LinearLayout ll_select_hos;
 // 选择疾病
 @ViewInject(click = "onMyClick", id = R.id.ll_select_jibing)
 LinearLayout ll_select_jibing;
 // 综合查询
 @ViewInject(click = "onMyClick", id = R.id.ll_select_zonghe)
 LinearLayout ll_select_zonghe;
 // 就近就医
 @ViewInject(click = "onMyClick", id = R.id.ll_select_fujing)
 LinearLayout ll_select_fujing;
 // 人体导诊
 @ViewInject(click = "onMyClick", id = R.id.ll_select_rentidaozhen)
 LinearLayout ll_select_rentidaozhen;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.intelligent_guide);
  // The lists must exist before initView and the server callback add to them.
  picViews = new ArrayList<View>();
  pic_title = new ArrayList<String>();
  pic_download_url = new ArrayList<String>();
  bitmap_web_list = new ArrayList<Bitmap>();
  // initView must run first because it creates layoutParams, which the server callback reuses for
  // its pages.
  initView();
  // 本地图片先显示, 服务器的图片和标题到了再替换
  queryPicData();
 }

 /**
  * 初始化页面
  */
 private void initView() {
  // Keeps the dot indicator in step with manual swipes; the auto-scroll path also sets it directly
  // in the handler.
  vp_picture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

   @Override
   public void onPageSelected(int position) {
    index_indication.setIndex(position);
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

   }

   @Override
   public void onPageScrollStateChanged(int state) {

   }
  });

  layoutParams = new LinearLayout.LayoutParams(
    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
  // 加载默认的几张图片
  ImageView imageView = new ImageView(this.getApplicationContext());
  imageView.setLayoutParams(layoutParams);
  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  // Four fixed pages, system_gg3 to system_gg6, shown until a server reply replaces them.
  imageView.setImageResource(R.drawable.system_gg3);
  picViews.add(imageView);

  imageView = new ImageView(this.getApplicationContext());
  imageView.setLayoutParams(layoutParams);
  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  imageView.setImageResource(R.drawable.system_gg4);
  picViews.add(imageView);

  imageView = new ImageView(this.getApplicationContext());
  imageView.setLayoutParams(layoutParams);
  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  imageView.setImageResource(R.drawable.system_gg5);
  picViews.add(imageView);

  imageView = new ImageView(this.getApplicationContext());
  imageView.setLayoutParams(layoutParams);
  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  imageView.setImageResource(R.drawable.system_gg6);
  picViews.add(imageView);

  // The dot count comes from the page list, and the indicator resets to the first dot before the
  // adapter is attached.
  index_indication.setCount(picViews.size());
  index_indication.setIndex(0);
  myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
  // The thread is started right after the adapter is attached, and because this happens in
  // initView it starts once per onCreate.
  vp_picture.setAdapter(myPicViewPagerAdapter);
  // 开启轮询线程
  thread.start();
 }

 /**
  * Each wired entry opens its screen on top of this one; only the back button closes this
  * activity.
  */
 public void onMyClick(View v) {
  switch (v.getId()) {
  // 返回
  case R.id.btn_back:
   finish();
   break;
  // 选择医院
  case R.id.ll_select_hos:
   startActivity(new Intent(this, HospitalListActivity.class));
   break;
  // 选择疾病
  case R.id.ll_select_jibing:
   startActivity(new Intent(this, ComplaintListActivity.class));
   break;
  // 综合查询
  case R.id.ll_select_zonghe:
   startActivity(new Intent(this, ComprehensiveQueryActivity.class));
   break;
  // 就近就医
  case R.id.ll_select_fujing:
   startActivity(new Intent(this, NearbyHospitalActivity.class));
   break;
  // 人体导诊
  case R.id.ll_select_rentidaozhen:
   startActivity(new Intent(this, HumanGuidanceActivity.class));
   break;
  default:
   break;
  }
 }

 /**
  * 查询首页图片数据
  */
 private void queryPicData() {
  // 获取服务器数据
  DataCache datacache = DataCache.getCache(this);
  // The shared cache gets the server URL before the request is built.
  datacache.setUrl(Config.url);

  MobileHospitalInfoReq req = new MobileHospitalInfoReq();
  PhHospitalInfo hospinfo = new PhHospitalInfo();
  hospinfo.setId(Config.hosId);
  req.setPhHospitalInfo(hospinfo);
  // Operation code 325 with the configured hospital id asks for that hospital's data, whose
  // picture list drives the carousel.
  req.setOperType("325");
  GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes> gServlet = new GsonServlet<MobileHospitalInfoReq, MobileHostpitalInfoRes>(
    this);

  gServlet.request(req, MobileHostpitalInfoRes.class);
  gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileHospitalInfoReq, MobileHostpitalInfoRes>() {
   @Override
   public void onResponseEndSuccess(MobileHospitalInfoReq commonReq,
     MobileHostpitalInfoRes commonRes, String errmsg,
     int responseCode) {
    // A null body is reported as no hospital. Otherwise all three lists are cleared, so the
    // bundled pictures and any earlier reply are fully replaced.
    if (commonRes != null) {
     pic_title.clear();
     pic_download_url.clear();
     picViews.clear();
     for (int i = 0; i < commonRes.getPicList().size(); i++) {
      PhHotPic phHotPic = commonRes.getPicList().get(i);
      String knowledge_path = phHotPic.getPicPath();
      knowledge_path = knowledge_path.replaceAll("upload/hotpic/",
        "");
      // Path and title are appended at the same index as the page, which keeps the three lists
      // aligned.
      pic_download_url.add(phHotPic.getPicPath());
      pic_title.add(phHotPic.getPicName());
      ImageView imageView = new ImageView(IntelligentGuideActivity.this.getApplicationContext());
      imageView.setLayoutParams(layoutParams);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // The page is added even when its path is blank, so there is one page per returned picture;
      // only non-blank paths start a download into it, with the handler and code 3 passed along.
      picViews.add(imageView);
      if (phHotPic.getPicPath() != null
        && !phHotPic.getPicPath().trim().equals("")) {
       BitmapUtil.downloadBitmap(imageView, Config.down_path
         + phHotPic.getPicPath(), handler, 3);
      }
     }
     // The caption shows only the first title; later page changes move the indicator but not the
     // text.
     if (pic_title.size() > 0)
      tv_pic.setText(pic_title.get(0));

     index_indication.setCount(picViews.size());
     index_indication.setIndex(0);
     // Same reset as initView: the dot count, the first dot and a new adapter over the rebuilt
     // list.
     myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
     vp_picture.setAdapter(myPicViewPagerAdapter);
    } else {
     Toast.makeText(getApplicationContext(), "没有该医院的信息！",
       Toast.LENGTH_SHORT).show();
    }
   }

   @Override
   public void onResponseEndErr(MobileHospitalInfoReq commonReq,
     MobileHostpitalInfoRes commonRes, String errmsg,
     int responseCode) {
    // An error only shows the server message, and the pages already shown stay.
    Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT)
      .show();
   }

   @Override
   public void onResponseEnd(MobileHospitalInfoReq commonReq,
     MobileHostpitalInfoRes commonRes, boolean result,
     String errmsg, int responseCode) {

   }
  });
 }

 @Override
 protected void onDestroy() {
  // Ends the auto-scroll loop. The thread sees the flag after its current two-second sleep, so one
  // more message may still reach the handler.
  isExit = true;
  super.onDestroy();
 }

 // 定时轮询图片，需要定义的参数
 private int index = 0;// 当前页面
 private boolean isExit = false;// 线程的控制
 /**
  * Checked before each tick; while it is true the loop posts nothing.
  */
 private boolean isTouch;// 判断是否焦点停留在当前页
 /**
  * Created on the main thread, so messages are handled there. Code 1 rebuilds the pages from
  * bitmap_web_list; codes 2 and 3 jump to the page in arg1.
  */
 private Handler handler = new Handler() {
  @Override
  public void handleMessage(Message msg) {
   switch (msg.what) {
   case 1:
    picViews.clear();
    // img_remove is the position in bitmap_web_list, and a null bitmap drops the title at that
    // position. Example: titles [A,B,C] with bitmaps [x,null,y] give two pages and titles [A,C].
    int img_remove = 0;
    for (Bitmap bitmap : bitmap_web_list) {
     if (bitmap != null) {
      ImageView imageView = new ImageView(IntelligentGuideActivity.this.getApplicationContext());
      imageView.setLayoutParams(layoutParams);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageView.setImageBitmap(bitmap);
      picViews.add(imageView);
     } else {
      if (img_remove < pic_title.size())
       pic_title.remove(img_remove);
     }
     img_remove++;
    }
    if (pic_title.size() > 0)
     tv_pic.setText(pic_title.get(0));
    index_indication.setCount(picViews.size());
    index_indication.setIndex(0);
    myPicViewPagerAdapter = new MyViewPagerAdapter(picViews);
    vp_picture.setAdapter(myPicViewPagerAdapter);
    break;
   case 2:
   case 3:
    // Both the indicator and the pager move to arg1; setCurrentItem also fires onPageSelected,
    // which sets the same index.
    int page = msg.arg1;
    index_indication.setIndex(page);
    // 显示在当前页面
    vp_picture.setCurrentItem(page);
    break;
   default:
    break;
   }
  }
 };

 // 轮询图片，使用线程+handler
 private Thread thread = new Thread() {
  @Override
  public void run() {
   try {
    while (!isExit) {
     if (!isTouch) {// 判断是否停留在当前页
      // Sleeping first means the first post comes two seconds after start, and it carries index 0,
      // so the first page stays.
      Thread.sleep(2000);
      Message msg = new Message();
      msg.arg1 = index;
      msg.what = 3;// 消息的类型，display
      handler.sendMessage(msg);// 更新UI界面
      // Advances and wraps: with four pages the ticks post 0,1,2,3,0 and so on. With an empty list
      // size()-1 is -1, so index resets to 0 on every tick.
      index++;
      if (index > picViews.size() - 1) {
       index = 0;// 变成开始的页面
      }
     }
    }
   } catch (Exception e) {
    // An interrupted sleep also lands here and ends the thread.
    e.printStackTrace();
   }
  }
 };
}
