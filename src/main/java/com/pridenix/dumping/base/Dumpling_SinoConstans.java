/*
 * Shared values for the dumpling pages: the server path, product code, success code, WeChat id,
 * broadcast actions and share type, plus the mutable current user.
 */
package com.pridenix.dumping.base;

/**
 * 包饺子常量
 */
public class Dumpling_SinoConstans {
	/** 当前用户(登录后设置, 退出登录清空) */
	public static String USER_ID = "";
	/**
	 * Read by Dumpling_RemoteImpl.post on every request and written by
	 * Dumpling_MainActivity.setUser.
	 */
	public static String USER_NAME = "";

	/** 饺子接口总路径 */
	public static final String SERVER_URL = "http://api6.wallet2.wallet-backend.example/dumpling/";

	/** 产品号 */
	public static final String PRODUCT_CODE = "XN01_XJTV_XJYH";

	/** 接口成功码 */
	public static final int RESULT_OK = 100;

	/** 微信 */
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Action of the payment broadcast that Dumpling_MainActivity.pay sends within its own package.
	 */
	public static final String WECHAT_RECEIVER = "com.pridenix.wallet.receiver.WeChatReciver";

	/** 登录广播 */
	public static final String LOGIN_RECEIVER = "com.pridenix.xinjiangtv.receiver.dumpling.LoginReceiver";

	/** 分享类型: 包饺子 */
	public static final String SHARE_TYPE_MAKE = "10004";
}
