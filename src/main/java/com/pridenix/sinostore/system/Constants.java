/*
 * Holds app-wide values as static fields of one class. The fixed codes cover delivery, payment,
 * goods kind, comment kind, server result codes and order status. The mutable fields hold the
 * selected address, network state, cache directory, category positions, user details, service
 * phone and picture host, and any code can overwrite them. Until something assigns them, these
 * mutable fields keep their defaults: 0, true or null.
 */
package com.pridenix.sinostore.system;

public class Constants {

	/**
	 * 提交地址id
	 */
	public static int	selectAddress = 0;
	public static final int ISMS = 1;
	/**
	 * 网络状态
	 */
	public static boolean NETWORKSTATE = true;
	/**
	 * 缓存路径(根目录)
	 */
	public static String CACHE_DIR_SD;
	/**
	 * 分类type位置
	 */
	public static int Type_POSITION = 0;
	/**
	 * 分类排序位置
	 */
	public static int SORT_POSITION = 0;
	/**
	 * These codes are Strings, so they must be compared with equals; for example "1".equals(code),
	 * not ==.
	 */
	public static final String ZIQU = "1";
	public static final String KUAIDI = "2";
	public static final String PACKAGEMAIL = "99";
	public static final String SOLDOUT = "4";
	public static final int MONEYPAY = 1;
	public static final int SCOREPAY = 2;
	/**
	 * 支付宝参数
	 */
	public static final int ALIPAY = 1;
	/**
	 * ALIPAY and MONEYPAY both equal 1, so an int alone does not say which group it came from. The
	 * caller must know which set of codes the value belongs to.
	 */
	public static final int UMPAY = 3;
	/**
	 * 订单类型商品
	 */
	public static final String PHYSICAL = "1";
	public static final String VIRTUALGOODS = "2";
	public static final String COMMENT_CODE = "1";
	public static final String CONSULT_CODE = "2";
	public static final String NODATA_CODE = "29";
	//请求成功
	public static final String STORE_SUCCESS_CODE = "0";
	/**
	 * Several result codes share values with other groups. For example, STORE_FAILURE_CODE and
	 * COMMENT_CODE are both "1", and STORE_VISITFAILED_CODE and PACKAGEMAIL are both "99".
	 */
	public static final String STORE_FAILURE_CODE = "1";
	public static final String STORE_VERSIONUODATA_CODE = "2";
	public static final String STORE_VISITFAILED_CODE = "99";
	public static final String STORE_LOSTPARAMETER_CODE = "3";
	public static final String STORE_ILLEGALREQUEST_CODE = "4";
	public static final String STORE_GOODSSOLDOUT_CODE = "5";
	public static final String STORE_UNDERSTOCK_CODE = "6";
	public static final String STORE_PAYMENTFAILED_CODE = "7";
	public static final String STORE_SUBMITFAILED_CODE = "8";
	public static final String STORE_COLLECTIONGOODSEXIST_CODE = "9";
	public static final String STORE_CONFIRMAGOODS_CODE = "10";
	public static final String STORE_ADDRESSOVER_CODE = "11";
	/**
	 * The result codes are not consecutive: after "11" come "27" and "30".
	 */
	public static final String	STORE_SORCENOTMORE	= "27";
	public static final String	STORE_TIMEOUT	= "30";
	public static final String SECONDKILL_ACTIVITY = "1";
	public static final String ISSELF_CODE = "100";
	//服务电话
	public static String serviceTel;
	//用户Id
	public static String userId;
	/**
	 * Like userId, this stays null until some code assigns it.
	 */
	public static String userCenterId;
	//商店标识
	public static final String STOREFLAG = "YOUR_STORE_FLAG";
	//商店地址
	 public static final String STORE_URL = "http://192.168.10.11:8013/app/";
	public static String score;
	/**
	 * Order status codes run consecutively from 1 to 9.
	 */
	public static final int	UNPAID_CODE	= 1;
	public static final int	UNFILLEDORDER_CODE	= 2;
	public static final int	SHIPPED_CODE	= 3;
	public static final int	TAKEGOODS_CODE	= 4;
	public static final int	FINISH_CODE	= 5;
	public static final int	CANCEL_CODE	= 6;
	public static final int	PAST_CODE	= 7;
	public static final int	CLOSE_CODE	= 8;
	public static final int	EXCEPTION_CODE	= 9;
	public static String userName;
	public static String nickName;
	
	/**
	 * Null until assigned; concatenating it into a URL before then produces the text "null" in the
	 * string.
	 */
	public static String PIC_HOST;

}
