/*
 * Sends each wallet request through post, which adds the user ID, product ID and phone stored by
 * SinoValueManager, plus this app's version code, to the caller's map before posting it. A reply
 * that does not parse, or whose result field differs from SinoConstans.RESULT_OK, becomes an
 * Exception carrying the raw text. Otherwise the same text is parsed again into the entity class
 * of the calling method. Checking the business code inside that entity is left to callers.
 */
package com.pridenix.wallet.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.wallet.app.SinoConstans;
import com.pridenix.wallet.app.SinoValueManager;
import com.pridenix.wallet.entity.W_BalanceEntity;
import com.pridenix.wallet.entity.W_OrderStateEntiy;
import com.pridenix.wallet.entity.W_RechargeEntity;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 钱包接口: 表单POST到 服务器地址/接口路径, 返回JSON; result为SinoConstans.RESULT_OK时才读取业务内容(code "100" 成功)
 */
public class RemoteImpl {
	/**
	 * Created on the first getInstance call; the synchronized method keeps concurrent first calls
	 * from building two instances.
	 */
	private static RemoteImpl instance;

	/** 余额 */
	private static final String URL_GET_BALANCE = "account/account_getBalance.action";
	/** 余额明细 */
	private static final String URL_GET_DETAIL = "account/account_getDetail.action";
	/** 充值下单 */
	private static final String URL_RECHARGE = "recharge/recharge_createOrder.action";
	/** 订单支付状态 */
	private static final String URL_ORDER_STATE = "recharge/recharge_getOrderState.action";

	public static synchronized RemoteImpl getInstance() {
		if (instance == null) {
			instance = new RemoteImpl();
		}
		return instance;
	}

	/** 账户余额 */
	public W_BalanceEntity getBalance(Context context) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The map starts empty, so the balance request carries only the identity and version
		// fields that post adds.
		return JSON.parseObject(post(context, URL_GET_BALANCE, params), W_BalanceEntity.class);
	}

	/**
	 * 余额明细
	 * @param amountType "" 全部, "0" 收入, "1" 支出
	 */
	public W_BalanceEntity getDetail(Context context, String page, String amountType, String count) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("page", page);
		params.put("amountType", amountType);
		params.put("count", count);
		return JSON.parseObject(post(context, URL_GET_DETAIL, params), W_BalanceEntity.class);
	}

	/** 充值下单, 返回微信支付参数 */
	public W_RechargeEntity recharge(Context context, String money) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("money", money);
		params.put("payStyle", "4");
		return JSON.parseObject(post(context, URL_RECHARGE, params), W_RechargeEntity.class);
	}

	/** 充值结果(订单支付状态) */
	public W_OrderStateEntiy getOrderState(Context context, String orderSn) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("orderSn", orderSn);
		return JSON.parseObject(post(context, URL_ORDER_STATE, params), W_OrderStateEntiy.class);
	}

	/**
	 * Writes the shared fields into the caller's map, so a caller entry with the same key is
	 * overwritten.
	 */
	private String post(Context context, String path, Map<String, String> params) throws Exception {
		SinoValueManager vm = SinoValueManager.getInstance();
		params.put(SinoConstans.KEY_USER_ID, vm.getUserId(context));
		params.put(SinoConstans.KEY_PRODUCT_ID, vm.getProductId(context));
		params.put(SinoConstans.KEY_Phone, vm.getPhone(context));
		params.put(SinoConstans.KEY_VERSION, getVersionCode(context));
		String url = SinoConstans.SERVER_URL + "/" + path;
		String result = ConnectionUtil.postForm(url, new HashMap<String, Object>(params));
		JSONObject json = JSON.parseObject(result);
		// A null parse result and a missing or different result field both throw here, with the
		// raw reply in the message.
		if (json == null || !SinoConstans.RESULT_OK.equals(json.getString("result"))) {
			throw new Exception("请求失败：" + result);
		}
		// The whole reply is returned, not a sub-object, so the entity classes map top-level keys
		// such as code, msg and rs.
		return result;
	}

	/**
	 * Reads the versionCode of this package; on any failure SinoConstans.BLANK_ES is sent in its
	 * place, so the request still goes out.
	 */
	private String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return SinoConstans.BLANK_ES;
		}
	}
}
