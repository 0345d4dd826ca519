/*
 * Thin wrapper over one private SharedPreferences file. putValue and getValue store ints as ints
 * and anything else as its string. clearAllDumpling removes every key with the "dumpling_" prefix.
 * Each write commits synchronously.
 */
package com.pridenix.dumping.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 包饺子本地存储; "dumpling_"开头的键为饺子数据
 */
public class Dumpling_SinoValueManager {
	private static final String SP_NAME = "sino_sp_config_dumpling";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** 调用都传 commit=true: 立即写入 */
	public static void putValue(Context context, String key, Object value, boolean commit) {
		SharedPreferences.Editor editor = getSp(context).edit();
		// null deletes the key; a Long 5 or Boolean true is stored as "5" or "true".
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, value.toString());
		}
		// commit writes on the calling thread and returns once the write is saved.
		editor.commit();
	}

	/** 按默认值的类型读取 */
	public static Object getValue(Context context, String key, Object defValue) {
		SharedPreferences sp = getSp(context);
		// The default's type picks the reader, so a key must be read as the kind it was written
		// as; reading a string key with getInt throws ClassCastException.
		if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		}
		// With a null default, a missing key returns null.
		return sp.getString(key, defValue == null ? null : defValue.toString());
	}

	/** 清除全部饺子数据 */
	public static void clearAllDumpling(Context context) {
		SharedPreferences sp = getSp(context);
		// Keys are collected first, then all removed through one editor and one commit.
		List<String> keys = new ArrayList<String>();
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith("dumpling_")) {
				keys.add(key);
			}
		}
		SharedPreferences.Editor editor = sp.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
}
