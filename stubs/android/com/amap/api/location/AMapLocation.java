// Stands in for AMap's location fix (com.amap.api.location): an Android fix; there is no city lookup, so no city code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}

	public String getCityCode() {
		return null;
	}
}
