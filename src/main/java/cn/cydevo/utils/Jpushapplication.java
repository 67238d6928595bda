/*
 * Application subclass whose onCreate only runs the framework's own onCreate and adds no setup.
 */
package cn.cydevo.utils;

import android.app.Application;

public class Jpushapplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
