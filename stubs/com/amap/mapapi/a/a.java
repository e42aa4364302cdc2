// Stand-in for the obfuscated AMap location proxy, written for this project: a(Activity) gives a
// proxy that hands on to the framework LocationManager.
package com.amap.mapapi.a;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final LocationManager manager;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	private a(Activity activity) {
		manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	/** getInstance */
	public static a a(Activity activity) {
		return new a(activity);
	}

	/** getBestProvider among the enabled providers */
	public String a(Criteria criteria) {
		return manager.getBestProvider(criteria, true);
	}

	/** requestLocationUpdates */
	public void a(String provider, long minTime, float minDistance, LocationListener listener) {
		manager.requestLocationUpdates(provider, minTime, minDistance, listener);
		listeners.add(listener);
	}

	/** removeUpdates */
	public void a(LocationListener listener) {
		manager.removeUpdates(listener);
		listeners.remove(listener);
	}

	/** destroy: drops every listener still registered */
	public void b() {
		for (LocationListener listener : listeners)
			manager.removeUpdates(listener);
		listeners.clear();
	}
}
