/*
 * Tests that NotificationIntentService lets go of the wake lock that runIntentInService takes. The
 * test queues two intents, handles them one at a time, and checks whether the lock is still held.
 */
package com.selmeria.zsyy.glzyy.notifier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

// The wake lock taken for each intent goes once the service has handled that intent.
@RunWith(RobolectricTestRunner.class)
public class NotificationIntentServiceTest {
	@Test
	public void wakeLockIsReleasedOnceEachIntentIsHandled() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationIntentService.runIntentInService(app, new Intent());
		NotificationIntentService.runIntentInService(app, new Intent());
		// Both calls share the latest wake lock, so a single reference is checked after each
		// intent.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		Robolectric.buildIntentService(NotificationIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
		// After the first intent is handled the lock is still held, because the second intent has
		// not been handled yet.
		assertTrue(lock.isHeld());
		Robolectric.buildIntentService(NotificationIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
		// The lock is released only once both queued intents have been handled.
		assertFalse(lock.isHeld());
	}
}
