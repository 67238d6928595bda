/*
 * Finds a local IPv4 address as text. It looks first at the WiFi connection info and, if that
 * gives nothing, walks the network interfaces.
 */
package cn.cydevo.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络信息
 */
public class NetworkUtil {

	/**
	 * 本机 IPv4 地址：连着 WiFi 时取 WiFi 的地址，否则取第一个非回环网卡的地址；都取不到时返回 null
	 */
	public static String getLocalIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null && wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// An address of 0 means WiFi is on but no address is assigned, so the search falls
			// through to the interfaces.
			int ip = wifiInfo != null ? wifiInfo.getIpAddress() : 0;
			if (ip != 0) {
				// The int holds the address with the first octet in its low byte, so 0x0101A8C0
				// becomes 192.168.1.1.
				return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
			}
		}
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Returns the first match in enumeration order; loopback and IPv6 addresses
					// are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// A socket error ends the search, and the method returns null.
			e.printStackTrace();
		}
		return null;
	}
}
