/*
 * Drives the home screen against the in-process HospitalServer. It checks the title and the
 * carousel captions fetched from the server. A simulated GPS fix must be saved in the "config"
 * preferences. The department-query and personal-centre icons must start their screens, and the
 * latter first sends the user to login with logintype "grzx". While logged in, two back presses
 * must clear the login and finish the screen. After the activity is destroyed, a later fix must
 * leave the stored location unchanged.
 */
package com.selmeria.zsyy.glzyy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;
import com.selmeria.zsyy.glzyy.activity.HospitalDeptListActivity;
import com.selmeria.zsyy.glzyy.activity.LoginActivity;
import com.selmeria.zsyy.glzyy.activity.SystemHomePageActivity;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// The home page filled from the stand-in, the location fix kept, its entries and the double back.
public class HomePageTest extends ServerTest {
	@Test
	public void homePage() {
		ActivityController<SystemHomePageActivity> c = Robolectric.buildActivity(SystemHomePageActivity.class).setup();
		SystemHomePageActivity a = c.get();
		assertEquals("市中医院", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
		TextView title = a.findViewById(R.id.main_tv_pic);
		// The carousel captions arrive asynchronously, so this waits for the first item's caption
		// rather than asserting at once.
		waitFor(() -> "市中医院新门诊大楼启用".equals(title.getText().toString()));
		ViewPager pager = a.findViewById(R.id.systemmain_viewpager_picture);
		assertEquals(3, pager.getAdapter().getCount());
		// Changing the page updates the caption synchronously, so no wait is needed here.
		pager.setCurrentItem(2);
		assertEquals("冬病夏治三伏贴开始预约", title.getText().toString());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(25.5);
		fix.setLongitude(110.25);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The key is spelled "lastloaction" as the app stores it, and the value joins latitude and
		// longitude with "-": 25.5 and 110.25 give "25.5-110.25".
		waitFor(() -> "25.5-110.25".equals(a.getSharedPreferences("config", Context.MODE_PRIVATE).getString("lastloaction", null)));

		a.findViewById(R.id.iv_kscx).performClick();
		assertEquals(HospitalDeptListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The click is also reported to the server in the background, so its log entry is waited
		// for.
		waitFor(() -> server.log.contains("click 科室查询"));

		a.findViewById(R.id.iv_grzx).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("grzx", login.getStringExtra("logintype"));

		// login() sets Config.phUsers, so the back presses below take the logged-in path.
		login();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// After the first press the user is still set, and only the second press clears
		// Config.phUsers, blanks the saved use_id and finishes the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNotNull(Config.phUsers);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNull(Config.phUsers);
		assertEquals("", new PreferencesService(a).getLoginInfo().get("use_id"));
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
		// closed, the page takes no more fixes (this one 3 s later, past the 2000 ms between updates)
		fix.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 3000000000L);
		fix.setLatitude(30.5);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// A condition that is already true just idles the main looper once, so a fix the page
		// still listened to would be handled before the assert.
		waitFor(() -> true);
		assertEquals("25.5-110.25", a.getSharedPreferences("config", Context.MODE_PRIVATE).getString("lastloaction", null));
	}
}
