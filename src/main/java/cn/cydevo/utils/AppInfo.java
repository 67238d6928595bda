/*
 * Reads the running app's own version name and code from PackageManager. A failed lookup gives an
 * empty name or a zero code instead of an exception.
 */
package cn.cydevo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前程序的版本信息
 */
public class AppInfo {

	/**
	 * Flags of 0 request only the basic PackageInfo fields, which include both version values.
	 */
	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/**
	 * 版本名，取不到时返回空字符串
	 */
	public static String getVersionName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 版本号，取不到时返回 0
	 */
	public static int getVersionCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
