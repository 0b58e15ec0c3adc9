package com.selmeria.zsyy.glzyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.adapter.SearchHospitalApapter;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 就近就医: 当前位置附近的医院, 由近到远
 */
public class NearbyHospitalActivity extends FinalActivity {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.tv_empty)
	TextView tv_empty;
	@ViewInject(id = R.id.lv_nearby)
	ListView lv_nearby;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_hospital);
		top_title.setText("就近就医");
		PoiSearch search = new PoiSearch(this, new PoiSearch.Query("", "医院", Config.cityCode));
		search.setBound(new PoiSearch.SearchBound(new LatLonPoint(Config.latitude, Config.longitude), 5000));
		List<PoiItem> items = search.searchPOI();
		if (items.size() > 0) {
			lv_nearby.setAdapter(new SearchHospitalApapter(this, items));
		} else {
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
