/*
 * Application subclass that, at process start, stores itself in the static context, records the
 * screen size in pixels, calls SkyUtils.getTerminalPID, and initialises SpeechUtility with an
 * appid read from a string resource. It also provides getUniquely, a cached device identifier
 * built from the first non-empty of: the telephony device id, the Wi-Fi MAC, a MAC parsed from
 * "busybox ifconfig eth0" output, or ANDROID_ID.
 */
package com.pridenix.xinjiangtv.activity;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.util.SkyUtils;

import java.io.InputStreamReader;
import java.io.Serializable;

public class FlyApplication extends Application implements Serializable {
	public static int LOADING_PROCESS = 0;
	public static final long serialVersionUID = 4656071326644680147L;
	public static int widthPixels;
	public static int hightPixels;
	public static boolean IS_EXIST_SDCARD;
	public static String DOWNLOAD_CLIENT_PATH;
	public static String CACHE_DIR_SD;
	public static String CACHE_DIR_SYSTEM;
	public static String FROM_ONE = "1";
	public static String ADDRESS = "定位失败";
	public static long THE_LAST_TIME;
	public static Context context;
	public static boolean isFindDataChange = false;

	public static int densityDPI = 0;
	public static String img = "";

	public static String imgTitleLogo;
	/**
	 * Cache for getUniquely. Once it is non-empty it is returned without querying the device
	 * again.
	 */
	public static String sUniquelyCode;
	public static String TERMINAL_ID;
	public static String LOG;
	public static String AllLOG;

	public static boolean IS_UMENG = true;
	public static MediaPlayer mediaPlayer;


	@Override
	public  void onCreate() {
 	  	// Assigned first because initParameter reads the static context.
 	  	context = this;
 		initParameter();
 		SpeechUtility.createUtility(FlyApplication.this, "appid=" + getString(R.string.voice_id)); 
 		super.onCreate();
 	  }
 	 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
	}

	private void initParameter() {
		widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		hightPixels = context.getResources().getDisplayMetrics().heightPixels;
		SkyUtils.getInstance(getApplicationContext()).getTerminalPID();
	}

	/**
	 * 设备唯一码（不考虑IMEI的更改由IMEI扩展而来,如果IMEI找不到就从mac地址而来）
	 */
	public static final String getUniquely(Context context) {
		// Each source is tried only while the code is still empty, so the first source that yields
		// a value wins.
		if (TextUtils.isEmpty(sUniquelyCode)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			sUniquelyCode = tm.getDeviceId();
			if (TextUtils.isEmpty(sUniquelyCode)) {
				WifiManager wm = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				sUniquelyCode = wm.getConnectionInfo().getMacAddress();
			}
			if (TextUtils.isEmpty(sUniquelyCode)) {
				String mac = getLocalMacAddress();
				// If the ifconfig parse also yields null, ANDROID_ID is used. Otherwise the parsed
				// MAC has its colons stripped, turning 17 characters into 12.
				sUniquelyCode = mac == null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : getUniquelyCodeFromMacAddress(mac);
			}
		}
		return sUniquelyCode;
	}

	private static String getUniquelyCodeFromMacAddress(String pMacAddress) {
		return pMacAddress.replaceAll(":", "");
	}

	/** 获取手机mac地址 */
	private static String getLocalMacAddress() {
		String macSerial = null;
		Process pp = null;
		try {
			// Only one read of at most 1024 characters is made, so output past that point is never
			// searched.
			char[] buf = new char[1024];
			String result = "";
			pp = Runtime.getRuntime().exec("busybox ifconfig eth0");
			InputStreamReader isr = new InputStreamReader(pp.getInputStream());
			isr.read(buf);
			isr.close();
			result = new String(buf);
			int indexpos = result.indexOf("HWaddr");
			// Skips the 7 chars of "HWaddr " and takes the next 17.
			if (indexpos >= 0) {
				// A MAC printed as six two-digit hex pairs joined by five colons is exactly 17
				// characters.
				macSerial = result.substring(indexpos + 7, indexpos + 7 + 17);
			}
		} catch (Exception e) {
			// Any failure yields null, and the caller falls back to another id.
			Log.w("FlyApplication", "Reading the MAC address failed", e);
		} finally {
			if (pp != null) {
				pp.destroy();
			}
		}
		return macSerial;
	}
}
