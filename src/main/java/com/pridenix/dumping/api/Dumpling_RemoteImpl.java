package com.pridenix.dumping.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.bean.Dumpling_DumplingPaySuccessVo;
import com.pridenix.dumping.bean.Dumpling_DumplingPayVo;
import com.pridenix.dumping.bean.Dumpling_ShareVo;
import com.pridenix.xinjiangtv.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 包饺子接口: 表单POST到 Dumpling_SinoConstans.SERVER_URL + 接口名, 返回JSON(code 100 成功)
 */
public class Dumpling_RemoteImpl {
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
		return JSON.parseObject(post("dumpling_changeStatus.action", params));
	}

	private String post(String action, Map<String, String> params) throws Exception {
		params.put("userId", Dumpling_SinoConstans.USER_ID);
		params.put("userName", Dumpling_SinoConstans.USER_NAME);
		params.put("productCode", Dumpling_SinoConstans.PRODUCT_CODE);
		String url = Dumpling_SinoConstans.SERVER_URL + action;
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		LogUtil.d("请求：" + url + "?" + body);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("响应状态码：" + conn.getResponseCode() + " " + url);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		in.close();
		conn.disconnect();
		String result = bos.toString("UTF-8");
		LogUtil.d("返回：" + result);
		return result;
	}
}
