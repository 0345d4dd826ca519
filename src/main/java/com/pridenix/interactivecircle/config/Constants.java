/*
 * Holds app-wide codes plus a few mutable static fields. The final values cover share types,
 * server response and status codes kept as strings, gender, report reasons and game kinds. The
 * non-final statics username, userId, userIcon and userInviteCode act as an in-memory copy of the
 * login data. SharedPreferenceUtil.isNoLogin fills them from preferences, and removeUserData
 * resets them to BLANK_ES. channelId is appended to the game page addresses, and BLANK_ES is the
 * default that the preference getters return for missing strings.
 */
package com.pridenix.interactivecircle.config;

/**
 * 常量信息
 */
public class Constants {

	//分享类型-小游戏分享
	public final static int SHARE_TYPE_WGAME=9;
	
	//分享类型
	public final static int SHARE_TYPE_BM = 6;

	//分享类型
	public final static int SHARE_TYPE_BL = 4;

	//分享类型
	public final static int SHARE_TYPE_HD = 10;  

	//分享类型
	public final static int SHARE_TYPE_ZX = 5;
	
	//分享类型
	public final static int SHARE_TYPE_TP = 3;
	
	//分享类型
	public final static int SHARE_TYPE_ZJ = 8;

	//分享类型
	public final static int SHARE_TYPE_JM = 7;
		
	
	/**
	 * 微信分享的类型------------------拼图
	 */
	public static final int  TYPE1_TP=1;
	
	
	/**
	 * 微信分享的类型------------------爆米
	 */
	public static final int  TYPE2_BM=2;
	
	/**
	 * 微信分享的类型------------------爆篮
	 */
	public static final int  TYPE3_BL=3;
	
	/**
	 * 微信分享的类型------------------活动
	 */
	public static final int  TYPE4_HD=4;
	
	/**
	 * 微信分享的类型------------------拆箱
	 */
	public static final int  TYPE5_ZX=5;
	
	/**
	 * 微信分享的类型------------------捅马蜂
	 */
	public static final int  TYPE6_PL=6;
	
	/**
	 * 微信分享的类型------------------捡金币
	 */
	public static final int  TYPE7_JM=7;
	
	
	/**
	 * 微信分享的类型------------------游戏
	 */
	public static final int  TYPE9_YX=9;
	/**
	 * 微信朋友圈分享类型:二维码
	 */
	public static final int SHARE_TYPE_QR = 1;
	
	/**
	 * 微信朋友圈分享类型:连笑影
	 */
	public static final int SHARE_TYPE_LXY = 2;
	
	/**
	 * 微信朋友圈分享类型:关于
	 */
	public static final int SHARE_TYPE_ABOUT = 14;
	
	/**
	 * 微信朋友圈分享类型:邀请
	 */
	public static final int SHARE_TYPE_INVITE = 12;
	
	/**
	 * 支付成功后跳转到商品详情
	 */
	 public static final int SHARE_TYPE_PRIZEINFO = 13;
	//日期分割符
	public static final String DATE_SUB = "-";
	//月份
	public static final String MONTH = "月";


	/**
	 * 获取短信接口比对值
	 */
	public static final String SUCCESS_CODE = "0";
	/**
	 * 积分损耗
	 */
	public static final String TYPE_INTEGRAL = "1";
	/**
	 * 电话费损耗
	 */
	public static final String TYPE_TELEPHONE_FARE = "2";

	/**
	 * 空数据接口比对值-----------主要针对判断是否已签到(整个接口200返回值去取'code'值与此值比对)
	 */
	public static final String NODATA_CODE = "2";
	/**
	 * 是否有更新
	 */
	public static final String NO_UPDATE = "2";
	/**
	 * 获取短信接口比对值
	 */
	public static final String PHONE_SUCCESS_CODE = "1";
	/**
	 * 手机号已存在code值
	 */
	public static final String PHONE_EXISTING = "3";
	/**
	 * 未冻结返回值
	 */
	public static final String UNISSUED_SIGNED = "2";

	/**
	 * 邮件已经签收
	 */
	public static final String HAVE_SIGNED = "1";

	/**
	 * Paired with NO_UPDATE ("2"). Several codes share one string: NODATA_CODE, NO_UPDATE and
	 * UNISSUED_SIGNED are all "2". A code's meaning therefore depends on which response it is
	 * compared against.
	 */
	public static final String HAVE_AN_UPDATE = "1";
	/**
	 * 空字符
	 */
	public static final String BLANK_ES = "";
	/**
	 * 获取一级回复默认ID值
	 */
	public static final String OBJTYPE_LEAVE = "13";
	/**
	 * 性别-男
	 */
	public static final String BOY = "1";

