package com.selmeria.zsyy.glzyy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.entity.PhUser;
import com.selmeria.zsyy.glzyy.entity.PhUserFavorate;
import com.selmeria.zsyy.glzyy.server.HospitalServer;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Base of the screen tests: the server stand-in in-process (one per JVM), reset before each test.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected static HospitalServer server;

	@Before
	public void startServer() {
		if (server == null) server = HospitalServer.start(0);
		server.reset();
		Config.url = server.url();
		Config.down_path = server.filesUrl();
		// Robolectric hands each test fresh preferences; the app's statics are set back here
		Config.phUsers = null;
		Config.hosId = "1";
		Config.hosName = "市中医院";
		Config.cityId = Config.deptId = Config.deptName = Config.docName = Config.doctorId = Config.expertId = "";
		Config.latitude = Config.longitude = 0;
		DataCache.getCache(RuntimeEnvironment.getApplication()).setUrl(Config.url);
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The list once the server's answer has filled it with count rows. */
	protected static ListView loaded(Activity a, int id, int count) {
		ListView lv = a.findViewById(id);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	/** Taps row pos and returns the screen it starts. */
	protected static Intent tap(Activity a, ListView lv, int pos) {
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of view id in row pos. */
	protected static String text(ListView lv, int pos, int id) {
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Logs the seeded account (13800138000 / 123456) in, as LoginActivity does after ops 6 and 313. */
	protected static PhUser login() {
		PhUser u = HospitalServer.as(server.find("users", "user_Account", "13800138000"), PhUser.class);
		List<PhUserFavorate> favs = new ArrayList<PhUserFavorate>();
		for (JsonElement f : server.list("favorites"))
			if (f.getAsJsonObject().get("userId").getAsString().equals(u.getId())) favs.add(HospitalServer.as(f, PhUserFavorate.class));
		u.setFavorateList(favs);
		new PreferencesService(RuntimeEnvironment.getApplication()).saveLoginInfo("13800138000", "123456", false, u.getId());
		return Config.phUsers = u;
	}
}
