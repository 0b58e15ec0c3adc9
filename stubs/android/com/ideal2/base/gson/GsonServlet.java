// Stands in for the hospital protocol's client (com.ideal2.base.gson): POSTs the request as JSON to DataCache's URL
// on a background thread and hands the JSON reply to the listener on the main thread.
package com.ideal2.base.gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.gson.Gson;
import com.selmeria.wdm.tools.DataCache;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GsonServlet<Q extends CommonReq, R extends CommonRes> {

	public interface OnResponseEndListening<Q, R> {
		void onResponseEndSuccess(Q commonReq, R commonRes, String errmsg, int responseCode);

		void onResponseEndErr(Q commonReq, R commonRes, String errmsg, int responseCode);

		void onResponseEnd(Q commonReq, R commonRes, boolean result, String errmsg, int responseCode);
	}

	private Context context;
	private boolean showDialog = true;
	private Dialog dialog;
	private OnResponseEndListening<Q, R> listener;

	public GsonServlet(Context context) {
		this.context = context;
	}

	public void request(final Q req, final Class<R> resClass) {
		if (showDialog) {
			dialog = ProgressDialog.show(context, null, "正在加载...");
		}
		final String url = DataCache.getCache(context).getUrl();
		new Thread() {
			@Override
			public void run() {
				R res = null;
				int code = -1;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(new Gson().toJson(req).getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					res = new Gson().fromJson(new InputStreamReader(code < 400 ? conn.getInputStream() : conn.getErrorStream(), "UTF-8"), resClass);
					conn.disconnect();
				} catch (Exception e) {
				}
				final R reply = res;
				final int responseCode = code;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						deliver(req, reply, responseCode);
					}
				});
			}
		}.start();
	}

	private void deliver(Q req, R res, int code) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (listener == null) {
			return;
		}
		boolean ok = code == 200 && res != null && res.getErrMsgNo() == 0;
		String errMsg = res != null ? res.getErrMsg() : "网络连接失败,请检查网络";
		if (ok) {
			listener.onResponseEndSuccess(req, res, errMsg, code);
		} else {
			listener.onResponseEndErr(req, res, errMsg, code);
		}
		listener.onResponseEnd(req, res, ok, errMsg, code);
	}

	public void setOnResponseEndListening(OnResponseEndListening<Q, R> listener) {
		this.listener = listener;
	}

	// Turning the dialog off after request() takes away the one already showing.
	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
		if (!showDialog && dialog != null) {
			dialog.dismiss();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}
}
