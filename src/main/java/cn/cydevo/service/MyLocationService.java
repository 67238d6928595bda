/*
 * Runs AMap location updates while the service lives, writing each successful fix into shared
 * fields of MyApplication and announcing it on EventBus. The request starts at the fast two-second
 * interval; the first fix whose city code differs from the stored one updates the city fields,
 * posts a sticky city-change event and switches to the normal interval. Other components change
 * the interval by posting ResetLocationEvent, which rebuilds the location manager. On destroy the
 * updates are removed and a sticky LocationDestroyEvent is posted.
 */
package cn.cydevo.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.event.CityChangedEvent;
import cn.cydevo.bean.event.LocationDestroyEvent;
import cn.cydevo.bean.event.LocationEvent;
import cn.cydevo.bean.event.ResetLocationEvent;
import cn.cydevo.process.AreaCodeProcess;
import cn.cydevo.utils.MLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.LocationSource;

import de.greenrobot.event.EventBus;

/**
 * @ClassName: MyLocationService
 * @Description: 定位服务,基于高德定位API
 */
public class MyLocationService extends Service implements LocationSource, AMapLocationListener {

	private LocationManagerProxy mAMapLocationManager;

	private MyApplication application;
	private CommandData data;

	// 时间间隔
	private long curinterval;
	/**
	 * Base interval in milliseconds; the public intervals work out to 2,000 (mayday), 12,000
	 * (normal) and 120,000 (power saving).
	 */
	private final static long minlocationInterval = 1000 * 2;
	public final static long MAYDAY_LOCATION_INTERVAL = minlocationInterval;
	public final static long NORMAL_LOCATION_INTERVAL = minlocationInterval * 6;
	public final static long POWER_SAVING_LOCATION_INTERVAL = minlocationInterval * 60;

	// 区域代码获取
	private AreaCodeProcess areacodeProcess;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = (MyApplication) getApplication();
		curinterval = MAYDAY_LOCATION_INTERVAL; // 初始使用高频率的上报间隔
		getLocationManager();
		data = new CommandData(null);
		areacodeProcess = (AreaCodeProcess) AreaCodeProcess.getInstance().init(this);
		// Registration makes onEvent(ResetLocationEvent) receive posts; it is undone in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void getAreacodeData() {// 尝试获取一次区县代码
		areacodeProcess.processOutputCommand(null);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onLocationChanged(Location location) {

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

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix is used only when its error code is 0; anything else is just logged.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			// 获取位置信息
			application.latitude = amapLocation.getLatitude() + "";
			application.longitude = amapLocation.getLongitude() + "";
			application.gps = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
			// 获取到用户当前位置描述信息
			String str = amapLocation.getAddress();
			if (str != null && str.length() > 0) {
				application.curLocationSite = str;
			}
			application.isLocation = true;
			// 比对citycode的变化，
			if (!amapLocation.getCityCode().equals(application.curCityCode)) {
				application.addressNowCity = amapLocation.getCity();// 获取城市
				application.curCityCode = amapLocation.getCityCode();
				String adcode = amapLocation.getAdCode();
				// Replaces the last two digits of the district code with 00, e.g. 110105 becomes
				// 110100.
				application.areaCodeNow = adcode.substring(0, adcode.length() - 2) + "00";
				EventBus.getDefault().postSticky(new CityChangedEvent("99"));
				MLog.d("-->refreshAreaCode:" + application.areaCodeNow);
				// Drops to the normal interval once a city is known; ignored if already at that
				// interval.
				resetLocationInterval(NORMAL_LOCATION_INTERVAL);
			}
			// 发送location改变信号
			EventBus.getDefault().post(new LocationEvent("location_change"));
			MLog.d("服务latitude=" + application.latitude + ",longitude=" + application.longitude + ",gps=" + application.gps+",addressNowCity="+application.addressNowCity);
		} else if (amapLocation != null) {
			Log.e("AmapErr", "Location ERR:" + amapLocation.getAMapException().getErrorCode());
		} else {
			Log.e("AmapErr", "Location ERR: null location");
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		// Reuses the existing manager if there is one; the listener argument is not stored.
		getLocationManager();
	}

	@Override
	public void deactivate() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		// Cleared so the next getLocationManager call builds a fresh manager.
		mAMapLocationManager = null;
	}

	private void getLocationManager() {
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// Requests updates every curinterval milliseconds with a minimum distance of 10, so
			// the interval in force when the manager is built is the one used until it is rebuilt.
			mAMapLocationManager.requestLocationData("lbs", curinterval, 10, MyLocationService.this);
			mAMapLocationManager.setGpsEnable(true);
		}
	}

	/**
	 * 对应事件代码:eventbus.post(new ResetLocationEvent(time));
	 * 
	 * @param event
	 */
	public void onEvent(ResetLocationEvent event) {
		MLog.d("eventbus -->ResetLocationEvent");
		resetLocationInterval(event.getInterval());
	}

	/**
	 * 修改定位时间间隔
	 * 
	 * @param interval
	 *            间隔timens
	 */
	private void resetLocationInterval(long interval) {
		// No-op when the interval is unchanged or while latitude is still "0.0"; otherwise the
		// manager is torn down and rebuilt, since the interval is only applied when updates are
		// requested.
		if (interval != curinterval && !application.latitude.equals("0.0")) {
			MLog.d("resetLocationInterval:" + curinterval + "->" + interval);
			curinterval = interval;
			deactivate();
			getLocationManager();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.deactivate();
		// Posted sticky so subscribers that register later still see that location updates ended.
		EventBus.getDefault().postSticky(new LocationDestroyEvent("destroy"));
		EventBus.getDefault().unregister(this);
	}

}
