/*
 * Robolectric tests that drive the guide screens against the test server from ServerTest and
 * follow each path from a tapped entry to the screen it starts. Each step reads the intent a tap
 * recorded with getNextStartedActivity and builds the next activity from that intent with open.
 * The next step then reads the values that intent or the shared Config fields carry, such as
 * deptId, hosId and cityId. Config fields set by one screen are read by the next, so the order of
 * taps inside a test matters.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Find experts by department, the body guide, choosing a hospital, nearby hospitals and places.
public class GuideTest extends ServerTest {
	@Test
	public void guideEntriesOpenTheirScreens() {
		ActivityController<IntelligentGuideActivity> c = Robolectric.buildActivity(IntelligentGuideActivity.class).setup();
		// ids and screens are parallel arrays: the entry at index k must start the activity at
		// index k, so both arrays have to be changed together.
		int[] ids = { R.id.ll_select_hos, R.id.ll_select_jibing, R.id.ll_select_zonghe, R.id.ll_select_fujing, R.id.ll_select_rentidaozhen };
		Class<?>[] screens = { HospitalListActivity.class, ComplaintListActivity.class, ComprehensiveQueryActivity.class,
				NearbyHospitalActivity.class, HumanGuidanceActivity.class };
		// All five entries are clicked on the same guide activity, and each started intent is
		// taken off the shadow's queue before the next click, so every assertion sees only the
		// intent of its own click.
		for (int k = 0; k < ids.length; k++) {
			c.get().findViewById(ids[k]).performClick();
			assertEquals(screens[k].getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		}
		c.pause().stop().destroy();
	}

	@Test
	public void guideOpenedFirstReachesTheServerAndANearbyHospital() {
		// a fresh install: no server address stored, no position, the home page never opened
		DataCache.getCache(RuntimeEnvironment.getApplication()).setUrl(null);
		// With the server address cleared, the guide screen has to reach the server by itself
		// before anything can load.
		ActivityController<IntelligentGuideActivity> c = Robolectric.buildActivity(IntelligentGuideActivity.class).setup();
		IntelligentGuideActivity g = c.get();
		// The picture title only appears once the guide has fetched its content, so the wait shows
		// the server was reached without a stored address.
		waitFor(() -> "市中医院新门诊大楼启用".equals(text(g, R.id.main_tv_pic)));
		g.findViewById(R.id.ll_select_jibing).performClick();
		// loaded is given the expected row count, five departments here.
		loaded(open(ComplaintListActivity.class, shadowOf(g).getNextStartedActivity()), R.id.lv_dept, 5);

		g.findViewById(R.id.ll_select_fujing).performClick();
		NearbyHospitalActivity n = open(NearbyHospitalActivity.class, shadowOf(g).getNextStartedActivity());
		// The position is fed in through the shadow LocationManager rather than through Config, so
		// the nearby screen must take its own fix from the location service.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(25.2895);
		fix.setLongitude(110.3090);
		shadowOf((LocationManager) n.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// With the simulated fix, 市第二人民医院 comes first of the two rows, so the list is ordered by
		// distance from that position.
		assertEquals("市第二人民医院", text(loaded(n, R.id.lv_nearby, 2), 0, R.id.tv_hosp_name));
		c.pause().stop().destroy();
	}

	@Test
	public void comprehensiveQueryOpensTheSearches() {
		ComprehensiveQueryActivity a = open(ComprehensiveQueryActivity.class, null);
		int[] ids = { R.id.ll_query_hospital, R.id.ll_query_dept, R.id.ll_query_doctor };
		String[] types = { "hospital", "dept", "doctor" };
		for (int k = 0; k < ids.length; k++) {
			a.findViewById(ids[k]).performClick();
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(SearcherActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(types[k], i.getStringExtra("searcher_type"));
		}
	}

	@Test
	public void departmentToHospitalsToDoctors() {
		ComplaintListActivity depts = open(ComplaintListActivity.class, null);
		ListView lv = loaded(depts, R.id.lv_dept, 5);
		assertEquals("内科", text(lv, 0, R.id.tv_item_name));
		Intent i = tap(depts, lv, 0);
		// The intent the tap returns carries the department's id as a string extra, which the
		// hospital list reads from the intent it is opened with.
		assertEquals("11", i.getStringExtra("deptId"));

		ComplaintHospitalListActivity hosps = open(ComplaintHospitalListActivity.class, i);
		// The counts come from the doctors with open slots in the window, so a hospital's count
		// can be smaller than its full roster.
		lv = loaded(hosps, R.id.lv_complaint_hospital_list, 3);
		// 林小燕 has no slot in the window: the list of 市中医院 leaves her out, and so does its count
		assertEquals("3人", text(lv, 0, R.id.tv_doctor_count));
		assertEquals("市第二人民医院", text(lv, 1, R.id.tv_hospital_name));
		assertEquals("1人", text(lv, 1, R.id.tv_doctor_count));
		i = tap(hosps, lv, 1);
		// Tapping a hospital writes its id into the shared Config.hosId, which the doctor list
		// opened next relies on.
		assertEquals("2", Config.hosId);

		lv = loaded(open(ComplaintDoctorListActivity.class, i), R.id.lv_doctorlist, 1);
		assertEquals("孙立", text(lv, 0, R.id.tv_doctor_name));
	}

	@Test
	public void bodyPartToSymptomsToDepartments() {
		HumanGuidanceActivity parts = open(HumanGuidanceActivity.class, null);
		ListView lv = parts.findViewById(R.id.lv_body_part);
		// Row index 2 is the third body part, which the intent identifies by both its id and its
		// name.
		Intent i = tap(parts, lv, 2);
		assertEquals("3", i.getStringExtra("buwei_id"));
		assertEquals("腹部", i.getStringExtra("buwei_name"));

		DiagnosisListActivity symptoms = open(DiagnosisListActivity.class, i);
		lv = loaded(symptoms, R.id.lv_diagnosislist, 2);
		assertEquals("月经不调", text(lv, 1, R.id.tv_item_name));
		i = tap(symptoms, lv, 1);

		HumanGuidanceDeptListActivity depts = open(HumanGuidanceDeptListActivity.class, i);
		assertEquals("症状：月经不调", text(depts, R.id.tv_symptom));
		lv = loaded(depts, R.id.lv_guide_dept, 1);
		// The department adapter holds plain strings, so the item itself is compared rather than a
		// view's text.
		assertEquals("妇科", lv.getAdapter().getItem(0));
		i = tap(depts, lv, 0);
		assertEquals(DepCityActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("13", i.getStringExtra("dep_id"));
	}

	@Test
	public void areaToHospitals() {
		HospitalListActivity a = open(HospitalListActivity.class, null);
		// Three areas load, and tapping one sets Config.cityId and reloads the hospital list
		// inside the same activity instead of starting a new one.
		ListView areas = loaded(a, R.id.lv_area, 3);
		assertEquals("桂林市", text(areas, 1, R.id.tv_provice_name));
		tap(a, areas, 1);
		assertEquals("450300", Config.cityId);
		ListView hosps = loaded(a, R.id.lv_hospital, 2);
		Intent i = tap(a, hosps, 1);
		assertEquals(SystemHomePageActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", Config.hosId);
		assertEquals("市第二人民医院", Config.hosName);
	}

	@Test
	public void nearbyHospitalsByDistance() {
		// Setting the position directly in Config skips the location service, so the list here is
		// built from these coordinates alone.
		Config.latitude = 25.2895;
		Config.longitude = 110.3090;
		NearbyHospitalActivity n = open(NearbyHospitalActivity.class, null);
		ListView lv = n.findViewById(R.id.lv_nearby);
		// The list is read straight after open, without loaded, so it is expected to be filled by
		// the time open returns.
		assertEquals(2, lv.getCount());
		assertEquals("市第二人民医院", text(lv, 0, R.id.tv_hosp_name));
		assertEquals("市中医院", text(lv, 1, R.id.tv_hosp_name));
		assertEquals("2603米", text(lv, 1, R.id.tv_distance));
		// The row view is inflated from the adapter so that its route button can be clicked, and
		// the navigation screen shows the hospital's coordinates as its destination.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_xldh).performClick();
		TextView dest = open(NavigationActivity.class, shadowOf(n).getNextStartedActivity()).findViewById(R.id.tv_destination);
		assertEquals("目的地：纬度 25.2736，经度 110.29", dest.getText().toString());
	}

	/** Searches in the 周边 screen. */
	private static ListView search(PoiSearchActivity a, String keyword) {
		((EditText) a.findViewById(R.id.et_keyword)).setText(keyword);
		// The button runs the search with whatever keyword the field holds, and the same ListView
		// instance is returned for both searches.
		a.findViewById(R.id.btn_search).performClick();
		return a.findViewById(R.id.lv_poi);
	}

	@Test
	public void poiKeywordSearchAndEmptyResult() {
		// The position is set to the coordinates that the navigation test shows for 市中医院, so the
		// hospital list is ordered from that point.
		Config.latitude = 25.2736;
		Config.longitude = 110.2900;
		NearbyHospitalActivity n = open(NearbyHospitalActivity.class, null);
		ListView lv = n.findViewById(R.id.lv_nearby);
		// The surroundings button of the first row starts the point-of-interest search screen for
		// that hospital.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_zbdh).performClick();
		PoiSearchActivity a = open(PoiSearchActivity.class, shadowOf(n).getNextStartedActivity());
		lv = search(a, "药");
		assertEquals(2, lv.getCount());
		assertEquals("文明路大药房", text(lv, 0, R.id.tv_hosp_name));
		assertEquals("城北药店", text(lv, 1, R.id.tv_hosp_name));
		TextView empty = a.findViewById(R.id.tv_empty);
		// While results are found the empty notice stays hidden, and the second search below shows
		// it once the list is empty.
		assertEquals(View.GONE, empty.getVisibility());

		assertEquals(0, search(a, "火车站").getCount());
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("没有找到相关结果", empty.getText().toString());
	}
}
