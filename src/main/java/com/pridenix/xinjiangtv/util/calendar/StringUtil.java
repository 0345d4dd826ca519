/*
 * Null-tolerant string checks. Unlike TextUtil.stringIsNull, isNullOrEmpty treats whitespace as
 * content, so " " is not empty.
 */
package com.pridenix.xinjiangtv.util.calendar;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 两者都为null也算相等 */
	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}
}
