/*
 * Sends the app's HTTP requests to the game server and the comment server and returns the response
 * body as a string. Game calls go through post, postGame or postJSON, which each build an HttpPost
 * for GAME_URL and pass it to execute; postJSONJava does the same for a comment endpoint chosen by
 * getCommentUrl. execute runs the request through executeLoad and throws NoDataException unless a
 * 200 response brings a non-blank body. send instead appends JSON to a comment URL and fetches it
 * in httpRequest with HttpURLConnection. Each public method that takes a parameter map clears it
 * after reading it.
 */
package com.pridenix.interactivecircle.dao.http;

import com.alibaba.fastjson.JSON;
import com.pridenix.interactivecircle.config.Constants;
import com.pridenix.interactivecircle.exception.NoDataException;
import com.pridenix.interactivecircle.util.TextUtil;
import com.pridenix.xinjiangtv.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ConnectionUtil {
	
	public static final String GAME_URL = "http://game.example/app/";

	public static final String URL = "http://game.example/app/";
	
	public static final String GAME_IMAGE_URL = "http://game.example";
	
	private static final String CONNECTION_JSON="json"; 
	private static final String APP_JSON="APPLICATION/JSON"; 
	private static final String ACCEPT="Accept-Charset"; 	
	private static final String REQUEST_URL="请求：URL:-->:";	
	private static final String RESPONSE_STATUS="响应状态码：";
	private static final String RESPONSE_PARAMS="---返回的参数为--->>：";
	private static final String UTF8="UTF-8";
	private static final String UTF8_ES="UTF-8,*";
	/**
	 * IMAGE_URL is not final, but SHARE_URL below is built from it once during class
	 * initialisation, so assigning IMAGE_URL later does not change SHARE_URL.
	 */
	public static	 String  IMAGE_URL=GAME_IMAGE_URL;
	//url
	public static String SHARE_URL =IMAGE_URL+"/index.php/welcome/";
	//评论
	public static final String COMMENT_URL = "http://comment.example/comment/comment/";//评论
	public static final String COMMENT_NEW_URL = "http://comment.example/comment/comment/newList/";//最新
	public static final String COMMENT_HOT_URL = "http://comment.example/comment/comment/hotList/";//最热
	public static final String COMMENT_COMMENT_URL = "http://comment.example/comment/comment/comment/";//评论
	public static final String COMMENT_PRAISE_URL = "http://comment.example/comment/comment/praise/";//点赞
	public static final String COMMENT_REPLY_URL = "http://comment.example/comment/comment/reply/";//回复
	public static final String COMMENT_NEW_URL1 = "http://comment.example/comment/comment/newList/";
	
	/**
	 * Both values are the Base64 text of the bytes of GAME_URL followed by a fixed por query
	 * parameter, computed once when the class loads.
	 */
	public static String PARAMETER_GAME=TextUtil.base64String((GAME_URL+"?por=415").getBytes());//急图	首页游戏
	public static String PEIDUI_PRAISE=TextUtil.base64String((GAME_URL+"?por=416").getBytes());
	
	/**
	 * post 请求，以 JSON 作为请求体
	 * @param params 请求参数
	 * @return 返回的参数
	 * @throws Exception
	 */
	public  static String postJSON(Map<String, Object> params)throws Exception {
		LogUtil.d(ConnectionUtil.REQUEST_URL+GAME_URL);
		HttpPost httpost = new HttpPost(GAME_URL);
		String json = JSON.toJSONString(params);
		// The caller's map is empty when this method returns, because the JSON string already
		// holds its values.
		params.clear();
	    LogUtil.d("json==>" + json);
	    StringEntity se = new StringEntity(json,UTF8);
	    httpost.setEntity(se);
	    httpost.setHeader(ConnectionUtil.CONNECTION_JSON,ConnectionUtil.APP_JSON);
		httpost.setHeader("Content-Type", ConnectionUtil.APP_JSON);
		LogUtil.e("url==>", GAME_URL);
		LogUtil.e("post-->", json);
		return execute(httpost);
	}
	
	/**
	 * post 请求，以键值对传参
	 * @param params 请求参数
	 * @return 返回的参数
	 * @throws Exception
	 */
	public  static String post(Map<String, Object> params)throws Exception {
		LogUtil.d(ConnectionUtil.REQUEST_URL+GAME_URL);
		HttpPost httpost = new HttpPost(GAME_URL);
		// The channel id from Constants is added to every form and replaces any channel entry the
		// caller put in the map.
		params.put("channel", Constants.channelId);
		//一般是键值对的方式
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(); 
		if(params!=null){
			for(String key:params.keySet()){
				// Null values are sent as empty strings rather than as the text null.
				nvps.add(new BasicNameValuePair(key, params.get(key)==null?"":params.get(key).toString()));
				LogUtil.e("key:"+key+", value:"+params.get(key));
			}
			params.clear();
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvps,UTF8));
		return execute(httpost);
	}
	
	/**
	 * Builds the request URL by appending the JSON of pairs straight after the comment endpoint
	 * picked by whichUrl, then fetches it with httpRequest, so the result is the raw body or an
	 * empty string.
	 */
	public static String send(Map<String, Object> pairs,String requestType,int whichUrl) throws Exception {
		String fileName=null;
		String json = JSON.toJSONString(pairs);
		if(whichUrl==2||whichUrl==3){
			// For reply (2) and comment (3) the JSON is URL-encoded twice, so a space becomes +
			// and then %2B, and a quote becomes %22 and then %2522; other endpoints get the JSON
			// text unencoded.
			json = java.net.URLEncoder.encode(java.net.URLEncoder.encode(json,UTF8),UTF8);
		}
		pairs.clear();
		 json = getCommentUrl(whichUrl)+json;
		 LogUtil.e("请求：URL:-->:"+"---"+requestType+"------"+json);
		return httpRequest(json,requestType,fileName);
	}
	
	/**
	 * http请求HUC方法
	 * @param connString 请求url
	 * @param requestType  请求方式 "get","post"
	 * @param fileName 无用
	 * @return 返回值
	 * @throws Exception
	 */
	private  static String httpRequest(String connString, String requestType,String fileName) throws Exception { 
		// Unlike execute, this path does not throw when the server answers with a status other
		// than 200; it returns the empty string instead.
		URL url = new URL(connString); 
		HttpURLConnection huc = (HttpURLConnection) url.openConnection(); 
		huc.setRequestProperty("Content-type", "text/html"); 
		huc.setRequestProperty("Accept-Charset","utf-8"); 
		huc.setRequestProperty("contentType","utf-8");
		// Both connecting and reading give up after 30 seconds.
		huc.setConnectTimeout(30000);
		huc.setReadTimeout(30000);
		huc.setDoInput(true); 
		if("get".equalsIgnoreCase(requestType)){
			huc.setRequestMethod("GET");
		}else{
			huc.setRequestMethod("POST");
		}
		
		String result="";
		try{
		// getResponseCode sends the request and waits for the status line before any body is read.
		if(huc.getResponseCode()==HttpURLConnection.HTTP_OK){
			BufferedReader in = new BufferedReader(
					new InputStreamReader(huc.getInputStream()));
			try{
			String line;

			// Lines are joined with no separator, so line breaks in the body are lost.
			while ((line = in.readLine()) != null) 
				result+=line;
			}finally{
				in.close();
			}
			LogUtil.e("result-->" + result);
		}
		}finally{
			// The connection is released in finally, even when reading the body fails.
			huc.disconnect();
		}
		return result;
	}
	
	/**
	 * post 请求，以键值对传参
	 * @param params 请求参数
	 * @return 返回的参数
	 * @throws Exception
	 */
	public  static String postGame(Map<String, Object> params)throws Exception {
		LogUtil.d(ConnectionUtil.REQUEST_URL+GAME_IMAGE_URL);
		// Sends the same form post as post, to the same GAME_URL, with the channel added in the
		// same way.
		HttpPost httpost = new HttpPost(GAME_URL);
		params.put("channel", Constants.channelId);
		//一般是键值对的方式
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(); 
		if(params!=null){
			for(String key:params.keySet()){
				nvps.add(new BasicNameValuePair(key, params.get(key)==null?"":params.get(key).toString()));
				LogUtil.e("key:"+key+", value:"+params.get(key));
			}
			params.clear();
		}
		httpost.setEntity(new UrlEncodedFormEntity(nvps,UTF8));
		return execute(httpost);
	}
	
	/**
	 * A null response, any status other than 200, or a body that is empty after trimming ends in
	 * NoDataException carrying the request URI, so callers get either a non-blank body or an
	 * exception.
	 */
	private  static String execute(HttpUriRequest req) throws Exception {
		long startTime = System.currentTimeMillis();
		
		String result = null;
		HttpResponse response = executeLoad(req);
		if(response !=null){
			int statusCode=response.getStatusLine().getStatusCode();
			LogUtil.d(ConnectionUtil.RESPONSE_STATUS+statusCode);
			switch(statusCode){
			case HttpStatus.SC_OK:
				result = EntityUtils.toString(response.getEntity(),UTF8);
				break;
			}
		}
		
		long endTime = System.currentTimeMillis();
		String info = "请求：Time:"+(endTime-startTime)+"-->:"+req.getURI();
		LogUtil.d(info);
		if(result == null || "".equals(result.trim())){
			throw new NoDataException("request not data :"+req.getURI());
		}
		LogUtil.d(ConnectionUtil.RESPONSE_PARAMS+result);
		return result;
	}
	
	/**
	 * Adds an Accept-Charset header preferring UTF-8 with any charset as a fallback, then runs the
	 * request on the client from CustomerHttpClient.getInstance(); the response is returned
	 * without checking its status.
	 */
	public static HttpResponse executeLoad(HttpUriRequest req)throws Exception{
		HttpClient httpclient = CustomerHttpClient.getInstance();
		req.addHeader(ConnectionUtil.ACCEPT,ConnectionUtil.UTF8_ES); 
		HttpResponse response = httpclient.execute(req);
		return response;
	}
	
	/**
	 * post 请求，对接  评论转发点赞接口
	 * @param params 请求参数
	 * @return 返回的参数
	 * @throws Exception
	 */
	public  static String postJSONJava(Map<String, Object> params,int whichUrl)throws Exception {
		// whichUrl picks the endpoint as in getCommentUrl.
		String url = getCommentUrl(whichUrl);
		LogUtil.d(ConnectionUtil.REQUEST_URL+url);
		HttpPost httpost = new HttpPost(url);
		String json = JSON.toJSONString(params);
		params.clear();
	    LogUtil.d("json==>" + json);
	    StringEntity se = new StringEntity(json,UTF8);
	    httpost.setEntity(se);
	    httpost.setHeader(ConnectionUtil.CONNECTION_JSON,ConnectionUtil.APP_JSON);
		httpost.setHeader("Content-Type", ConnectionUtil.APP_JSON);
		LogUtil.e("url==>", url);
		LogUtil.e("post-->", json);
		return execute(httpost);
	}
	/**
	 * Maps 0 to the newest list, 1 to the hottest list, 2 to reply, 3 to comment and 4 to praise;
	 * any other value, such as 5, yields the empty string.
	 */
	private static String getCommentUrl(int whichUrl){//获取评论接口
		String url = "";
		switch (whichUrl) {
		case 0:
			url = COMMENT_NEW_URL;
			break;
		case 1:
			url = COMMENT_HOT_URL;
			break;
		case 2:
			url = COMMENT_REPLY_URL;
			break;
		case 3:
			url = COMMENT_COMMENT_URL;
			break;
		case 4:
			url = COMMENT_PRAISE_URL;
			break;
		default:
			url = "";
			break;
		}
		return url;
	}
	
}
