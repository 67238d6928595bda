/*
 * Small stand-in for the old AMap location SDK (com.amap.api.location), written for this project from
 * its callers, with only the members the app calls. Receives the fixes of LocationManagerProxy; the
 * provider status callbacks come from android.location.LocationListener.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
