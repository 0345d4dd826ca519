/*
 * Static string checks that treat whitespace-only text as empty, plus a clipboard copy.
 */
package com.pridenix.xinjiangtv.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串工具
 */
public class TextUtil {

	/** 为null或去掉空格后为空 */
	public static boolean stringIsNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Whitespace-only text such as "  " counts as null here, so this returns false for it.
	 */
	public static boolean stringIsNotNull(String str) {
		return !stringIsNull(str);
	}

	/** 复制文本到剪贴板 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Null content is copied as an empty string, so the clip is never given null text.
		cm.setPrimaryClip(ClipData.newPlainText("text", content == null ? "" : content));
	}
}
