// Stands in for the AMap map search service (com.amap.api.services): keyword and distance search over
// the places of the app asset pois.json instead of the map host.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private Context context;
	private Query query;
	private SearchBound bound;

	/** keyword matches a place's name or type, type its type; "" or null matches all. */
	public static class Query {
		String keyword;
		String type;
		String cityCode;

		public Query(String keyword, String type, String cityCode) {
			this.keyword = keyword;
			this.type = type;
			this.cityCode = cityCode;
		}
	}

	public static class SearchBound {
		LatLonPoint center;
		int radius;

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/** The matching places within the bound, nearest first. */
	public List<PoiItem> searchPOI() {
		List<PoiItem> items = new ArrayList<PoiItem>();
		try (Reader in = new InputStreamReader(context.getAssets().open("pois.json"), "UTF-8")) {
			for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("pois")) {
				JsonObject p = e.getAsJsonObject();
				String title = p.get("title").getAsString();
				String type = p.get("type").getAsString();
				String city = p.get("cityCode").getAsString();
				if (!empty(query.keyword) && !title.contains(query.keyword) && !type.contains(query.keyword)) continue;
				if (!empty(query.type) && !type.contains(query.type)) continue;
				if (!empty(query.cityCode) && !city.equals(query.cityCode)) continue;
				LatLonPoint point = new LatLonPoint(p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
				int distance = bound == null ? 0 : distance(bound.center, point);
				if (bound != null && distance > bound.radius) continue;
				items.add(new PoiItem(title, p.get("snippet").getAsString(), city, point, distance));
			}
		} catch (IOException e) {
			// A missing or unreadable pois.json is rethrown unchecked, unlike AMap's searchPOI,
			// which declares the checked AMapException.
			throw new UncheckedIOException(e);
		}
		Collections.sort(items, new Comparator<PoiItem>() {
			public int compare(PoiItem a, PoiItem b) {
				return a.getDistance() - b.getDistance();
			}
		});
		return items;
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	// haversine, metres
	private static int distance(LatLonPoint a, LatLonPoint b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
