package com.pridenix.xinjiangtv.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 终端信息
 */
public class SkyUtils {

	private static SkyUtils instance;
	private Context context;
	private String terminalPID;

	private SkyUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized SkyUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SkyUtils(context);
		}
		return instance;
	}

	/**
	 * 终端唯一标识（ANDROID_ID）
	 */
	public String getTerminalPID() {
		if (terminalPID == null) {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			terminalPID = id == null ? "" : id;
			LogUtil.d("SkyUtils", "terminalPID=" + terminalPID);
		}
		return terminalPID;
	}
}
