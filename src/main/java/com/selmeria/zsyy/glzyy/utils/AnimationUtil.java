package com.selmeria.zsyy.glzyy.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 界面切换动画: overrideTransition right after startActivity gives the screen just started its enter and
 * exit animations, through the activity that registered with setActivity.
 */
public class AnimationUtil {
	private static WeakReference<Activity> activity = new WeakReference<Activity>(null);

	public static void setActivity(Activity a) {
		activity = new WeakReference<Activity>(a);
	}

	public static void overrideTransition(int enter, int exit) {
		Activity a = activity.get();
		if (a != null) {
			a.overridePendingTransition(enter, exit);
		}
	}
}
