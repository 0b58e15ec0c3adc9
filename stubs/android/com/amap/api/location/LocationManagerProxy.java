// Stands in for AMap's LocationManagerProxy (com.amap.api.location): hands on to Android's LocationManager
// and passes each fix on as an AMapLocation until the listener's updates are removed.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private LocationManager manager;
	private Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Each call builds a new proxy with its own listener map, so removeUpdates stops only
	 * listeners registered through that same instance; AMap's getInstance hands back one shared
	 * proxy.
	 */
	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	// AMap's provider name ("lbs") has no Android twin: GPS is used, else the network provider.
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		String androidProvider = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		LocationListener androidListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			@Override
			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			@Override
			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
		listeners.put(listener, androidListener);
		try {
			manager.requestLocationUpdates(androidProvider, minTime, minDistance, androidListener);
		} catch (SecurityException e) {
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener androidListener = listeners.remove(listener);
		if (androidListener != null) manager.removeUpdates(androidListener);
	}
}
