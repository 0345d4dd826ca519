/*
 * Reads the active network from ConnectivityManager. A missing service, no active network, or one
 * not yet connected gives 0. Any connected type other than TYPE_WIFI, not only mobile, gives 2.
 */
package com.pridenix.wallet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

	/**
	 * @return 0 无网络, 1 WIFI, 2 手机网络
	 */
	public static int getNetWorkInfoType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return 0;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
