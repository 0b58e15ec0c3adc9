/*
 * Tests the logged-in user's records: reports by kind and period, fee records with a record's
 * detail, and the queue reminder. form waits until the report form has filled in the user's card,
 * and report runs a query on it and opens the result screen. Tests change the server's lists
 * before opening screens so they can check what is shown when rows are added or missing.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

// Reports, fee records and the queue reminder.
public class RecordsTest extends ServerTest {
	/** 报告查询, filled with the logged-in user's own card. */
	private static ReportListActivity form() {
		ReportListActivity a = open(ReportListActivity.class, null);
		// The card field fills in after the user's data loads, and a query sent before that would
		// use an empty card.
		waitFor(() -> "200001".equals(text(a, R.id.et_idcard)));
		return a;
	}

	/** On the form: the tab (检验 when lab), the period item, 查询; the screen it opens. */
	private static Activity report(ReportListActivity a, boolean lab, int period) {
		// The lab tab has to be chosen before the period and the query, because the query reads
		// the current tab.
		if (lab) a.findViewById(R.id.btn_right_check).performClick();
		a.findViewById(R.id.tv_time).performClick();
		// period is an item index in the dialog the time field opens.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(period);
		a.findViewById(R.id.btn_sel_report).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		// CheckOutReportListActivity extends CheckReportActivity, so one Class variable can hold
		// the screen for either kind.
		Class<? extends CheckReportActivity> c = lab ? CheckOutReportListActivity.class : CheckReportActivity.class;
		assertEquals(c.getName(), i.getComponent().getClassName());
		return open(c, i);
	}

	@Test
	public void reportsOfEachKindForAPeriod() {
		// opened with no one logged in, the form leads to login
		ReportListActivity out = open(ReportListActivity.class, null);
		out.findViewById(R.id.btn_sel_report).performClick();
		Intent i = shadowOf(out).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		// Without a user the query does not run: it sends the user to login with logintype hmfu.
		assertEquals("hmfu", i.getStringExtra("logintype"));

		login();
		ListView lv = loaded(report(form(), false, 0), R.id.lv_report, 1);
		assertEquals("胸部X线检查", text(lv, 0, R.id.tv_name));
		lv = loaded(report(form(), false, 2), R.id.lv_report, 2);
		assertEquals("腹部B超", text(lv, 1, R.id.tv_name));
		Activity lab = report(form(), true, 0);
		assertEquals("检验结果", text(lab, R.id.top_title));
		lv = loaded(lab, R.id.lv_report, 1);
		assertEquals("血常规", text(lv, 0, R.id.tv_name));
		assertTrue(text(lv, 0, R.id.tv_result).startsWith("白细胞计数 6.5 10^9/L (4.0-10.0)\n"));
	}

	@Test
	public void typedCardAfterAPickedContactShowsThatCardsReports() {
		login();
		// A copy of report R1, moved to card 200002, gives the picked contact a report of its own.
		JsonObject ecg = server.find("reports", "id", "R1").deepCopy();
		ecg.addProperty("patid", "P200002");
		ecg.addProperty("cardNo", "200002");
		ecg.addProperty("name", "心电图");
		server.list("reports").add(ecg);
		ReportListActivity a = form();
		a.findViewById(R.id.tv_common_contact).performClick();
		CommonlyPatientListActivity contacts = open(CommonlyPatientListActivity.class, shadowOf(a).getNextStartedActivity());
		tap(contacts, loaded(contacts, R.id.lv_commomly_patient_list, 2), 1);
		waitFor(() -> "200002".equals(text(a, R.id.et_idcard)));
		type(a, R.id.et_name, "张小明");
		type(a, R.id.et_idcard, "200003");
		// The card 200003 typed after picking the contact has no reports, so the empty notice
		// proves the query used the typed card and not the picked 200002.
		Activity r = report(a, false, 2);
		waitFor(() -> r.findViewById(R.id.tv_noreport).getVisibility() == View.VISIBLE);
		assertTrue(text(r, R.id.tv_patient).startsWith("张小明"));
	}

	@Test
	public void feeRecordsAndARecordsDetail() {
		login();
		PaymentRecordActivity records = open(PaymentRecordActivity.class, null);
		ListView lv = loaded(records, R.id.lv_recordlist, 1);
		assertEquals("86.50元", text(lv, 0, R.id.tv_fee));
		lv.performItemClick(null, 0, 0);
		Intent i = shadowOf(records).getNextStartedActivity();
		// The record's hisSwiftID is the key the detail screen is opened with.
		assertEquals("HS0001", i.getStringExtra("hisSwiftID"));
		lv = loaded(open(PaymentRecordDetailActivity.class, i), R.id.lv_recordlist, 2);
		assertEquals("板蓝根颗粒", text(lv, 0, R.id.tv_itemName));
	}

	@Test
	public void aTabShowsOnlyItsOwnRecords() {
		login();
		PaymentRecordActivity records = open(PaymentRecordActivity.class, null);
		ListView lv = loaded(records, R.id.lv_recordlist, 1);
		// While this block holds the server's lock, the paid tab's answer cannot land, so the GONE
		// check below is sure to run before the paid rows arrive.
		synchronized (server) { // the paid tab's answer waits
			records.findViewById(R.id.rbtn_paymentrecord).performClick();
			// the unpaid rows are not left to be tapped under 已缴费
			assertEquals(View.GONE, lv.getVisibility());
		}
		// the hidden list still holds the unpaid row: wait for the paid answer to show the list
		waitFor(() -> lv.getVisibility() == View.VISIBLE);
		// After the paid answer, row 0 belongs to the paid tab, and its intent carries rcptNo
		// instead of hisSwiftID.
		loaded(records, R.id.lv_recordlist, 1);
		lv.performItemClick(null, 0, 0);
		assertEquals("RC0001", shadowOf(records).getNextStartedActivity().getStringExtra("rcptNo"));
	}

	@Test
	public void queueReminderForAPatient() {
		login();
		ListView lv = loaded(open(MyHBVFActivity.class, null), R.id.lv_patient_hbvf_list, 1);
		assertEquals("内科", text(lv, 0, R.id.tv_dept_name));
		assertEquals("序号: 12", text(lv, 0, R.id.tv_xuhao));
		assertEquals("等待人数: 3人", text(lv, 0, R.id.tv_wait_number));
	}

	@Test
	public void emptyResults() {
		login();
		// With the lab report removed, the lab query for period item 1 returns nothing.
		server.list("reports").remove(2); // the one 检验 report
		Activity a = report(form(), true, 1);
		waitFor(() -> a.findViewById(R.id.tv_noreport).getVisibility() == View.VISIBLE);
		assertEquals("暂无报告", text(a, R.id.tv_noreport));

		// a tab with no fee records shows the no-record notice
		server.list("fees").remove(1);
		PaymentRecordActivity records = open(PaymentRecordActivity.class, null);
		loaded(records, R.id.lv_recordlist, 1);
		records.findViewById(R.id.rbtn_paymentrecord).performClick();
		waitFor(() -> records.findViewById(R.id.rl_ishave_rewords).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, records.findViewById(R.id.lv_recordlist).getVisibility());
	}
}
