/*
 * Reads the installed version name from PackageManager, returning "" when the package lookup
 * fails.
 */
package com.selmeria.zsyy.glzyy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class DeviceHelper {
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
