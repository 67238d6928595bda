/*
 * Small stand-in for the old AMap location SDK (com.amap.api.location), written for this project from
 * its callers, with only the members the app calls. The position comes from the device: each request
 * is handed on to Android's own LocationManager (the network provider for AMap's "lbs", plus GPS while
 * GPS is enabled), and every android Location received is passed to the app's listener as an
 * AMapLocation with error code 0. A negative minimum time asks for a single fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private static final String TAG = "LocationManagerProxy";
	/** AMap's own network positioning; served here by Android's network provider. */
	private static final String AMAP_NETWORK = "lbs";

	private final LocationManager mLocationManager;
	private final List<Request> mRequests = new ArrayList<Request>();
	private boolean mGpsEnable;

	private LocationManagerProxy(Context context) {
		mLocationManager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		Request request = new Request(provider, minTime, minDistance, listener);
		mRequests.add(request);
		request.start();
	}

	/** Adds (or removes) GPS to the running and later requests. */
	public void setGpsEnable(boolean enable) {
		mGpsEnable = enable;
		for (Request request : new ArrayList<Request>(mRequests)) {
			request.stop();
			request.start();
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		for (Request request : new ArrayList<Request>(mRequests)) {
			if (request.listener == listener) {
				request.stop();
				mRequests.remove(request);
			}
		}
	}

	public void destroy() {
		for (Request request : mRequests) {
			request.stop();
		}
		mRequests.clear();
	}

	/** One requestLocationData call: an Android listener per provider, all feeding one app listener. */
	private class Request {

		final String provider;
		final long minTime;
		final float minDistance;
		final AMapLocationListener listener;
		final List<ProviderListener> providerListeners = new ArrayList<ProviderListener>();

		Request(String provider, long minTime, float minDistance, AMapLocationListener listener) {
			this.provider = provider;
			this.minTime = minTime;
			this.minDistance = minDistance;
			this.listener = listener;
		}

		void start() {
			List<String> providers = new ArrayList<String>();
			providers.add(AMAP_NETWORK.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider);
			if (mGpsEnable && !providers.contains(LocationManager.GPS_PROVIDER)) {
				providers.add(LocationManager.GPS_PROVIDER);
			}
			List<String> available = mLocationManager.getAllProviders();
			for (String name : providers) {
				if (!available.contains(name)) {
					Log.w(TAG, "no location provider " + name);
					continue;
				}
				ProviderListener providerListener = new ProviderListener();
				try {
					mLocationManager.requestLocationUpdates(name, Math.max(0, minTime), minDistance,
							providerListener, Looper.getMainLooper());
					providerListeners.add(providerListener);
				} catch (SecurityException e) {
					Log.w(TAG, "no permission for location provider " + name, e);
				}
			}
		}

		void stop() {
			for (ProviderListener providerListener : providerListeners) {
				mLocationManager.removeUpdates(providerListener);
			}
			providerListeners.clear();
		}

		private class ProviderListener implements LocationListener {

			@Override
			public void onLocationChanged(Location location) {
				if (minTime < 0) {
					stop();
					mRequests.remove(Request.this);
				}
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String name, int status, Bundle extras) {
				listener.onStatusChanged(name, status, extras);
			}

			@Override
			public void onProviderEnabled(String name) {
				listener.onProviderEnabled(name);
			}

			@Override
			public void onProviderDisabled(String name) {
				listener.onProviderDisabled(name);
			}
		}
	}
}
