package cn.cydevo.activities.driver;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.cydevo.utils.MLog;

/**
 * 司机端定位：用系统定位服务更新静态的 geoLat / geoLng，供上传位置和确认上车使用。
 * init must run on a thread with a Looper (the main thread of the service).
 */
public class AMapLocation implements LocationListener {

	public static double geoLat = 0.0;
	public static double geoLng = 0.0;

	private Context mContext;
	private LocationManager mLocationManager;

	public AMapLocation(Context context) {
		this.mContext = context;
	}

	/**
	 * Takes the last known fix of each enabled provider, then asks each for updates every 2 s or
	 * 10 m.
	 */
	public void init() {
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : mLocationManager.getProviders(true)) {
				Location last = mLocationManager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
				mLocationManager.requestLocationUpdates(provider, 2000, 10, this);
			}
		} catch (SecurityException e) {
			MLog.e("AMapLocation", "no location permission: " + e.getMessage());
		}
	}

	/**
	 * Stops the updates that init asked for; the owning service calls it when it ends.
	 */
	public void destroy() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		geoLat = location.getLatitude();
		geoLng = location.getLongitude();
		MLog.d("AMapLocation", "geoLat=" + geoLat + ",geoLng=" + geoLng);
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
}
