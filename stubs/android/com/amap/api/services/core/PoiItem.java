// Stands in for the AMap map search service (com.amap.api.services): one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
	private String title;
	private String snippet;
	private String cityCode;
	private LatLonPoint latLonPoint;
	private int distance;

	public PoiItem(String title, String snippet, String cityCode, LatLonPoint latLonPoint, int distance) {
		this.title = title;
		this.snippet = snippet;
		this.cityCode = cityCode;
		this.latLonPoint = latLonPoint;
		this.distance = distance;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityCode() {
		return cityCode;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	/** metres from the search centre */
	public int getDistance() {
		return distance;
	}
}
