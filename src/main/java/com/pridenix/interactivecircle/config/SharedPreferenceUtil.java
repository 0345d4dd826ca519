/*
 * Reads and writes app settings and login data in one private SharedPreferences file named by
 * SHARED_PREFERENCE_NAME. Each method opens the file through the given Context, and every writer
 * commits before returning, so a later read sees the value at once. Generic getters fall back to
 * 0, false or BLANK_ES for absent keys, while the music, sound, prompt, information, vibrate and
 * first-enter flags default to true. isNoLogin and removeUserData also keep the static login
 * fields in Constants in step with the stored values.
 */
package com.pridenix.interactivecircle.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pridenix.interactivecircle.util.TextUtil;

/**
 * 数据存取方法
 * 
 */
public class SharedPreferenceUtil {
	/**
	 * Every method opens this same file with MODE_PRIVATE, so renaming it leaves all values
	 * written under the old name unread.
	 */
	public static final String SHARED_PREFERENCE_NAME = "itktnew";
	/**
	 * USERNAME, USERID, USERICON and USERINVITECODE are the four keys that removeUserData clears
	 * and isNoLogin loads into Constants.
	 */
	public static final String USERNAME = "userName";
	public static final String NICKNAME = "nickName";
	public static final String USERID = "userId";
	public static final String USERICON = "userIcon";
	public static final String USERINVITECODE = "userInviteCode";
	/**
	 * Keys of boolean settings; their dedicated getters return true when the key was never
	 * written.
	 */
	public final static String MUSIC = "music";
	public final static String SOUND = "sound";
	public final static String PROGRAMPROMPT = "ProgramPrompt";
	public final static String INFORMATION = "Information";
	public final static String VIBRATE = "vibrate";
	/**
	 * 存储int类型数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveInt(Context context, String key, int value) {
		// commit writes synchronously on the calling thread before the method returns.
		Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 取得int类型数据
	 * 
	 * @param context
	 * @param key
	 * @return int
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// An absent key yields 0, the same as a stored 0, so callers cannot tell the two apart.
		int value = shared.getInt(key, 0);
		return value;
	}

	/**
	 * 存储long类型数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveLong(Context context, String key, long value) {
		Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 取得long类型数据
	 * 
	 * @param context
	 * @param key
	 * @return long
	 */
	public static long getLong(Context context, String key) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// An absent key returns 0L, which cannot be told apart from a stored zero.
		long value = shared.getLong(key, 0);
		return value;
	}

	/**
	 * 存储boolean类型数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveBoolean(Context context, String key, boolean value) {
		Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 取得boolean类型数据
	 * 
	 * @param context
	 * @param key
	 * @return boolean
	 */
	public static boolean getBoolean(Context context, String key) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Missing keys read as false here, unlike the dedicated flag getters further down that
		// default to true.
		boolean value = shared.getBoolean(key, false);
		return value;
	}

	/**
	 * 存储String类型数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveString(Context context, String key, String value) {
		Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE).edit();
		// On SharedPreferences.Editor, putting a null value is treated as removing the key.
		editor.putString(key, value);
		editor.commit();
	}
	
	
	/**
	 * 获取String类型数据信息
	 * 
	 * @param context
	 * @param key
	 * @return String
	 */

	public static String getString(Context context, String key) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Absent keys return BLANK_ES, so a missing value and a stored empty string look the same.
		String value = shared.getString(key, Constants.BLANK_ES);
		return value;
	}

	public static void removeString(Context context, String key){
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// After the commit, getString returns BLANK_ES for this key.
		Editor remove = shared.edit();
		remove.remove(key);
		remove.commit();
	}
	
	/**
	 * 保存用户名
	 * 
	 * @param context
	 *            上下文对象
	 * @param userName
	 *            用户名
	 */
	public static void saveUserName(Context context, String userName) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// Writes the same USERNAME key that isNoLogin reads, and whether isNoLogin reports a login
		// depends only on that value.
		editor.putString(USERNAME, userName);
		editor.commit();
	}

	/**
	 * 保存用户昵称
	 * 
	 * @param context
	 *            上下文对象
	 * @param nickName
	 *            用户昵称
	 */
	public static void saveNickName(Context context, String nickName) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(NICKNAME, nickName);
		editor.commit();
	}

	/**
	 * 保存用户id
	 * 
	 * @param context
	 *            上下文对象
	 * @param userId
	 *            用户id
	 */
	public static void saveUserId(Context context, String userId) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// Only the stored copy changes; Constants.userId keeps its old value until isNoLogin runs
		// again.
		editor.putString(USERID, userId);
		editor.commit();
	}

	/**
	 * 获取用户id
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getUserId(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns BLANK_ES when no id has been saved or after removeUserData.
		String userId = shared.getString(USERID, Constants.BLANK_ES);
		return userId;
	}

	/**
	 * 保存用户头像
	 * 
	 * @param context
	 *            上下文对象
	 * @param userIcon
	 *            用户头像
	 */
	public static void saveUserIcon(Context context, String userIcon) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(USERICON, userIcon);
		editor.commit();
	}

	/**
	 * 保存邀请码
	 */
	public static void saveUserInviteCode(Context context, String inviteCode) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// Stored under USERINVITECODE; in this class only isNoLogin reads it back, copying it into
		// Constants.
		editor.putString(USERINVITECODE, inviteCode);
		editor.commit();
	}

	/**
	 * 获取用户头像
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getUserIcon(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		String userIcon = shared.getString(USERICON, Constants.BLANK_ES);
		return userIcon;
	}

	/**
	 * 移除用户登录信息
	 * 
	 * @param context
	 */
	public static void removeUserData(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// Removes the four login keys in a single commit; NICKNAME and the setting flags stay
		// stored.
		editor.remove(USERNAME);
		editor.remove(USERID);
		editor.remove(USERICON);
		editor.remove(USERINVITECODE);
		editor.commit();
		// The static copies are reset after the commit so they match the now-absent file entries.
		Constants.username = Constants.BLANK_ES;
		Constants.userId = Constants.BLANK_ES;
		Constants.userIcon = Constants.BLANK_ES;
		Constants.userInviteCode = Constants.BLANK_ES;

	}

	/**
	 * 是否未登录
	 * 
	 * @param context
	 * @return true：未登录
	 */
	public static boolean isNoLogin(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Each call reloads all four static login fields from the file as a side effect,
		// overwriting whatever Constants held before.
		Constants.username = shared.getString(USERNAME, Constants.BLANK_ES);
		Constants.userId = shared.getString(USERID, Constants.BLANK_ES);
		Constants.userIcon = shared.getString(USERICON, Constants.BLANK_ES);
		Constants.userInviteCode = shared.getString(USERINVITECODE, Constants.BLANK_ES);
		// Only the username decides the result, so a stored id without a name still counts as not
		// logged in.
		return TextUtil.stringIsNull(Constants.username);
	}

	public static void saveMusic(Context context, boolean isMusic) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putBoolean(MUSIC, isMusic);
		editor.commit();
	}

	public static void saveSound(Context context, boolean isSound) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putBoolean(SOUND, isSound);
		editor.commit();
	}

	public static void saveProgramPrompt(Context context, boolean isVibrate) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putBoolean(PROGRAMPROMPT, isVibrate);
		editor.commit();
	}

	public static void saveInformation(Context context, boolean isVibrate) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putBoolean(INFORMATION, isVibrate);
		editor.commit();
	}

	public static void saveVibrate(Context context, boolean isVibrate) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putBoolean(VIBRATE, isVibrate);
		editor.commit();
	}

	public static boolean getMusic(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so the setting counts as on until saveMusic stores false; the four
		// getters below follow the same rule.
		return shared.getBoolean(MUSIC, true);
	}

	public static boolean getSound(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getBoolean(SOUND, true);
	}

	public static boolean getProgramPrompt(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getBoolean(PROGRAMPROMPT, true);
	}

	public static boolean getInformation(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getBoolean(INFORMATION, true);
	}

	public static boolean getVibrate(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return shared.getBoolean(VIBRATE, true);
	}

	/**
	 * Key read by isFirstEnter and written by changeFirstEnter.
	 */
	public static final String ISFIRSTENTER = "isFirstEnter";

	public static boolean isFirstEnter(Context context) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Returns true until changeFirstEnter has stored false.
		return shared.getBoolean(ISFIRSTENTER, true);
	}

	/**
	 * Passing true makes isFirstEnter report true again.
	 */
	public static void changeFirstEnter(Context context, boolean changeBoolean) {
		SharedPreferences shared = context.getSharedPreferences(
				SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putBoolean(ISFIRSTENTER, changeBoolean);
		editor.commit();
	}
}
