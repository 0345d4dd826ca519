/*
 * String emptiness checks and Base64 encoding helpers.
 */
package com.pridenix.interactivecircle.util;

import android.util.Base64;

/**
 * 字符串工具
 */
public class TextUtil {

	/**
	 * 字符串为空(null、""或只有空白)
	 */
	public static boolean stringIsNull(String str) {
		// Trims first, so "  " counts as empty.
		return str == null || "".equals(str.trim());
	}

	public static boolean stringIsNotNull(String str) {
		return !stringIsNull(str);
	}

	/**
	 * Base64编码(不换行),用作url参数
	 */
	public static String base64String(byte[] bytes) {
		// NO_WRAP keeps the output on one line; the standard alphabet can still produce '+', '/'
		// and '='.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
