/*
 * Settings screen that shows the app version and the external cache size, toggles a stored push
 * flag, clears the cache, runs a version check, opens the feedback, disclaimer and about screens,
 * and logs the user out. Every clickable view routes through afinalClick. The push flag is kept in
 * the "config" SharedPreferences under "isOpen" and mirrored in a field. The cache size computed
 * in initData fills a label whose text also decides whether clearing is offered. A version check
 * is posted to a handler one second late, and onDestroy cancels a pending check and stops any
 * running update util.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import com.selmeria.zsyy.glzyy.utils.AnimationUtil;
import com.selmeria.zsyy.glzyy.utils.AutoUpdateUtil;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import com.selmeria.zsyy.glzyy.utils.DeviceHelper;
import com.selmeria.zsyy.glzyy.utils.ToastUtil;

import java.io.File;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/** 
 * 更多界面
 * 显示一些系统的信息 版本更新 推送 
 */
public class StillMoreActivity extends FinalActivity {
	@ViewInject( click="afinalClick",id=R.id.bt_exit)
	Button bt_exit;
	//返回
	@ViewInject( click="afinalClick",id=R.id.btn_back)
	Button btn_back;
	//版本更新
	@ViewInject(click="afinalClick",id=R.id.ll_checkversion)
	LinearLayout ll_checkversion;
	//意见反馈
	@ViewInject(click="afinalClick",id=R.id.ll_feedback)
	LinearLayout ll_feedback;
	//版本信息
	@ViewInject(id=R.id.tv_stillmore_version)
	TextView tv_stillmore_version;
	
	//声明
	@ViewInject(click="afinalClick",id=R.id.ll_indemnification)
	LinearLayout ll_indemnification;
	
