/*
 * Builds form parameters for four server actions, posts them with ConnectionUtil.postForm, and
 * parses the JSON reply with fastjson into a response bean or a raw JSONObject. Each public method
 * fills a map with its own fields. post then adds userId, userName and productCode from
 * Dumpling_SinoConstans, so the current user must be set first. Every call blocks on the network
 * and rethrows any failure, so it belongs inside Dumpling_SinoAsyncTask.before.
 */
package com.pridenix.dumping.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.bean.Dumpling_DumplingPaySuccessVo;
import com.pridenix.dumping.bean.Dumpling_DumplingPayVo;
import com.pridenix.dumping.bean.Dumpling_ShareVo;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 包饺子接口: 表单POST到 Dumpling_SinoConstans.SERVER_URL + 接口名, 返回JSON(code 100 成功)
 */
public class Dumpling_RemoteImpl {
	/**
	 * Created lazily on the first getInstance; synchronized keeps two threads from creating two
	 * instances.
	 */
	private static Dumpling_RemoteImpl instance;

	public static synchronized Dumpling_RemoteImpl getInstance() {
		if (instance == null) {
			instance = new Dumpling_RemoteImpl();
		}
		return instance;
	}

	/**
	 * 包饺子下单
	 * @param money 每个饺子的金额(元)
	 * @param count 饺子个数
	 */
	public Dumpling_DumplingPayVo DumplingPay(String money, String count) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("money", money);
		params.put("count", count);
		return JSON.parseObject(post("dumpling_pay.action", params), Dumpling_DumplingPayVo.class);
	}

	/** 微信支付成功后通知服务器, 返回包好的饺子 */
	public Dumpling_DumplingPaySuccessVo DumplingPaySuccess(String orderId) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("orderId", orderId);
		return JSON.parseObject(post("dumpling_paySuccess.action", params), Dumpling_DumplingPaySuccessVo.class);
	}

	/** 分享内容 */
	public Dumpling_ShareVo getShareContent(String shareType, String name, String money, String wishes, String pannikinId) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("shareType", shareType);
		params.put("name", name);
		params.put("money", money);
		params.put("wishes", wishes);
		params.put("pannikinId", pannikinId);
		return JSON.parseObject(post("dumpling_shareContent.action", params), Dumpling_ShareVo.class);
	}

	/** 饺子已送出(分享) */
	public JSONObject changeStatus(String pannikinId) throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("pannikinId", pannikinId);
		// With no target class, the reply comes back as a JSONObject, and callers read "code" and
		// "message" themselves.
		return JSON.parseObject(post("dumpling_changeStatus.action", params));
	}

	private String post(String action, Map<String, String> params) throws Exception {
		// The common fields are added after the action's own, so they would replace a key with the
		// same name. The caller's map is changed in place.
		params.put("userId", Dumpling_SinoConstans.USER_ID);
		params.put("userName", Dumpling_SinoConstans.USER_NAME);
		params.put("productCode", Dumpling_SinoConstans.PRODUCT_CODE);
		String url = Dumpling_SinoConstans.SERVER_URL + action;
		// Copied into a HashMap<String, Object> because that is the type postForm is given.
		return ConnectionUtil.postForm(url, new HashMap<String, Object>(params));
	}
}
