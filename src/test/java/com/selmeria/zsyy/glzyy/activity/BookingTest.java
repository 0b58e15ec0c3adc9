/*
 * Exercises booking against the HospitalServer. A doctor's page lists slots; tapping one without a
 * user leads to login, and with a user it leads to the confirm screen. The submitted order is
 * checked in the server's "orders" list, and its success dialog leads to the pay page, whose URL
 * is fetched. Other tests book the same single slot twice, read the three lists of the appointment
 * screen, cancel a visit through a popup and store a doctor rating. Tests that need a user call
 * login() themselves, since ServerTest clears Config.phUsers before each test.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.webkit.WebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Book a slot, a full slot, my appointments, cancel, rate the doctor.
public class BookingTest extends ServerTest {
	/**
	 * Opens the doctor page for expertId in deptId at hospital "1"; the docName and deptName
	 * extras only fill labels.
	 */
	private static DoctorInfoActivity doctor(String expertId, String deptId) {
		Intent i = new Intent().putExtra("docName", "医生").putExtra("deptName", "科室").putExtra("serviceHospId", "1")
				.putExtra("serviceDeptId", deptId).putExtra("serviceExpertId", expertId);
		return open(DoctorInfoActivity.class, i);
	}

	/** Confirms the slot as a first visit; returns the success dialog, or null when a toast answered. */
	private static AlertDialog book(Intent slot) {
		// The reset keeps a toast from an earlier booking in the same test from being read as this
		// booking's answer.
		ShadowToast.reset();
		ConfimAppointmentActivity c = open(ConfimAppointmentActivity.class, slot);
		// Opens the visit-type dialog, and its item 0 is the first-visit choice.
		c.findViewById(R.id.tv_fuzhenlist).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		c.findViewById(R.id.bt_submit).performClick();
		// A refusal answers with a toast and a success with a dialog titled 温馨提示, so either ends
		// the wait.
		waitFor(() -> ShadowToast.getLatestToast() != null || "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		return ShadowToast.getLatestToast() != null ? null : ShadowAlertDialog.getLatestAlertDialog();
	}

	private static JsonObject order(String id) {
		return server.find("orders", "id", id);
	}

	@Test
	public void bookSlotEndToEnd() throws Exception {
		// E101 in department 11 is expected to offer three slots.
		DoctorInfoActivity d = doctor("E101", "11");
		ListView slots = loaded(d, R.id.lv_service, 3);
		// With no user logged in, the tap starts login with logintype "docinfo" instead of the
		// confirm screen.
		Intent i = tap(d, slots, 0);
		assertEquals("docinfo", i.getStringExtra("logintype"));
		login();
		// After login() the same row opens the confirm screen with the slot's extras.
		i = tap(d, slots, 0);
		assertEquals(ConfimAppointmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("E101", i.getStringExtra("serviceExpertId"));

		ConfimAppointmentActivity c = open(ConfimAppointmentActivity.class, i);
		c.findViewById(R.id.tv_common_contact).performClick();
		// The picker is opened from the intent the confirm screen started, and row 1 is 李娜, the
		// name the confirm screen must then show.
		CommonlyPatientListActivity contacts = open(CommonlyPatientListActivity.class, shadowOf(c).getNextStartedActivity());
		tap(contacts, loaded(contacts, R.id.lv_commomly_patient_list, 2), 1);
		waitFor(() -> "李娜".equals(text(c, R.id.tv_user_name)));
		c.findViewById(R.id.tv_fuzhenlist).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		c.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		// The newest order is the last entry of the server's list.
		JsonElement last = server.list("orders").get(server.list("orders").size() - 1);
		JsonObject o = last.getAsJsonObject();
		// The slot's scid extra is the server's scid with "-" and the duty_date extra appended.
		assertEquals(i.getStringExtra("scid"), o.get("scid").getAsString() + "-" + i.getStringExtra("duty_date"));
		assertEquals("李娜", o.get("patientName").getAsString());
		// "u1" is the id of the account login() uses.
		assertEquals("u1", o.get("userId").getAsString());
		assertEquals("1", o.get("orderState").getAsString());

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the positive button's handler, so the pay screen has been started before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		i = shadowOf(c).getNextStartedActivity();
		assertEquals(PayWebViewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(o.get("extOrderId").getAsString(), i.getStringExtra("orderId"));
		WebView web = open(PayWebViewActivity.class, i).findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The loaded URL points at the local server; nothing was paid, so the page must say 未支付.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("未支付"));
		}
	}

	@Test
	public void takenSlotRefused() {
		login();
		DoctorInfoActivity d = doctor("E202", "12");
		Intent slot = tap(d, loaded(d, R.id.lv_service, 1), 0);
		assertNotNull(book(slot));
		assertNull(book(slot));
		assertEquals("该号源已约满,请选择其他号源", ShadowToast.getTextOfLatestToast());
		loaded(doctor("E202", "12"), R.id.lv_service, 0);
	}

	@Test
	public void threeLists() {
		login();
		QueryAppointmentActivity q = open(QueryAppointmentActivity.class, null);
		loaded(q, R.id.lv_record, 2);
		loaded(q, R.id.lv_visit, 1);
		ListView assess = loaded(q, R.id.lv_assess, 1);
		q.findViewById(R.id.btn_tab_assess).performClick();
		assertTrue(assess.isShown());
		Intent i = tap(q, assess, 0);
		assertEquals(PatientAssessDoctorActivity.class.getName(), i.getComponent().getClassName());
		// The assess row hands its order, expert, department and hospital name on to the rating
		// screen.
		assertEquals("EX9001", i.getStringExtra("orderId"));
		assertEquals("101", i.getStringExtra("expertId"));
		assertEquals("11", i.getStringExtra("hDeptId"));
		assertEquals("市中医院", i.getStringExtra("hosName"));
	}

	@Test
	public void cancelAppointment() {
		login();
		QueryAppointmentActivity q = open(QueryAppointmentActivity.class, null);
		ListView visit = loaded(q, R.id.lv_visit, 1);
		// The operation icon of the only visit row opens a popup, and its cancel entry sends the
		// cancellation.
		visit.getChildAt(0).findViewById(R.id.iv_appointment_operation).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_cancle_appointment).performClick();
		waitFor(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// A cancelled order has orderState "2", where a new one has "1".
		assertEquals("2", order("9002").get("orderState").getAsString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Once the dialog is confirmed, the visit list reloads empty.
		loaded(q, R.id.lv_visit, 0);
	}

	@Test
	public void ratingStored() {
		login();
		Intent i = new Intent().putExtra("orderId", "EX9001").putExtra("expertId", "101").putExtra("hospitalId", "1")
				.putExtra("hDeptId", "11").putExtra("hosName", "市中医院");
		PatientAssessDoctorActivity a = open(PatientAssessDoctorActivity.class, i);
		((RatingBar) a.findViewById(R.id.ratingbar_effects)).setRating(5);
		((RatingBar) a.findViewById(R.id.ratingbar_service)).setRating(4);
		((EditText) a.findViewById(R.id.et_assess_content)).setText("医生很耐心");
		a.findViewById(R.id.tv_post_message).performClick();
		waitFor(a::isFinishing);
		// get(0) relies on this test's score being the first one the reset server holds.
		JsonObject s = server.list("scores").get(0).getAsJsonObject();
		assertEquals("101", s.get("docId").getAsString());
		// The effects rating of 5 is what is stored as docScore.
		assertEquals(5, s.get("docScore").getAsInt());
		assertEquals("医生很耐心", s.get("content").getAsString());
		assertEquals("1", order("9001").get("assessed").getAsString());
	}
}
