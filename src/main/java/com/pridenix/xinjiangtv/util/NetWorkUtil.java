/*
 * Reads the active network through ConnectivityManager and publishes the result in two static
 * flags. noNetConnected refreshes them before answering, so the flags are current only after one
 * of the two methods has run.
 */
package com.pridenix.xinjiangtv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查
 */
public class NetWorkUtil {

	/** 没有可用网络 */
	public static boolean NO_NETWORK = false;
	/** 当前为WiFi网络：调用处此时直接播放视频，否则提示"您当前网络为2g/3g网" */
	public static boolean ONLYWAP = false;

	/**
	 * 检测当前网络类型，更新NO_NETWORK和ONLYWAP
	 */
	public static void getNetWorkInfoType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network, or one not connected, also clears the WiFi flag, so both flags are
		// never true together.
		if (info == null || !info.isConnected()) {
			NO_NETWORK = true;
			ONLYWAP = false;
		} else {
			NO_NETWORK = false;
			// Any connected type other than WiFi, mobile included, leaves ONLYWAP false.
			ONLYWAP = info.getType() == ConnectivityManager.TYPE_WIFI;
		}
	}

	/**
	 * 没有网络连接时返回true
	 */
	public static boolean noNetConnected(Context context) {
		getNetWorkInfoType(context);
		return NO_NETWORK;
	}
}
