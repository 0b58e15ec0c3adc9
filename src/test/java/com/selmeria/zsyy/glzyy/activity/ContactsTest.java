/*
 * Tests the common-contacts screens against the server's "contacts" list: the logged-in user's two
 * seeded contacts, adding, changing, deleting, and pick mode for a booking. Each test first calls
 * openList, which logs in and fills the list and lv fields. The helpers then use those fields to
 * tap rows and to wait for the list to reload after a save or delete. ID numbers are checked both
 * when the box loses focus and on save, and a refused number must send no request.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Common contacts, through the screens and the stand-in's state.
public class ContactsTest extends ServerTest {
	/**
	 * Set by openList; tap(int, Class) and the reload waits depend on it being called first.
	 */
	private CommonlyPatientListActivity list;
	private ListView lv;

	// 常用就诊人 opened from the personal centre (no extras, or the booking's pick mode)
	private void openList(Intent intent) {
		// Login comes first, so the list loads the seeded user's two contacts.
		login();
		list = open(CommonlyPatientListActivity.class, intent);
		lv = loaded(list, R.id.lv_commomly_patient_list, 2);
	}

	// taps row pos and opens the screen it starts
	private <T extends android.app.Activity> T tap(int pos, Class<T> screen) {
		// Calls ServerTest's tap, which returns the intent the row started.
		Intent started = tap(list, lv, pos);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return open(screen, started);
	}

	// 添加 from the list: the add screen filled in but for the ID number
	private CommonlyPatientEditActivity addScreen() {
		// Each test types the ID number itself, since this is the field under test.
		openList(new Intent());
		list.findViewById(R.id.tv_addcontact).performClick();
		CommonlyPatientEditActivity e = open(CommonlyPatientEditActivity.class, shadowOf(list).getNextStartedActivity());
		type(e, R.id.et_contact_name, "张小明");
		type(e, R.id.tv_contact_sex, "男");
		type(e, R.id.et_contact_add, "市中心解放路18号");
		type(e, R.id.tv_contact_birthday, "2010-05-15");
		// The card number 200003 comes back from the server as patientId P200003.
		type(e, R.id.et_shimin_card, "200003");
		return e;
	}

	@Test
	public void add() {
		CommonlyPatientEditActivity e = addScreen();
		type(e, R.id.et_contact_idcard, "450302201005150010");
		e.findViewById(R.id.bt_save).performClick();
		// The list growing to 3 rows shows the add reached the server and the list reloaded.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JsonObject c = server.find("contacts", "zjNumber", "450302201005150010");
		assertEquals("u1", c.get("userId").getAsString());
		assertEquals("P200003", c.get("patientId").getAsString());
	}

	@Test
	public void addWithAMistypedIdNumber() {
		CommonlyPatientEditActivity e = addScreen();
		// sixteen digits: refused on their length when the box is left and on 保存
		EditText id = e.findViewById(R.id.et_contact_idcard);
		id.setText("4503022010051500");
		// Focus is not moved by the test, so the listener is called directly with hasFocus false
		// to act as leaving the box.
		id.getOnFocusChangeListener().onFocusChange(id, false);
		assertEquals("身份证号码长度应该为15位或18位。", ShadowToast.getTextOfLatestToast());
		// The reset ensures the next assert sees the toast raised by 保存, not the one from losing
		// focus.
		ShadowToast.reset();
		e.findViewById(R.id.bt_save).performClick();
		assertEquals("身份证号码长度应该为15位或18位。", ShadowToast.getTextOfLatestToast());
		// the box emptied, the contact is added with no ID number
		id.setText("");
		e.findViewById(R.id.bt_save).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		// The new contact is the third entry, at index 2, in the server's list.
		assertEquals("", server.list("contacts").get(2).getAsJsonObject().get("zjNumber").getAsString());
	}

	@Test
	public void changeAContactWithNoSex() {
		// The field is removed on the server before the list loads, so the change screen receives
		// a contact with no sex.
		server.find("contacts", "id", "c2").remove("contactSex");
		openList(new Intent());
		CommonlyPatientChangeActivity c = tap(1, CommonlyPatientChangeActivity.class);
		assertEquals("", text(c, R.id.tv_contact_sex));
		type(c, R.id.tv_contact_sex, "女");
		type(c, R.id.et_contact_add, "城北路88号");
		type(c, R.id.et_contact_medical_cardnum, "YB123456");
		c.findViewById(R.id.bt_save).performClick();
		waitFor(c::isFinishing);
		JsonObject saved = server.find("contacts", "id", "c2");
		// The sex "女" is stored as "2".
		assertEquals("2", saved.get("contactSex").getAsString());
		assertEquals("城北路88号", saved.get("contactAdd").getAsString());
		assertEquals("YB123456", saved.get("medicalCardnum").getAsString());
		// The success toast may come after the screen finishes, so it is waited for.
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void invalidIdNumberIsRefused() throws Exception {
		openList(new Intent());
		CommonlyPatientChangeActivity c = tap(1, CommonlyPatientChangeActivity.class);
		// Eighteen digits, so the length passes, yet the number is refused as invalid on save.
		type(c, R.id.et_contact_idcard, "450302198001151223");
		c.findViewById(R.id.bt_save).performClick();
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		// The sleep and one looper pass give any request time to arrive, and the log must then
		// show neither op 392 nor op 317.
		Thread.sleep(300);
		waitFor(() -> true);
		assertFalse(server.log.contains("op 392") || server.log.contains("op 317"));
		assertFalse(c.isFinishing());
		// ten digits: refused on their length when the box is left
		EditText id = c.findViewById(R.id.et_contact_idcard);
		id.setText("4503021980");
		id.getOnFocusChangeListener().onFocusChange(id, false);
		assertEquals("身份证号码长度应该为15位或18位。", ShadowToast.getTextOfLatestToast());
		// the box emptied, the contact is saved with no ID number
		id.setText("");
		c.findViewById(R.id.bt_save).performClick();
		waitFor(c::isFinishing);
		assertEquals("", server.find("contacts", "id", "c2").get("zjNumber").getAsString());
	}

	@Test
	public void delete() {
		openList(new Intent());
		CommonlyPatientChangeActivity c = tap(1, CommonlyPatientChangeActivity.class);
		c.findViewById(R.id.tv_del).performClick();
		// The delete confirmation sits on the neutral button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertNull(server.find("contacts", "id", "c2"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickForABooking() {
		// A one-element array lets the anonymous receiver hand the intent back.
		Intent[] got = new Intent[1];
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = intent;
			}
		}, new IntentFilter("from_commomly"));
		// With the "appointment" extra the list is in pick mode. A tap broadcasts the contact
		// under "from_commomly" and finishes, instead of opening the change screen.
		openList(new Intent().putExtra("appointment", "appointment"));
		tap(list, lv, 1);
		waitFor(() -> got[0] != null);
		assertEquals("李娜", got[0].getStringExtra("contactName"));
		assertEquals("P200002", got[0].getStringExtra("patientId"));
		assertEquals("200002", got[0].getStringExtra("userCard"));
		assertTrue(list.isFinishing());
	}
}
