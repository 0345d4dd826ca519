/*
 * Saves and restores the current dumpling user as two string keys in the Dumpling_SinoValueManager
 * store. Both keys begin with "dumpling_", so clearAllDumpling erases them too.
 */
package com.pridenix.dumping.base;

import android.content.Context;
import android.text.TextUtils;

import com.pridenix.dumping.bean.Dumpling_UserInfoVo;

/**
 * 包饺子用户信息
 */
public class Dumpling_SharedPreferenceUtil {
	private static final String KEY_USER_ID = "dumpling_user_id";
	private static final String KEY_USER_NAME = "dumpling_user_name";

	public static void saveUserData(Context context, Dumpling_UserInfoVo vo) {
		// A null id or name removes its key rather than storing it, because putValue treats null
		// as a removal.
		Dumpling_SinoValueManager.putValue(context, KEY_USER_ID, vo.getId(), true);
		Dumpling_SinoValueManager.putValue(context, KEY_USER_NAME, vo.getUserName(), true);
	}

	/** 未保存时返回null */
	public static Dumpling_UserInfoVo getUserData(Context context) {
		String id = (String) Dumpling_SinoValueManager.getValue(context, KEY_USER_ID, "");
		// The id alone decides presence: an empty or missing id returns null even when a name is
		// stored.
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		Dumpling_UserInfoVo vo = new Dumpling_UserInfoVo();
		vo.setId(id);
		vo.setUserName((String) Dumpling_SinoValueManager.getValue(context, KEY_USER_NAME, ""));
		return vo;
	}

	public static void removeUserData(Context context) {
		// Passing null makes putValue delete the key.
		Dumpling_SinoValueManager.putValue(context, KEY_USER_ID, null, true);
		Dumpling_SinoValueManager.putValue(context, KEY_USER_NAME, null, true);
	}
}