	@ViewInject(click="afinalClick",id=R.id.ll_about)
	LinearLayout ll_about;
	private AutoUpdateUtil auUpdateUtil;
	//设置是否接收推送
	@ViewInject(click="afinalClick",id=R.id.iv_stillmore_push)
	ImageView iv_stillmore_push;
	/**
	 * Mirrors the stored "isOpen" value, which is false when it was never saved; each tap flips
	 * both this field and the preference, keeping the icon in step.
	 */
	private boolean isOpen;
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private PreferencesService preferencesService;
	@ViewInject(id=R.id.tv_about)
	TextView tv_about;
	@ViewInject(id=R.id.tv_flush_size)
	TextView tv_flush_size;
	/**
	 * Set only when external storage is mounted; the clear action needs it to be non-null.
	 */
	private File cacheDir;
	private String formatByte;
	@ViewInject(click="afinalClick",id=R.id.ll_callcenter)
	LinearLayout ll_callcenter;
	@ViewInject(click="afinalClick",id=R.id.ll_flush)
	LinearLayout ll_flush;
	@Override
 	    public void onCreate(Bundle savedInstanceState) {
	        
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.system_stillmore);
	        // AnimationUtil.overrideTransition gives the screens started here their transitions through this activity.
	        AnimationUtil.setActivity(this);
	        preferencesService = new PreferencesService(getApplicationContext());
	    	sp = getSharedPreferences("config",MODE_PRIVATE);
	    	isOpen = sp.getBoolean("isOpen", false);
	    	if(isOpen){
	    		iv_stillmore_push.setBackgroundResource(R.drawable.stillmore_open_push);
	    	}else {
	    		iv_stillmore_push.setBackgroundResource(R.drawable.stillmore_close_push);
			}
	    	initData();
	    }
	 private void initData() {
		 tv_stillmore_version.setText("当前版本: v "+DeviceHelper.getVersionName(this));
		 //判断SD卡存在
		 if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
		
			cacheDir = this.getExternalCacheDir();
			// Sums the lengths of the directory's direct entries only, so files inside subfolders
			// are not counted. A size of 1024 bytes or less leaves the label untouched: two
			// 400-byte files (800) show nothing, while two 600-byte files (1200) show the
			// formatted value.
			long size = 0;
			for(File item : cacheDir.listFiles()){
				size += item.length();
			}
			if(size>1024){
				formatByte = DataUtils.formatByte(size);
				tv_flush_size.setText(formatByte);
			}
		}
        
	    }
	    private long mExitTime;
	    	    	
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 2 runs the version check. The util is kept in a field so onDestroy can
				// stop its service; an earlier check's util is stopped before it is replaced.
				case 2:
					preferencesService.getIsAutpUpdate();
					if(auUpdateUtil!=null){
						auUpdateUtil.stopDownload();
					}
					auUpdateUtil = new AutoUpdateUtil(StillMoreActivity.this, "0",preferencesService);
					auUpdateUtil.setVisiable(true);
					auUpdateUtil.checkVersionSys();
					break;
				default:
					break;
				}
			}

		};
	    public void afinalClick(View v) {
	       switch (v.getId()) {
		case R.id.bt_exit:
			 // Logging out happens only when a user is signed in (Config.phUsers non-null);
			 // otherwise 确定 just closes the dialog.
			 AlertDialog.Builder builder = new AlertDialog.Builder(StillMoreActivity.this);
	            builder.setTitle("确定退出?");
	            builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	        			if(Config.phUsers!=null){
	        				// The stored login is cleared, then saved again with two empty
	        				// strings, true and the user's id, before the in-memory user is
	        				// dropped and the home screen opens.
	        				preferencesService.clearLogin();
	        				preferencesService.saveLoginInfo("","", true, Config.phUsers.getId());
	        				Config.phUsers=null;
	        				startActivity(new Intent(StillMoreActivity.this, SystemHomePageActivity.class));
	        				StillMoreActivity.this.finish();
	        			}
	                }
	            });
	            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            });
	            builder.create().show();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_stillmore_push:
			if(!isOpen){
				iv_stillmore_push.setBackgroundResource(R.drawable.stillmore_open_push);
				isOpen = true;
				// commit writes synchronously, so the new value is stored before the next tap
				// reads the field again.
				edit = sp.edit();
				edit.putBoolean("isOpen", true);
				edit.commit();
			}else {
				iv_stillmore_push.setBackgroundResource(R.drawable.stillmore_close_push);
				isOpen = false;
				edit = sp.edit();
				edit.putBoolean("isOpen", false);
				edit.commit();
			}
			break;
		case R.id.ll_checkversion:
			// The check starts after one second; several taps queue several messages, and each one
			// replaces the util of the one before.
			handler.sendEmptyMessageDelayed(2, 1000);
			break;
		case R.id.ll_flush:
			// Clearing is offered only when the size label is non-blank, which initData sets only
			// for caches over 1024 bytes; the label is then emptied, so a second tap reports that
			// nothing needs clearing.
			if(cacheDir!=null&&!tv_flush_size.getText().toString().trim().equals("")){
					clearCacheDir(cacheDir);
					ToastUtil.show(v.getContext(), "清除成功!");
					tv_flush_size.setText("");
			}else {
				ToastUtil.show(v.getContext(), "暂时不需要清理了");
			}			
			break;
		case R.id.ll_feedback:
			startActivity(new Intent(v.getContext(), UserFeedBackActivity.class));
			break;
		case R.id.ll_indemnification:
			startActivity(new Intent(v.getContext(), MZSMActivity.class));
			AnimationUtil.overrideTransition(R.anim.inputo, R.anim.outtoup);
			break;
		case R.id.ll_about:
			startActivity(new Intent(v.getContext(), AboutActivity.class));
			AnimationUtil.overrideTransition(R.anim.inputo, R.anim.outtoup);
			break;
		default:
			break;
		}
}
	 /**
	  * Deletes each direct entry of the directory in one pass; a missing path or a non-directory
	  * does nothing.
	  */
	 private void clearCacheDir(File cacheDir) {  
		    if(cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()){  
		        for(File item : cacheDir.listFiles()){ 
		            item.delete();  
		        }  
		    }else{  
		       return;
		    }   
		}
	
    @Override 
    protected void onDestroy(){ 
    	super.onDestroy();
    	// A version check still waiting for message 2 does not start after the screen closes.
    	handler.removeMessages(2);
    	if(auUpdateUtil!=null){
    		auUpdateUtil.stopDownload();
    	}
    }
}
