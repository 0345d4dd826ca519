/*
 * Sends form-encoded POST requests over one shared Apache HttpClient and returns the response body
 * as a string. post adds the channel parameter and targets the main address, while _post targets
 * the login address. Both go through postForm, which turns the map into name-value pairs and hands
 * the request to execute. execute accepts only a 200 with a non-blank body and throws otherwise.
 * getHttpClient builds the client once with a thread-safe connection manager, so concurrent
 * callers share its pool.
 */
package com.pridenix.xinjiangtv.util.http;

import com.pridenix.interactivecircle.config.Constants;
import com.pridenix.xinjiangtv.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 主接口请求：所有接口POST到同一地址，由参数por区分
 */
public class ConnectionUtil {

	/** 主接口地址 */
	public static final String URL = "http://api.example/app/";
	/** 图片等内容的相对路径以此为前缀 */
	public static final String IMG_URL = "http://api.example/";
	/** 用户中心登录地址（_post） */
	public static final String USER_CENTER_URL = "http://api.example/usercenter/login";

	private static final String UTF8 = "UTF-8";
	/**
	 * Created lazily by getHttpClient and reused for every request after that.
	 */
	private static HttpClient httpClient;

	public static String getUrl() {
		return URL;
	}

	/**
	 * post 请求，以键值对传参，附加channel
	 * @param params 请求参数
	 * @return 返回的参数
	 * @throws Exception 非200或无返回数据
	 */
	public static String post(Map<String, Object> params) throws Exception {
		// Writes into the caller's map, which postForm later empties. Any existing channel key is
		// overwritten.
		params.put("channel", Constants.channelId);
		return postForm(URL, params);
	}

	/**
	 * post 请求到用户中心，以键值对传参
	 */
	public static String _post(Map<String, Object> params) throws Exception {
		// Unlike post, no channel parameter is added here.
		return postForm(USER_CENTER_URL, params);
	}

	/**
	 * post 请求到指定地址，以键值对传参（钱包、饺子模块也用它）
	 */
	public static String postForm(String url, Map<String, Object> params) throws Exception {
		LogUtil.d("请求：URL:-->:" + url);
		HttpPost httpost = new HttpPost(url);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				// Null values are sent as empty strings, and other values use toString, so the
				// number 20 goes out as "20".
				nvps.add(new BasicNameValuePair(key, params.get(key) == null ? "" : params.get(key).toString()));
				LogUtil.e("key:" + key + ", value:" + params.get(key));
			}
			// Empties the caller's map after reading it, so the same map must be refilled before
			// it can be sent again.
			params.clear();
		}
		// The form body is encoded as UTF-8, the same charset used to read the reply.
		httpost.setEntity(new UrlEncodedFormEntity(nvps, UTF8));
		return execute(httpost);
	}

	private static String execute(HttpUriRequest req) throws Exception {
		long startTime = System.currentTimeMillis();
		String result = null;
		req.addHeader("Accept-Charset", "UTF-8,*");
		HttpResponse response = getHttpClient().execute(req);
		int statusCode = response.getStatusLine().getStatusCode();
		LogUtil.d("响应状态码：" + statusCode);
		// Only status 200 reads the body. Other statuses consume the entity so the pooled
		// connection is released, then fall through to the empty-result exception below.
		if (statusCode == HttpStatus.SC_OK) {
			result = EntityUtils.toString(response.getEntity(), UTF8);
		} else if (response.getEntity() != null) {
			response.getEntity().consumeContent();
		}
		LogUtil.d("请求：Time:" + (System.currentTimeMillis() - startTime) + "-->:" + req.getURI());
		// A non-200 status and a blank 200 body both end here as an Exception naming the URI.
		if (result == null || "".equals(result.trim())) {
			throw new Exception("request not data :" + req.getURI());
		}
		LogUtil.d("---返回的参数为--->>：" + result);
		return result;
	}

	/**
	 * synchronized so two first calls cannot build two clients.
	 */
	private static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams httpParams = new BasicHttpParams();
			// 30 seconds each to connect and to wait for data.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			SchemeRegistry registry = new SchemeRegistry();
			// Only the http scheme on port 80 is registered, so every address passed in must use
			// it.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// The thread-safe manager lets several threads use the shared client at once.
			ClientConnectionManager manager = new ThreadSafeClientConnManager(httpParams, registry);
			httpClient = new DefaultHttpClient(manager, httpParams);
		}
		return httpClient;
	}
}
