/*
 * Tests the dean's mailbox against the server's "letters". A user writes a letter that then shows
 * as a second group in the list. A second seeded account (13700137000) answers the seeded letter
 * L1, and the writer then sees that answer. An empty title is refused without sending op 395. Each
 * letter is a group of the ExpandableListView, and its child 0 holds the details and the reply
 * area.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import com.selmeria.zsyy.glzyy.entity.PhUser;
import com.selmeria.zsyy.glzyy.server.HospitalServer;
import com.selmeria.zsyy.glzyy.utils.DataUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// The dean's mailbox: writing, listing and replying.
public class DeanMailBoxTest extends ServerTest {
	/**
	 * Waits until the adapter exists and holds count groups, one per letter.
	 */
	private static ExpandableListView letters(DeanMailBoxListActivity a, int count) {
		ExpandableListView lv = a.findViewById(R.id.elv_mailbox);
		waitFor(() -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == count);
		return lv;
	}

	private static View letter(ExpandableListView lv, int pos) {
		// Builds child 0 of group pos, the row with the letter's time and reply views.
		return lv.getExpandableListAdapter().getChildView(pos, 0, true, null, lv);
	}

	private static DeanMailBoxWriterActivity writer(Intent i, String title, String content) {
		DeanMailBoxWriterActivity w = Robolectric.buildActivity(DeanMailBoxWriterActivity.class, i).setup().get();
		((EditText) w.findViewById(R.id.et_title)).setText(title);
		((EditText) w.findViewById(R.id.et_content)).setText(content);
		w.findViewById(R.id.btn_submit).performClick();
		return w;
	}

	@Test
	public void writtenLetterIsListed() {
		login();
		DeanMailBoxListActivity list = Robolectric.buildActivity(DeanMailBoxListActivity.class).setup().get();
		letters(list, 1);
		list.findViewById(R.id.btn_write).performClick();
		Intent i = shadowOf(list).getNextStartedActivity();
		DeanMailBoxWriterActivity w = writer(i, "停车难", "希望增加停车位。");
		waitFor(w::isFinishing);
		// The writer finishes with result code 200, and that result is handed to the list by hand,
		// which makes the list reload.
		assertEquals(200, shadowOf(w).getResultCode());
		shadowOf(list).receiveResult(i, 200, null);
		ExpandableListView lv = letters(list, 2);
		ExpandableListAdapter ad = lv.getExpandableListAdapter();
		assertEquals("停车难", ((TextView) ad.getGroupView(1, false, null, lv).findViewById(R.id.tv_title)).getText().toString());
		// The letter's time must begin with today's date, as the server stamps it on submit.
		assertTrue(((TextView) letter(lv, 1).findViewById(R.id.tv_time)).getText().toString().startsWith(
DataUtils.getCurrentDate("yyyy-MM-dd")));
	}

	@Test
	public void deanRepliesAndWriterSeesIt() {
		// Becomes the 13700137000 account by setting Config.phUsers directly, with no saved login.
		Config.phUsers = HospitalServer.as(server.find("users", "user_Account", "13700137000"), PhUser.class);
		DeanMailBoxListActivity dean = Robolectric.buildActivity(DeanMailBoxListActivity.class).setup().get();
		View row = letter(letters(dean, 1), 0);
		// For an unanswered letter that account sees the reply box.
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_uncallback).getVisibility());
		((EditText) row.findViewById(R.id.et_unrecontent)).setText("已在研究周末门诊。");
		row.findViewById(R.id.btn_send).performClick();
		// The letter's status becomes "1" once the answer is stored.
		waitFor(() -> "1".equals(server.find("letters", "id", "L1").get("status").getAsString()));

		login();
		// Logged in as the writer, a fresh list shows the answer section and hides the reply box.
		row = letter(letters(Robolectric.buildActivity(DeanMailBoxListActivity.class).setup().get(), 1), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_callback).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.rl_uncallback).getVisibility());
		assertEquals("已在研究周末门诊。", ((TextView) row.findViewById(R.id.tv_recontent)).getText().toString());
	}

	@Test
	public void emptyTitleIsRefused() {
		login();
		// A null intent and an empty title must be refused by toast before any request.
		DeanMailBoxWriterActivity w = writer(null, "", "内容");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(w.isFinishing());
		assertFalse(server.log.contains("op 395"));
	}
}
