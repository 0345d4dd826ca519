/*
 * Three public formatters share one private routine. It parses the input, scales seconds to
 * milliseconds and formats with the given pattern in the China locale.
 */
package com.pridenix.xinjiangtv.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（秒，13位时按毫秒）转为显示用的时间文字；非数字原样返回，null返回""
 */
public class TimeUtil {

	/** 例：2015-03-08 14:05 */
	public static String parseTimeStampToDate(String timeStamp) {
		return format(timeStamp, "yyyy-MM-dd HH:mm");
	}

	/** 例：2015-03-08 14:05（空格前为日期） */
	public static String parseTimeStampToString(String timeStamp) {
		return format(timeStamp, "yyyy-MM-dd HH:mm");
	}

	/** 例：2015年03月08日 14:05 */
	public static String parseTimeStampToDateString(String timeStamp) {
		return format(timeStamp, "yyyy年MM月dd日 HH:mm");
	}

	private static String format(String timeStamp, String pattern) {
		if (timeStamp == null) {
			return "";
		}
		String ts = timeStamp.trim();
		long time;
		try {
			time = Long.parseLong(ts);
		} catch (NumberFormatException e) {
			// Non-numeric input, including text that is empty after trimming, comes back trimmed
			// instead of throwing.
			return ts;
		}
		// Length decides the unit. "1425794700" (10 digits) is multiplied by 1000, while a
		// 13-digit value is used as milliseconds. A leading minus sign counts toward the length.
		if (ts.length() < 13) {
			time = time * 1000;
		}
		// A new SimpleDateFormat is built on each call, so no instance of that non-thread-safe
		// class is shared. The device's default time zone applies.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
