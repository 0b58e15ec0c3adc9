package com.selmeria.zsyy.glzyy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 网络图片加载
 */
public class BitmapUtil {
	/**
	 * Loads url off the main thread; then, on the handler's thread, sets the bitmap and sends the
	 * empty message what. Nothing happens when the picture cannot be loaded.
	 */
	public static void downloadBitmap(final ImageView imageView, final String url, final Handler handler, final int what) {
		new Thread() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
								handler.sendEmptyMessage(what);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
