/*
 * Checks run in order and return the first failing message.
 */
package com.pridenix.sinostore.utils;

/**
 * 收货地址输入校验:通过返回"",否则返回提示语
 */
public class ValidUtil {

	/**
	 * 详细地址(长度2~60由调用处校验)
	 */
	public static String validAddress(String address) {
		if (TextUtil.stringIsNull(address)) {
			return "请填写详细地址";
		}
		return "";
	}

	/**
	 * 收货人姓名
	 */
	public static String validPostName(String name) {
		if (TextUtil.stringIsNull(name)) {
			return "请填写收货人姓名";
		}
		// length() counts UTF-16 units, so 15 Chinese characters pass and a 16th fails.
		if (name.length() > 15) {
			return "收货人姓名不能超过15个字符";
		}
		return "";
	}

	/**
	 * 手机号码:1开头的11位数字
	 */
	public static String validPhone(String phone) {
		if (TextUtil.stringIsNull(phone)) {
			return "请填写手机号码";
		}
		// "13912345678" passes: 1, then 3 to 9, then nine digits; "12912345678" fails on the
		// second digit.
		if (!phone.matches("^1[3-9]\\d{9}$")) {
			return "请输入正确的手机号码";
		}
		return "";
	}
}
