/*
 * Runs intents in a background IntentService while one shared partial wake lock keeps the CPU
 * awake between the start request and the handling. runIntentInService creates the lock once under
 * LOCK, acquires it, points the intent at this service and starts it. onHandleIntent later
 * releases the lock under the same monitor.
 */
package com.selmeria.zsyy.glzyy.notifier;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class NotificationIntentService extends IntentService {
	private static final Object LOCK = NotificationIntentService.class;
	/**
	 * Static, so every caller and every service instance share this one lock; it is created lazily
	 * on the first runIntentInService call.
	 */
	private static PowerManager.WakeLock sWakeLock;

	public NotificationIntentService() {
		super(NotificationIntentService.class.getSimpleName());
	}

	public NotificationIntentService(String name) {
		super(name);
	}

	public static void runIntentInService(Context context, Intent intent) {
		synchronized (LOCK) {
			if (sWakeLock == null) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "my_wakelock");
			}
		}

		// Taken before startService so the CPU stays awake until onHandleIntent runs and lets it
		// go.
		sWakeLock.acquire();
		// Makes this service the explicit target, so the intent is delivered here whatever the
		// caller set on it.
		intent.setClassName(context, NotificationIntentService.class.getName());

		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The lock taken for this intent in runIntentInService is let go once the intent is handled.
		synchronized (LOCK) {
			// The checks let a handled intent that did not come through runIntentInService pass
			// without a release on an absent or unheld lock.
			if (sWakeLock != null && sWakeLock.isHeld()) {
				sWakeLock.release();
			}
		}
	}

	private void handleMessage() {
	}
}
