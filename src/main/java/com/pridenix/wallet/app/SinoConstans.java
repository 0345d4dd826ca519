/*
 * Holds app-wide settings as static fields: server base URLs with selector flags, a preference
 * file name, activity actions, an image host, request parameter keys, broadcast actions and share
 * codes. Most are final constants, but SERVER and isForeground are plain mutable statics, so every
 * reader in the process sees whatever value was last written.
 */
package com.pridenix.wallet.app;

/***
 * 常量类
 */
public class SinoConstans {
    /** 服务器环境 */
    public static String SERVER = "";

    /**
     * The three selector flags are the distinct values 0, 1 and 2, so a switch on them cannot
     * match two cases at once.
     */
    public static final int SERVER_FLAG = 0;

    public static final int SERVER_Encryption_FLAG = 1;

    public static final int SERVER_Coupon_FLAG = 2;

    public static final String SHAREDPREFERENCE_CONFIG = "sino_sp_config_wallet";

    public static final String APP_LoginAction = "com.pridenix.sinologin.activity.login.LoginActivity.XinjiangTv";

    public static final String DUMPLING_HOME_ACTION = "com.pridenix.xinjiangtv.activity.MainActivity";

    public static final String IMAGE_URL = "http://img.wallet-backend.example/wallet_img";

    /**
     * Not final and starts as false; any code may set it, and the change is visible to every class
     * that reads it.
     */
    public static boolean isForeground = false;//是否正在被使用

    public static final String APP_WeCHATID = "WECHAT_APP_ID_PLACEHOLDER";

    /**
     * 参数
     */
    public static final String KEY_IMEI = "phone_imei";

    public static final String KEY_VERSION = "version_code";

    public static final String KEY_USER_ID = "w_user_id";
    
    public static final String KEY_Phone = "w_phone";

    public static final String KEY_PRODUCT_ID = "w_product_id";

    public static final String BLANK_ES = "";

    public static final String BLANK = " ";

    /**
     * The result code is a four-character string, so it only matches an exact string comparison;
     * "0" or the number 0 will not equal it.
     */
    public static final String RESULT_OK = "0000";

    /**
     * 接口总路径
     */
    /** Wallet正式服 */
    public static final String SERVER_URL = "http://api6.wallet2.wallet-backend.example";

    /** encrypt加密 */
    public static final String SERVER_Encryption_URL = "http://api6.encrypt.wallet-backend.example";

    /** coupon优惠券 */
    public static final String SERVER_Coupon_URL = "http://api6.ticket.wallet-backend.example/t2o-ticket-center-server/";

    /**
     * 获取短信验证码接口
     */
    public static final String URL_GET_MESSAGE_CODE = "counts/counts_sendSms.action";

    /** 广播ACTION */
    public static final String KEY_WechatReceiver = "com.pridenix.wallet.receiver.WeChatReciver";//微信

    public static final String KEY_BalanceReceiver = "com.pridenix.wallet.receiver.ChangeBalanceReciver";//余额

    public static final String KEY_UpdateReceiver = "com.hizhaotong.pridenix.receiver.rechargeRecordReciver";//充值记录

    /**
     * WXPayEntryActivity sends KEY_DestoryReceiver after a paid or cancelled result, and sends
     * KEY_DestoryReceiverTwo on paid, cancelled or failed results, but only when the launch source
     * is "Record".
     */
    public static final String KEY_DestoryReceiver = "com.hizhaotong.pridenix.receiver.rechargeDetailsActivityReciver";//充值详情

    public static final String KEY_DestoryReceiverTwo = "com.hizhaotong.pridenix.receiver.rechargeRecordDetailsReciver";//充值记录详情

    /**
     * Share types are kept as the string codes "1" and "2", not as ints, so compare them as
     * strings.
     */
    public static final String SHARE_ICON = "1";

    public static final String SHARE_QR_CODE = "2";
}
