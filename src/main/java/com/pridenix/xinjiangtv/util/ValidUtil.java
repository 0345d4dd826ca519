/*
 * Each check tests for emptiness first and then a precompiled pattern, returning the first failing
 * message. Callers treat an empty result as a pass.
 */
package com.pridenix.xinjiangtv.util;

import java.util.regex.Pattern;

/**
 * 输入校验：通过时返回""，否则返回提示文字
 */
public class ValidUtil {

	/**
	 * Exactly 11 digits starting with 1: "13800001111" passes, while "2380000111" and
	 * "138000011112" fail.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Only ASCII letters, digits and underscore, 6 to 16 of them; "abc12" fails as too short.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]{6,16}$");
	/**
	 * 4 to 6 digits after trimming, so " 1234 " passes.
	 */
	private static final Pattern CHECK_CODE = Pattern.compile("^\\d{4,6}$");
	/**
	 * Requires http, https or ftp in any case. The first host char must not be whitespace, slash,
	 * dollar, dot, question mark or hash.
	 */
	private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);

	public static String validPhone(String phone) {
		if (TextUtil.stringIsNull(phone)) {
			return "请输入手机号";
		}
		if (!PHONE.matcher(phone.trim()).matches()) {
			return "请输入正确的手机号";
		}
		return "";
	}

	public static String validEmail(String email) {
		if (TextUtil.stringIsNull(email)) {
			return "请输入邮箱";
		}
		if (!EMAIL.matcher(email.trim()).matches()) {
			return "邮箱格式不正确";
		}
		return "";
	}

	public static String validPassword(String password) {
		// Unlike the other checks, the password is not trimmed, so surrounding spaces fail the
		// pattern instead of being ignored.
		if (password == null || password.length() == 0) {
			return "请输入密码";
		}
		if (!PASSWORD.matcher(password).matches()) {
			return "密码为6-16位字母、数字或下划线";
		}
		return "";
	}

	public static String validCheckCode(String code) {
		if (TextUtil.stringIsNull(code)) {
			return "请输入验证码";
		}
		if (!CHECK_CODE.matcher(code.trim()).matches()) {
			return "验证码格式不正确";
		}
		return "";
	}

	public static String validTag(String tag) {
		if (TextUtil.stringIsNull(tag)) {
			return "标签不能为空";
		}
		// The slash test looks at the untrimmed text, while the length test trims; "  abc  "
		// counts as 3.
		if (tag.contains("/")) {
			return "标签不能包含\"/\"";
		}
		// Length counts UTF-16 chars, so ten Chinese characters pass and eleven fail.
		if (tag.trim().length() > 10) {
			return "标签最多10个字";
		}
		return "";
	}

	public static String validUrl(String url) {
		// Blank or null input and a pattern mismatch give the same message.
		if (TextUtil.stringIsNull(url) || !URL.matcher(url.trim()).matches()) {
			return "网址格式不正确";
		}
		return "";
	}
}
