/*
 * Small stand-in for the old AMap location SDK (com.amap.api.location), written for this project from
 * its callers, with only the members the app calls. An android.location.Location plus the AMap address
 * fields, which stay empty unless set (this stand-in does no reverse geocoding), and the outcome.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

	private String address = "";
	private String city = "";
	private String cityCode = "";
	private String adCode = "";
	private AMapLocException aMapException = new AMapLocException();

	public AMapLocation(String provider) {
		super(provider);
	}

	/** Copies a fix from Android's location service; the outcome is success (error code 0). */
	public AMapLocation(Location location) {
		super(location);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public AMapLocException getAMapException() {
		return aMapException;
	}

	public void setAMapException(AMapLocException aMapException) {
		this.aMapException = aMapException;
	}
}
