package com.selmeria.zsyy.glzyy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络检查与文件下载
 */
public class HttpUtil {
	public static boolean checkNet(Context context) {
		return CommonUtil.isNetworkAvailable(context);
	}

	/**
	 * Fetches url into a file of that name in the cache folder. Call off the main thread; an
	 * interrupt of the calling thread ends the fetch with InterruptedIOException.
	 */
	public static File download(Context context, String url) throws IOException {
		File file = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				if (Thread.interrupted()) {
					throw new InterruptedIOException();
				}
				out.write(buf, 0, n);
			}
		} finally {
			conn.disconnect();
		}
		return file;
	}
}
