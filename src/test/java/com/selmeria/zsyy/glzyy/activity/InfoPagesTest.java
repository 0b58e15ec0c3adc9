/*
 * Tests the information pages: the news list against the server's picture records, the home screen
 * entries that open each page, and the web page reopening its address after a login. Each test
 * builds activities with Robolectric, follows the intents they start and reads views or the shadow
 * WebView.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

// Hospital news, health information, hospital introduction, the web page.
public class InfoPagesTest extends ServerTest {
	@Test
	public void newsTitlesComeFromTheStandIn() {
		List<String> expected = new ArrayList<String>();
		// The expected titles are only the pictures whose hospId is 1, kept in the order the
		// server lists them, so the screen must show neither other hospitals' news nor a reordered
		// list.
		for (JsonElement p : server.list("pics"))
			if (p.getAsJsonObject().get("hospId").getAsString().equals("1")) expected.add(p.getAsJsonObject().get("picName").getAsString());
		HospitalDynamicsActivity a = Robolectric.buildActivity(HospitalDynamicsActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.lv_dynamics);
		// The adapter is set once the news answer has arrived, so reading rows before that would
		// fail.
		waitFor(() -> lv.getAdapter() != null);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			shown.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_title)).getText().toString());
		assertEquals(expected, shown);
	}

	@Test
	public void eachPageOpensFromItsHomeEntry() {
		SystemHomePageActivity home = Robolectric.buildActivity(SystemHomePageActivity.class).setup().get();
		int[] entries = { R.id.iv_yydt, R.id.iv_jkxj, R.id.iv_yyjj };
		Class<?>[] pages = { HospitalDynamicsActivity.class, HealthInformationActivity.class, HospitalDetailActivity.class };
		String[] titles = { "医院动态", "健康宣教", "医院简介" };
		// entries, pages and titles are parallel arrays. Each entry's intent is used to build the
		// page it names, and that page's title bar is checked.
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(pages[i].getName(), started.getComponent().getClassName());
			Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), started).setup().get();
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.top_title)).getText().toString());
			// Index 2 is the hospital introduction, whose content is expected to begin with the
			// hospital's name.
			if (i == 2) assertTrue(((TextView) page.findViewById(R.id.tv_content)).getText().toString().startsWith("市中医院"));
		}
	}

	@Test
	public void webPageShowsItsAddressAgainAfterALogin() {
		String url = Config.down_path + "news.png";
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
		assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
		// flag_where 1 sets how the login screen ends, and the test checks that the intent it then
		// starts is enough to load the same address.
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag_where", 1)).setup().get();
		((TextView) l.findViewById(R.id.et_login_username)).setText("13800138000");
		((TextView) l.findViewById(R.id.et_login_password)).setText("123456");
		l.findViewById(R.id.bt_login).performClick();
		waitFor(l::isFinishing);
		// The web page is rebuilt from the login's started intent, and the assertion below shows
		// that intent still leads to the original url.
		w = Robolectric.buildActivity(WebViewActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
		assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
