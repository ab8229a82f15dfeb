/*
 * Reports whether the Wi-Fi network is currently connected, using the connectivity system service.
 */
package com.selririx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备状态
 */
public class DeviceUtil {
	/**
	 * 是否连接了 wifi
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The info is null when the device has no Wi-Fi network type, and that reads as not
		// connected.
		return info != null && info.isConnected();
	}
}
