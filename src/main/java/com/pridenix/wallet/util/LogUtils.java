/*
 * Writes to the Android log under the tag "wallet"; String.valueOf turns a null message into the
 * text "null".
 */
package com.pridenix.wallet.util;

import android.util.Log;

/**
 * 钱包日志
 */
public class LogUtils {
	private static final String TAG = "wallet";

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
