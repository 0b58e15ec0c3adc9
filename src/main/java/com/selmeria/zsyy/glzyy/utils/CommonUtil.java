/*
 * Static helpers: one asks ConnectivityManager for the active network, and the other picks a
 * storage root by the mount state.
 */
package com.selmeria.zsyy.glzyy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * 网络状态与文件根目录
 */
public class CommonUtil {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network means there is none, reported as false.
		return info != null && info.isConnected();
	}

	/**
	 * The app's folder on external storage when it is mounted, else its files folder; ends with "/".
	 */
	public static String getRootFilePath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.selmeria.zsyy.glzyy/files/";
		}
		// Fallback when external storage is not mounted, built from the data directory.
		return Environment.getDataDirectory().getAbsolutePath() + "/data/com.selmeria.zsyy.glzyy/files/";
	}
}
