/*
 * Keeps NIOService running only while a mobile or Wi-Fi network is connected: each broadcast it
 * receives checks connectivity and either starts or stops that service.
 */
package cn.cydevo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cydevo.service.NIOService;

public class ServiceAliveReceiver extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The context is kept in a field because isNetWrokAvailable reads it, so it must be set
		// before that call.
		this.context = context;
		if (isNetWrokAvailable()) { // 网络正常，则启动内置服务。
			context.startService(new Intent(context, NIOService.class));
		} else { // 网络断开则关闭NIO服务
			context.stopService(new Intent(context, NIOService.class));
		}
	}

	/**
	 * 判断网络连接是否可用
	 */
	private boolean isNetWrokAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Either network type counts; a type the device lacks yields null and is treated as
		// disconnected.
		return (gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected());
	}
}
