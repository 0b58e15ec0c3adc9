/*
 * Asks the server for the latest version and compares it with the installed version name. When the
 * server's version is newer, a dialog offers a download; the apk is fetched on a background thread
 * and handed to the installer on the main thread. The visiable flag controls whether the servlet
 * dialog and the up-to-date and error toasts appear.
 */
package com.selmeria.zsyy.glzyy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ideal2.base.gson.GsonServlet;
import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.request.MobileOpProductReq;
import com.selmeria.zsyy.glzyy.response.MobileOpProductRes;
import com.selmeria.zsyy.glzyy.service.PreferencesService;

import java.io.File;

/**
 * 版本更新: asks the server for the latest version (op 500); a newer one is offered for download,
 * and the fetched apk goes to the installer. Silent unless setVisiable(true).
 */
public class AutoUpdateUtil {
	private Context context;
	/**
	 * Read when the request is built and read again when the callbacks run, so a later change
	 * still affects the toasts.
	 */
	private boolean visiable;
	/**
	 * Never cleared, so after stopDownload no later download from this instance reaches the
	 * installer.
	 */
	private boolean stopped;
	private Thread download;

	public AutoUpdateUtil(Context context, String type, PreferencesService preferencesService) {
		this.context = context;
	}

	public void setVisiable(boolean visiable) {
		this.visiable = visiable;
	}

	public void checkVersionSys() {
		// Points the shared DataCache at Config.url before the servlet is created.
		DataCache.getCache(context).setUrl(Config.url);
		MobileOpProductReq req = new MobileOpProductReq();
		req.setOperType("500");
		GsonServlet<MobileOpProductReq, MobileOpProductRes> gServlet = new GsonServlet<MobileOpProductReq, MobileOpProductRes>(context);
		gServlet.setShowDialog(visiable);
		gServlet.request(req, MobileOpProductRes.class);
		gServlet.setOnResponseEndListening(new GsonServlet.OnResponseEndListening<MobileOpProductReq, MobileOpProductRes>() {
			@Override
			public void onResponseEndSuccess(MobileOpProductReq commonReq, MobileOpProductRes commonRes, String errmsg, int responseCode) {
				// Both version names must be dotted decimal numbers, since isNewer parses every
				// part with Integer.parseInt.
				if (isNewer(commonRes.getVersionName(), DeviceHelper.getVersionName(context))) {
					offer(commonRes);
				} else if (visiable) {
					ToastUtil.show(context, "已是最新版本");
				}
			}

			@Override
			public void onResponseEndErr(MobileOpProductReq commonReq, MobileOpProductRes commonRes, String errmsg, int responseCode) {
				if (visiable) {
					ToastUtil.show(context, errmsg);
				}
			}

			@Override
			public void onResponseEnd(MobileOpProductReq commonReq, MobileOpProductRes commonRes, boolean result, String errmsg, int responseCode) {
			}
		});
	}

	/** Ends a running download; its apk is then not handed to the installer. */
	public void stopDownload() {
		stopped = true;
		if (download != null) {
			download.interrupt();
		}
	}

	private void offer(final MobileOpProductRes res) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("最新版本: v " + res.getVersionName() + "，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(res.getDownloadUrl());
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download(final String url) {
		ToastUtil.show(context, "正在下载新版本");
		// The handler is bound to the main looper, so the toast and startActivity run there rather
		// than on the download thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		download = new Thread() {
			@Override
			public void run() {
				File apk = null;
				try {
					// Any failure, including an interrupt from stopDownload, leaves apk null;
					// after a stop, the stopped check returns first, so no failure toast appears.
					apk = HttpUtil.download(context, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final File file = apk;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (stopped) {
							return;
						}
						if (file == null) {
							ToastUtil.show(context, "下载失败");
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						// NEW_TASK is required because context may not be an Activity when
						// starting the installer.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		};
		download.start();
	}

	/** Dotted numbers compared part by part: "1.10" is newer than "1.9". */
	private static boolean isNewer(String latest, String current) {
		// For example, "2.1" against "2.1.0": the missing third part counts as 0, every part ties,
		// so the result is false and no update is offered.
		String[] a = latest.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
