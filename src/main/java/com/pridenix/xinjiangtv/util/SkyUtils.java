/*
 * Wraps a Context to read the device's ANDROID_ID. getInstance builds a new wrapper on every call
 * instead of sharing one.
 */
package com.pridenix.xinjiangtv.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 终端信息
 */
public class SkyUtils {

	private Context context;

	private SkyUtils(Context context) {
		this.context = context;
	}

	public static SkyUtils getInstance(Context context) {
		return new SkyUtils(context);
	}

	/**
	 * 终端唯一标识（ANDROID_ID）
	 */
	public String getTerminalPID() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
