/*
 * Tests the department list, a department's page and its doctors, search by department and by
 * doctor, the paged doctor list and the doctor's page. Several tests end by opening 医生查询 from the
 * home page and expecting all eleven doctors with slots. This checks that the department screens
 * opened before leave no filter behind in that list. pagedDoctorList adds nine doctors to the
 * server so the list needs two pages, and makes one page load fail.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import com.google.gson.JsonObject;
import com.selmeria.wdm.tools.DataCache;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import com.selmeria.zsyy.glzyy.entity.PhDoctorInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// Departments, their introduction and doctors, doctor search, the paged doctor list, the doctor's page.
public class DeptDoctorTest extends ServerTest {
	/**
	 * Types the text, submits it and waits until the result list holds count rows.
	 */
	private static SearcherActivity search(Intent i, String text, int count) {
		SearcherActivity s = open(SearcherActivity.class, i);
		((EditText) s.findViewById(R.id.et_seacher)).setText(text);
		s.findViewById(R.id.btn_submit).performClick();
		loaded(s, R.id.lv_searcher, count);
		return s;
	}

	/** 医生查询 from the home page: the doctor list it opens. */
	private static PhDoctorActivity doctorQuery() {
		SystemHomePageActivity home = open(SystemHomePageActivity.class, null);
		home.findViewById(R.id.iv_yscx).performClick();
		return open(PhDoctorActivity.class, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void departmentListAndSearch() {
		HospitalDeptListActivity a = open(HospitalDeptListActivity.class, null);
		assertEquals("科室查询", text(a, R.id.top_title));
		ListView lv = loaded(a, R.id.lv_dept, 5);
		Intent i = tap(a, lv, 1);
		assertEquals(DepCityActivity.class.getName(), i.getComponent().getClassName());
		// Row 1 is department 12, and its tap hands that id and the hospital name to the
		// department page.
		assertEquals("12", i.getStringExtra("dep_id"));
		assertEquals("市中医院", i.getStringExtra("hos_name"));
		// back to the home page: 医生查询 lists all eleven doctors with slots, not the tapped department's
		loaded(doctorQuery(), R.id.lv_doctorlist, 11);

		// The orderType "mzyy" extra changes the title, and a row tap then opens the doctor list
		// instead of the department page.
		a = open(HospitalDeptListActivity.class, new Intent().putExtra("orderType", "mzyy"));
		assertEquals("挂号预约", text(a, R.id.top_title));
		i = tap(a, loaded(a, R.id.lv_dept, 5), 4);
		assertEquals(PhDoctorActivity.class.getName(), i.getComponent().getClassName());
		// Row 4 is department 15.
		assertEquals("15", i.getStringExtra("dept_id"));
		a.findViewById(R.id.btn_searcher).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals("dept", i.getStringExtra("searcher_type"));
		assertEquals("mzyy", i.getStringExtra("orderType"));

		// "针灸" matches one department, id 15, which a tap opens as its page.
		SearcherActivity s = search(i, "针灸", 1);
		i = tap(s, (ListView) s.findViewById(R.id.lv_searcher), 0);
		assertEquals(DepCityActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("15", i.getStringExtra("dep_id"));
		// a department found by the search does not narrow 医生查询 either
		loaded(doctorQuery(), R.id.lv_doctorlist, 11);
	}

	@Test
	public void departmentIntroductionAndDoctors() {
		Intent i = new Intent().putExtra("dep_id", "11").putExtra("hos_name", "市中医院");
		DepCityActivity d = open(DepCityActivity.class, i);
		// The title is the department name fetched from the server, so it is waited for.
		waitFor(() -> "内科".equals(text(d, R.id.top_title)));
		assertEquals("王建国", text(d, R.id.dep_city_name));
		assertEquals("市中医院", text(d, R.id.dep_city_hos));
		d.findViewById(R.id.btn_right).performClick();
		i = shadowOf(d).getNextStartedActivity();
		assertEquals("11", i.getStringExtra("dept_id"));

		// 林小燕 has no slot in the window
		ActivityController<PhDoctorActivity> doctors = Robolectric.buildActivity(PhDoctorActivity.class, i).setup();
		ListView lv = loaded(doctors.get(), R.id.lv_doctorlist, 3);
		// Row 2 of the three listed doctors is 黄志明.
		assertEquals("黄志明", text(lv, 2, R.id.tv_doctor_name));
		// the list closed, 医生查询 lists every doctor again
		doctors.pause().stop().destroy();
		// The check only holds after the filtered list has been destroyed.
		loaded(doctorQuery(), R.id.lv_doctorlist, 11);
	}

	@Test
	public void doctorSearchByName() {
		// "王" matches one doctor, whose tap passes E101 as the expert id and sets Config.doctorId
		// to 101.
		SearcherActivity s = search(new Intent().putExtra("searcher_type", "doctor"), "王", 1);
		Intent i = tap(s, (ListView) s.findViewById(R.id.lv_searcher), 0);
		assertEquals(DoctorInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("王建国", i.getStringExtra("docName"));
		assertEquals("E101", i.getStringExtra("serviceExpertId"));
		assertEquals("101", Config.doctorId);
	}

	@Test
	public void pagedDoctorList() {
		// Nine copies of doctor 101, with ids 900 to 908, raise the count from 11 to 20, which the
		// list loads as pages of 15 and 5.
		for (int n = 0; n < 9; n++) {
			JsonObject d = server.find("doctors", "id", "101").deepCopy();
			d.addProperty("id", "90" + n);
			d.addProperty("doctor_Name", "医生" + n);
			server.list("doctors").add(d);
		}
		PhDoctorActivity a = open(PhDoctorActivity.class, null);
		ListView lv = loaded(a, R.id.lv_doctorlist, 15);
		// a row whose place counts come empty is drawn without a booking state
		PhDoctorInfo d = (PhDoctorInfo) lv.getAdapter().getItem(0);
		// With both place counts empty, the row draws no booking state.
		d.setServiceNum("");
		d.setTotalServiceNum("");
		assertEquals("", text(lv, 0, R.id.tv_appointment));
		// a next page that fails is shown and asked for again on the next scroll
		DataCache.getCache(a).setUrl("http://127.0.0.1:1/zsyy");
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		// First row 10 with 5 visible out of 15 puts the last row on screen, and the idle state
		// then asks for the next page.
		scroll.onScroll(lv, 10, 5, 15);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "网络连接失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		DataCache.getCache(a).setUrl(Config.url);
		scroll.onScroll(lv, 10, 5, 15);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The retry with the server's URL adds the remaining 5 rows, giving 20.
		loaded(a, R.id.lv_doctorlist, 20);
		// At the end of 20 rows a further scroll gets only the no-more-data toast.
		scroll.onScroll(lv, 15, 5, 20);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
		// Only the first page and the retried second page reached the server, since the failed
		// request went to port 1.
		assertEquals(2, server.log.stream().filter("op 403"::equals).count());
	}

	@Test
	public void doctorPageShowsWhatItIsHanded() {
		// The name comes from Config.docName rather than from an extra.
		Config.docName = "黄志明";
		Intent i = new Intent().putExtra("deptName", "内科").putExtra("level", "3.5").putExtra("photo", "upload/photo/d103.png")
				.putExtra("introduce", "擅长心血管疾病的诊治。").putExtra("docDuties", "主治医师").putExtra("docSpecialties", "冠心病")
				.putExtra("serviceHospId", "1").putExtra("serviceDeptId", "11").putExtra("serviceExpertId", "E103");
		DoctorInfoActivity a = open(DoctorInfoActivity.class, i);
		assertEquals("黄志明", text(a, R.id.tv_doctor_name));
		assertEquals("内科", text(a, R.id.tv_dept_name));
		// The "3.5" level extra becomes a rating of 3.5.
		assertEquals(3.5f, ((RatingBar) a.findViewById(R.id.rb_level)).getRating(), 0.01);
		assertEquals("主治医师", text(a, R.id.tv_duties));
		assertEquals("冠心病", text(a, R.id.tv_specialties));
		assertEquals("擅长心血管疾病的诊治。", text(a, R.id.tv_introduce));
		ImageView photo = a.findViewById(R.id.iv_doctor_photo);
		// The photo is loaded asynchronously from its path, so this waits for a drawable.
		waitFor(() -> photo.getDrawable() != null);
		// E103 in department 11 shows two slots.
		loaded(a, R.id.lv_service, 2);
	}
}
