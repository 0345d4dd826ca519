/*
 * Reads and writes user profile fields and other small values in one private SharedPreferences
 * file. The typed save/get helpers take a Context, while the user-field helpers use
 * FlyApplication.context, which must already be set when they are called. Missing keys read back
 * as 0, false or an empty string. getUserId and getUserCode fall back to values from
 * Dumpling_SinoValueManager when nothing is stored locally, and they do not write the fallback
 * back to the file.
 */
package com.pridenix.xinjiangtv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pridenix.dumping.base.Dumpling_SinoValueManager;
import com.pridenix.xinjiangtv.activity.FlyApplication;

/**
 * 
 *本地轻量级存储信息类
 */
public class SharedPreferenceUtil {
	/**
	 * Every helper opens this same file with mode 0 (Context.MODE_PRIVATE), so all keys below
	 * share one namespace.
	 */
	public static final String SHARED_PREFERENCE_NAME = "itktnew";
	public static final String USER_ID = "user_id";
	public static final String USER_TYPE = "type";
	public static final String USER_IMG = "img";
	public static final String USER_SEX = "sex";
	public static final String USER_NIKE_NAME = "nike_name";
	public static final String USER_ACCOUNT = "user_name";
	public static final String USER_BACKGROUND = "background";
	public static final String USER_REMARK = "remark";// 个人签名
	public static final String USER_TAG = "tag";// 用户标签
	public static final String USER_SETTING = "shezhi";// 个人设置
	public static final String USER_KEY_CODE = "miyao";// 用户密钥
	
	
	
	public static void saveUserType(String userType) {
		 // Normalises the value: only the exact string "1" is kept, and anything else, null
		 // included, is stored as "0". getUserType still returns "" if this was never called.
		 userType = "1".equals(userType)  ?  "1"  :  "0";
		saveString(FlyApplication.context, USER_TYPE, userType);
	}
	public static String getUserType() {
		return getString(FlyApplication.context, USER_TYPE);
	}
	public static String getUserId() {
		String userId = getString(FlyApplication.context, USER_ID);
		// An empty or missing local id falls back to the value kept under "dumpling_user_id", with
		// an empty-string default.
		if(TextUtils.isEmpty(userId)){
			userId = (String) Dumpling_SinoValueManager.getValue(FlyApplication.context, "dumpling_user_id", "");
		}
		// Guards against a null coming back from the fallback lookup, so callers never receive
		// null from this method.
		if (null == userId ) {
			userId = "";
		}
		return userId;
	}
	
	public static void saveUserImg(String userImg) {
		saveString(FlyApplication.context, USER_IMG, userImg);
	}
	
	public static String getUserImg() {
		return getString(FlyApplication.context, USER_IMG);
	}
	
	public static String getUserSex() {
		return getString(FlyApplication.context, USER_SEX);
	}
	
	public static String getUserNikeName() {
		return getString(FlyApplication.context, USER_NIKE_NAME);
	}
	
	public static String getUserAccount(){
		return getString(FlyApplication.context, USER_ACCOUNT);
	}
	public static String getUserBackground(){
		return getString(FlyApplication.context, USER_BACKGROUND);
	}
	public static String getUserRemark(){
		return getString(FlyApplication.context, USER_REMARK);
	}
	
	public static String getUserTag(){
		return getString(FlyApplication.context, USER_TAG);
	}
	/** 获取是否完全私密的开关 **/
	public static String getUserSetting() {
		return getString(FlyApplication.context, USER_SETTING);
	}
	/**获取用户的密钥*/
	public static String getUserCode() {
		String userCode = getString(FlyApplication.context, USER_KEY_CODE);
		// With no stored key the code is derived instead. The "dumpling_keys" value is prefixed
		// with "sino", passed to MD5.getMD5ofStr and lowercased, and the result is returned
		// without being saved.
		if(TextUtils.isEmpty(userCode)){
			String keys = (String) Dumpling_SinoValueManager.getValue(FlyApplication.context, "dumpling_keys", "");
			userCode = new MD5().getMD5ofStr("sino" + keys).toLowerCase();
		}
		return userCode;
	}
	
	public static void saveRemark(String remark) {
		saveString(FlyApplication.context, USER_REMARK, remark);
	}
	public static void saveUserSex(String sex) {
		saveString(FlyApplication.context, USER_SEX, sex);
	}
	public static void saveNikeName(String nikeName) {
		saveString(FlyApplication.context, USER_NIKE_NAME, nikeName);
	}
	
	public static void saveInt(Context context, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		SharedPreferences.Editor ed = pref.edit();
		ed.putInt(key, value);
		// commit writes synchronously before returning; its boolean result is not checked.
		ed.commit();
	}

	public static int getInt(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		// A missing key returns 0, so a stored 0 and an absent key read the same.
		int value = pref.getInt(key, 0);
		return value;
	}

	public static void saveLong(Context context, String key, long value) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		SharedPreferences.Editor ed = pref.edit();
		ed.putLong(key, value);
		ed.commit();
	}

	public static long getLong(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		long value = pref.getLong(key, 0);
		return value;
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		SharedPreferences.Editor ed = pref.edit();
		ed.putBoolean(key, value);
		ed.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		// A missing key returns false, so an unset flag and a stored false are indistinguishable.
		boolean value = pref.getBoolean(key, false);
		return value;
	}

	public static void saveString(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		SharedPreferences.Editor ed = pref.edit();
		ed.putString(key, value);
		ed.commit();
	}


	public static String getString(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0);
		// A missing key returns "", which the getUserId and getUserCode fallbacks test with
		// TextUtils.isEmpty.
		String value = pref.getString(key, "");
		return value;
	}

	public static void removeString(Context context, String key) {
		
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, 0); 
		SharedPreferences.Editor editor = pref.edit(); 
		// Once the key is removed, getString returns "" for it again.
		editor.remove(key);
		editor.commit(); 		
	}
}
