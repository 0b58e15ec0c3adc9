/*
 * Keyword search around a point chosen by the caller: onCreate reads geoLat, geoLng and cityCode
 * from the intent once, and each tap on the search button queries the text in et_keyword within
 * 3000 m of that point and replaces the list adapter.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.SearchHospitalApapter;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 周边: 在给定地点附近按关键字搜索
 */
public class PoiSearchActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.et_keyword)
	EditText et_keyword;
	@ViewInject(id = R.id.btn_search, click = "afinalClick")
	Button btn_search;
	@ViewInject(id = R.id.tv_empty)
	TextView tv_empty;
	@ViewInject(id = R.id.lv_poi)
	ListView lv_poi;

	/**
	 * Defaults to 0,0 when the extras are missing.
	 */
	private LatLonPoint center;
	private String cityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_search);
		top_title.setText("周边");
		center = new LatLonPoint(getIntent().getDoubleExtra("geoLat", 0), getIntent().getDoubleExtra("geoLng", 0));
		cityCode = getIntent().getStringExtra("cityCode");
	}

	/**
	 * 周边 3 公里内按关键字搜索, 由近到远
	 */
	private void search() {
		// The keyword is trimmed; an empty keyword is still sent, with no type filter.
		PoiSearch search = new PoiSearch(this, new PoiSearch.Query(et_keyword.getText().toString().trim(), "", cityCode));
		search.setBound(new PoiSearch.SearchBound(center, 3000));
		List<PoiItem> items = search.searchPOI();
		lv_poi.setAdapter(new SearchHospitalApapter(this, items));
		// The adapter is set even for an empty result, so old rows are cleared before the empty
		// text shows.
		tv_empty.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			search();
			break;
		}
	}
}
