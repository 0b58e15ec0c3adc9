// Stands in for Baidu mobstat's analytics (com.baidu.mobstat): only records the calls.
package com.baidu.mobstat;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class StatService {
	/**
	 * Each call is appended here and never cleared by this class, unlike Baidu's StatService,
	 * which reports the events instead.
	 */
	public static final List<String> calls = new ArrayList<String>();

	public static void setSessionTimeOut(int seconds) {
		calls.add("setSessionTimeOut " + seconds);
	}

	public static void setLogSenderDelayed(int seconds) {
		calls.add("setLogSenderDelayed " + seconds);
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval) {
		calls.add("setSendLogStrategy " + strategy + " " + interval);
	}

	public static void onEventStart(Context context, String eventId, String label) {
		calls.add("onEventStart " + eventId + " " + label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		calls.add("onEventEnd " + eventId + " " + label);
	}

	public static void onResume(Context context) {
		calls.add("onResume");
	}

	public static void onPause(Context context) {
		calls.add("onPause");
	}
}
