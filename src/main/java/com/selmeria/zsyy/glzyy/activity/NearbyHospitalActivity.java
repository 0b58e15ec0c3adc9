/*
 * Lists hospitals within 5000 metres of the shared position held in Config, filling the list
 * through SearchHospitalApapter. When Config still holds 0,0 the activity first asks the AMap
 * location proxy for updates, and onLocationChanged writes each fix into Config and then searches;
 * otherwise it searches at once. The proxy is created only on that first path, which is why
 * onDestroy unregisters it only when it is non-null.
 */
package com.selmeria.zsyy.glzyy.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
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
public class NearbyHospitalActivity extends FinalActivity implements AMapLocationListener {
	@ViewInject(id = R.id.btn_back, click = "afinalClick")
	Button btn_back;
	@ViewInject(id = R.id.top_title)
	TextView top_title;
	@ViewInject(id = R.id.tv_empty)
	TextView tv_empty;
	@ViewInject(id = R.id.lv_nearby)
	ListView lv_nearby;

	/**
	 * Null unless onCreate had to request a location.
	 */
	private LocationManagerProxy aMapLocManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_hospital);
		top_title.setText("就近就医");
		if (Config.latitude == 0 && Config.longitude == 0) {
			// 还没有位置 (首页未打开): 先定位, 定位到了再搜索
			aMapLocManager = LocationManagerProxy.getInstance(this);
			// lbs provider, minimum interval 2000 ms and distance 10; every delivered fix re-runs
			// the search.
			aMapLocManager.requestLocationUpdates("lbs", 2000, 10, this);
		} else {
			searchNearby();
		}
	}

	private void searchNearby() {
		// Empty keyword with type 医院, limited to Config.cityCode, then bounded to a 5000 m circle
		// around the Config position.
		PoiSearch search = new PoiSearch(this, new PoiSearch.Query("", "医院", Config.cityCode));
		search.setBound(new PoiSearch.SearchBound(new LatLonPoint(Config.latitude, Config.longitude), 5000));
		List<PoiItem> items = search.searchPOI();
		// With no results the earlier adapter, if any, stays set and the empty text is shown over
		// it.
		if (items.size() > 0) {
			lv_nearby.setAdapter(new SearchHospitalApapter(this, items));
			tv_empty.setVisibility(View.GONE);
		} else {
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Updates keep arriving after the first fix, so each one overwrites Config and replaces
		// the adapter with a fresh search.
		if (location != null) {
			Config.latitude = location.getLatitude();
			Config.longitude = location.getLongitude();
			searchNearby();
		}
	}

	/**
	 * Platform Location callback required by the listener interface; only the AMapLocation
	 * overload does work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onDestroy() {
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	public void afinalClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