	/**
	 * 性别-女
	 */
	public static final String GIRL = "0";
	/**
	 * 用户名
	 */
	public static String username = "";
	/**
	 * 渠道号（闪客,沃博）
	 */
	public static String channelIdSino = "sino";
	/**
	 * 渠道号（闪客,沃博）
	 */
	public static String channelId = "xjyh";
	/**
	 * 渠道名字
	 */
	public static String channelName;

	/**
	 * 用户id
	 */
	public static String userId = "";
	/**
	 * 用户图标
	 */
	public static String userIcon = "";
	/**
	 * 用户昵称
	 */
	public static String nickName;
	/**
	 * 用户邀请码
	 */
	public static String userInviteCode = "";
	/**
	 * 当前城市
	 */
	public static String city = "";
	/**
	 * 当前纬度
	 */
	public static String latitude = "";
	/**
	 * 当前经度
	 */
	public static String lontitude = "";

	/**
	 * 配置下载实际屏幕宽高
	 */
	public static int WINDOW_WIDTH;
	/**
	 * Both sizes stay 0 until some code assigns them, so reading them earlier yields zero.
	 */
	public static int WINDOW_HEIGHT;

	// 删除监听
	public static final int REFRESH = 0;
	/**
	 * REFRESH and LOAD are the distinct ints 0 and 1, so comparisons against them rely on the two
	 * values staying different.
	 */
	public static final int LOAD = 1;

	/**
	 * Prize states are the strings "1" to "4". These fields are not final, so any code can
	 * reassign them and change every comparison across the app.
	 */
	public static String PRIZE_UNCOLLECTED = "1";//"未领取"
	public static String PRIZE_HASRECEIVED = "2";// "已领取"
	public static String PRIZE_RECEIVEDIN = "3";//"领取中"
	public static String PRIZE_EXPIRED = "4";// "已过期"

	/**
	 * 框架版本号
	 */
	public static String NEW_VERSION = "";

	/**
	 * 首页的标识
	 */
	public static String HOME_PAGE = "1";
	/**
	 * 广场页的标识
	 */
	public static String SQUARE_PAGE = "2";

	/**
	 * 　礼物ID标识关键字
	 */
	public static String PRIZE_ID = "prize_id";

	/**
	 * 　礼物图片标识关键字
	 */
	public static String PRIZE_TYPE = "prize_type";

	/**
	 * 兑换类型------线上
	 */
	public static String XIAN_CHANG = "1";

	/**
	 * 兑换类型---------线下
	 */
	public static String KUAI_DI = "2";

	/**
	 * Held as the string "200", so it matches text values rather than an int status.
	 */
	public static String CONNECTION_SUCCESS = "200";

	/**
	 * 兑换按钮显示条件 0：不满足条件 1兑换 2查看
	 */
	public static String EXCHANGE_AN = "2";
	/**
	 * Following the comment above, "2" and "1" select the two button modes and "0" means the
	 * condition is not met.
	 */
	public static String EXCHANGE_LIANG = "1";
	public static String EXCHANGE_READY = "0";

	/**
	 * Yes and no flags as the strings "1" and "0"; like the other non-final fields, they can be
	 * reassigned at run time.
	 */
	public static String IS_YES = "1";
	public static String IS_NO = "0";

	/**
	 * The four photo codes are the distinct ints 1 to 4, written in hex.
	 */
	public static final int PHOTO_ICON = 0X001;
	public static final int PHOTO_ADD = 0X002;
	public static final int PHOTO_UPDATE = 0X003;
	public static final int PHOTO_BG = 0X004;
	
	/**
	 * 举报类型---淫秽色情
	 */
	public static final String REPORT_TYPE_YELLOW="1";
	
	/**
	 * 举报类型---人身攻击
	 */
	public static final String REPORT_TYPE_ATTACK="2";
	
	/**
	 * 举报类型---骗人钱财
	 */
	public static final String REPORT_TYPE_SWINDLE="3";
	
	/**
	 * 举报类型---活动作弊
	 */
	public static final String REPORT_TYPE_ELSE_REASON="4";
	
	
	//小游戏类型
		//拼图
		public static final int GAME1_LXY = 1;
		//爆米花
		public static final int GAME2_GGL = 2;
		//捅牌子
		public static final int GAME3_PD = 3;
		//转盘
		public static final int GAME4_XYZP = 4;
		//分享得虾米
		public static final int GAME5_FXDXN = 5;
		//摇一攒
		public static final int GAME6_JJB = 6;
	
	
	/**
	 * 清除所有的Cookie
	 */
	public static final int CLEAR_ALL = 2;
	/**
	 * 清除一种Cookie
	 */
	public static final int CLEAR_ONE = 1;
	
	
	
}
