/*
 * Wraps each game request in one method on an eagerly created singleton. Each call builds a
 * parameter map with a distinct "por" value and the user id from SharedPreferenceUtil, posts it
 * through ConnectionUtil.postGame, and parses the JSON reply with fastjson into a value object. If
 * parsing throws, the fixed error body is parsed into the same type instead. Failures inside
 * postGame are not caught and reach the caller.
 */
package com.pridenix.lexiaoyao.dao.imp;

import com.alibaba.fastjson.JSON;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoJiangPinVo;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoNumUseScoreVo;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoVo;
import com.pridenix.lexiaoyao.dao.api.IRemote;
import com.pridenix.lexiaoyao.dao.http.ConnectionUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：数据层
*/
public class RemoteImpl implements IRemote {
	/**
	 * Created when the class loads; the private constructor leaves getInstance as the only way to
	 * reach it.
	 */
	private static IRemote remote = new RemoteImpl(); 
	private RemoteImpl() {
		
	} 
	/**
	 * Fallback reply parsed into whichever type a call expects, so a parse failure yields an
	 * object with code 120 and the error message rather than an exception.
	 */
	private String JsonException = "{code:"+120+",message:'数据异常'}";

	public static IRemote getInstance() {
		return remote;
	}
	

	@Override
	public LeXiaoYaoVo  getLeXiaoYaoMessage() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "100");
		params.put("userName", SharedPreferenceUtil.getUserId());
		// The post sits outside the try, so a network failure propagates through the declared
		// throws clause.
		String json = ConnectionUtil.postGame(params);
		LeXiaoYaoVo vo;
		try {
			 vo = JSON.parseObject(json, LeXiaoYaoVo.class);
		}  catch (Exception e) { // 数据异常
			e.printStackTrace();
			 vo = JSON.parseObject(JsonException, LeXiaoYaoVo.class);
		}
		return vo;
	}
	
	@Override
	public LeXiaoYaoJiangPinVo getJiangPinMessage(String id)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por","101");
		params.put("userName", SharedPreferenceUtil.getUserId());
		// Both userName and userId carry the same stored user id.
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("id", id);
		// The one request here that also passes ConnectionUtil.PARAMETER_GAME, under the key
		// footUrl.
		params.put("footUrl", ConnectionUtil.PARAMETER_GAME);
		String json = ConnectionUtil.postGame(params);
		LeXiaoYaoJiangPinVo vo;
		try {
			 vo = JSON.parseObject(json, LeXiaoYaoJiangPinVo.class);
		}  catch (Exception e) { // 数据异常
			e.printStackTrace();
			 vo = JSON.parseObject(JsonException, LeXiaoYaoJiangPinVo.class);
		}
		return vo;
	}
	
	@Override
	public LeXiaoYaoNumUseScoreVo  getNumUseScore() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "104");
		params.put("userName", SharedPreferenceUtil.getUserId());
		params.put("userId", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.postGame(params);
		LeXiaoYaoNumUseScoreVo vo;
		try {
			 vo = JSON.parseObject(json, LeXiaoYaoNumUseScoreVo.class);
		}  catch (Exception e) { // 数据异常
			e.printStackTrace();
			 vo = JSON.parseObject(JsonException, LeXiaoYaoNumUseScoreVo.class);
		}
		return vo;
	}
	
	@Override
	public LeXiaoYaoVo  getAllPrizeMessage() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "105");
		// Unlike the other requests, this one sends only userId and omits userName.
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("num", "50");
		String json = ConnectionUtil.postGame(params);
		LeXiaoYaoVo vo;
		try {
			 vo = JSON.parseObject(json, LeXiaoYaoVo.class);
		}  catch (Exception e) { // 数据异常
			e.printStackTrace();
			 vo = JSON.parseObject(JsonException, LeXiaoYaoVo.class);
		}
		return vo;
	}

}
