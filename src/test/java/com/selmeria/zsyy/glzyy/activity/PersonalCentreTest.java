/*
 * Tests the personal centre: the hub's entries, the favourites lists, the settings screen and
 * feedback, each after login() against the test server. The helper collect loads both favourite
 * lists and checks that returning to the screen sends no new request. The settings test runs its
 * steps in order on one activity, ending with logout, which clears Config.phUsers.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import com.selmeria.zsyy.glzyy.utils.DeviceHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// The personal centre hub, favourites, settings and feedback.
public class PersonalCentreTest extends ServerTest {
	/**
	 * Takes the next started intent off the shadow queue, so each call consumes it and a second
	 * call sees the intent after it.
	 */
	private static String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void hubOpensEachScreen() {
		login();
		MyServerActivity a = Robolectric.buildActivity(MyServerActivity.class).setup().get();
		int[] ids = { R.id.tv_my_appointment, R.id.tv_my_contacts, R.id.tv_my_collect, R.id.tv_my_payment, R.id.tv_my_more };
		Class<?>[] screens = { QueryAppointmentActivity.class, CommonlyPatientListActivity.class, MyCollectActivity.class,
				PaymentRecordActivity.class, StillMoreActivity.class };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// None of the hub's entries pass extras to the screen they start.
			assertNull(started.getExtras());
		}
		a.findViewById(R.id.tv_my_info).performClick();
		// The profile entry is started for a result, so it shows up in the for-result queue rather
		// than through next.
		assertEquals(EditPersonInfoActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	// 我的收藏 with both favourite lists loaded (the hospital tab shows its list when pressed)
	private static MyCollectActivity collect() throws InterruptedException {
		ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup();
		MyCollectActivity a = c.get();
		ListView docs = a.findViewById(R.id.lv_doc_collect);
		ListView hos = a.findViewById(R.id.lv_hos_collect);
		// The doctors tab shows at once. The hospital tab shows its list only when pressed, so the
		// loop presses it on every check until two hospitals appear.
		waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getCount() == 2);
		waitFor(() -> {
			a.findViewById(R.id.btn_hospital).performClick();
			return hos.getAdapter() != null && hos.getAdapter().getCount() == 2;
		});
		// coming back to the screen fetches nothing again
		c.pause().stop().restart().start().resume();
		Thread.sleep(300);
		assertEquals(2, server.log.stream().filter("op 5"::equals).count());
		return a;
	}

	@Test
	public void favouritesListDoctorsAndHospitals() throws InterruptedException {
		login();
		MyCollectActivity a = collect();
		((ListView) a.findViewById(R.id.lv_doc_collect)).performItemClick(null, 0, 0);
		assertEquals(DoctorInfoActivity.class.getName(), next(a));
		// The favourite doctors come back in either order, so row 0 may be either id.
		assertTrue(Config.doctorId.equals("101") || Config.doctorId.equals("501"));

		// The log is cleared so the second call to collect again counts only its own two fetches.
		server.log.clear();
		a = collect();
		// the favourites arrive in any order: tap 市第二人民医院, not the hospital already chosen
		ListView hos = a.findViewById(R.id.lv_hos_collect);
		// other is the row index that holds 市第二人民医院, 0 or 1.
		int other = "市第二人民医院".equals(text(hos, 0, R.id.tv_item_name)) ? 0 : 1;
		hos.performItemClick(null, other, other);
		assertEquals(SystemHomePageActivity.class.getName(), next(a));
		assertEquals("2", Config.hosId);
		assertEquals("市第二人民医院", Config.hosName);
	}

	@Test
	public void settingsScreen() throws Exception {
		login();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		// A 3000-byte file in the external cache gives a known size. 3000 / 1024 is about 2.93,
		// which matches the shown 2.93KB.
		File cached = new File(app.getExternalCacheDir(), "pic.png");
		try (FileOutputStream o = new FileOutputStream(cached)) {
			o.write(new byte[3000]);
		}
		StillMoreActivity a = Robolectric.buildActivity(StillMoreActivity.class).setup().get();
		// push toggle
		a.findViewById(R.id.iv_stillmore_push).performClick();
		// The flag is read with the opposite default each time, false and then true, so both
		// checks only pass if the toggle really wrote isOpen.
		assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isOpen", false));
		a.findViewById(R.id.iv_stillmore_push).performClick();
		assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isOpen", true));
		// cache
		assertEquals("2.93KB", ((TextView) a.findViewById(R.id.tv_flush_size)).getText().toString());
		a.findViewById(R.id.ll_flush).performClick();
		assertFalse(cached.exists());
		assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
		// version: the stand-in's 9.9 is newer, then the app's own is up to date
		a.findViewById(R.id.ll_checkversion).performClick();
		// Advancing the main looper by a second lets delayed work after the click run before the
		// wait for the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Giving the server the app's own version name turns the second check into the up-to-date
		// case.
		server.data.getAsJsonObject("version").addProperty("versionName", DeviceHelper.getVersionName(a));
		a.findViewById(R.id.ll_checkversion).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// feedback, disclaimer and about (the last two with their transition)
		a.findViewById(R.id.ll_feedback).performClick();
		assertEquals(UserFeedBackActivity.class.getName(), next(a));
		a.findViewById(R.id.ll_indemnification).performClick();
		assertEquals(MZSMActivity.class.getName(), next(a));
		// The disclaimer screen is entered with the inputo enter animation.
		assertEquals(R.anim.inputo, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		a.findViewById(R.id.ll_about).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		String text = ((TextView) about.findViewById(R.id.tv_content)).getText().toString();
		assertTrue(text.contains(about.getString(R.string.app_name)) && text.contains(DeviceHelper.getVersionName(about)));
		// logout
		a.findViewById(R.id.bt_exit).performClick();
		// The neutral button confirms logout, which clears the user, starts the home page and
		// finishes this screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> Config.phUsers == null);
		assertEquals(SystemHomePageActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedback() {
		login();
		UserFeedBackActivity a = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
		// An empty submit is refused with a toast before anything is sent.
		a.findViewById(R.id.bt_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_feedback)).setText("希望增加夜间门诊");
		a.findViewById(R.id.bt_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// Exactly one suggestion is stored, tied to the logged-in user u1 and holding the typed
		// text.
		assertEquals(1, server.list("suggests").size());
		assertEquals("u1", server.list("suggests").get(0).getAsJsonObject().get("userId").getAsString());
		assertEquals("希望增加夜间门诊", server.list("suggests").get(0).getAsJsonObject().get("content").getAsString());
	}
}
