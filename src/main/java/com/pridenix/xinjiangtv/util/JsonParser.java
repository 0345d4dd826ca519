/*
 * Turns a dictation-result JSON string into plain text by walking its word segments in order.
 */
package com.pridenix.xinjiangtv.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析语音听写结果的JSON文本
 */
public class JsonParser {

	/**
	 * 听写结果：{"ws":[{"cw":[{"w":"词"}]}, ...]}，取每段的第一个候选词拼接
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONObject joResult = new JSONObject(json);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Only the first candidate of each segment is used; an empty cw array throws and
				// ends the loop.
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			LogUtil.w("JsonParser", "parseIatResult: " + json, e);
		}
		return ret.toString();
	}
}
