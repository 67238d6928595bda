/*
 * instanceStr parses four coordinate strings and returns the great-circle distance on a sphere, or
 * NaN for unparseable input. instance checks for that NaN and turns the distance into display
 * text.
 */
package cn.cydevo.utils;

import java.text.DecimalFormat;

/**
 * 两点间距离（经纬度为字符串，先经度后纬度）
 */
public class InstanceUtils {

	/** 地球半径，单位公里 */
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * 两点间的球面距离，单位公里；经纬度不是数字时返回 Double.NaN
	 */
	public static double instanceStr(String longitude1, String latitude1, String longitude2, String latitude2) {
		double lng1, lat1, lng2, lat2;
		try {
			lng1 = Double.parseDouble(longitude1.trim());
			lat1 = Double.parseDouble(latitude1.trim());
			lng2 = Double.parseDouble(longitude2.trim());
			lat2 = Double.parseDouble(latitude2.trim());
		} catch (Exception e) {
			return Double.NaN;
		}
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine formula: two equator points 0.01° of longitude apart give s = 0.01π/180 rad,
		// and times 6378.137 that is about 1.113 km.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * 两点间距离的显示文字：不到 1 公里显示米（如 "850米"），否则保留两位小数显示公里（如 "2.35公里"）；
	 * 经纬度不是数字时返回空字符串
	 */
	public static String instance(String longitude1, String latitude1, String longitude2, String latitude2) {
		double distance = instanceStr(longitude1, latitude1, longitude2, latitude2);
		if (Double.isNaN(distance)) {
			return "";
		}
		if (distance < 1) {
			// Math.round gives whole metres, so 0.5566 km becomes 557米.
			return Math.round(distance * 1000) + "米";
		}
		// DecimalFormat rounds half-even and uses the default locale's decimal separator. Exactly
		// 1 km shows as 1.00公里.
		return new DecimalFormat("0.00").format(distance) + "公里";
	}
}
