/*
 * Reports a completed share to the game server and turns the reply into a ShareResultVo. The
 * single, eagerly created instance posts the fixed por value 642 through ConnectionUtil.post,
 * along with the user's invite code and the share details.
 */
package com.pridenix.interactivecircle.dao.imp;

import com.alibaba.fastjson.JSON;
import com.pridenix.interactivecircle.beans.ShareResultVo;
import com.pridenix.interactivecircle.config.Constants;
import com.pridenix.interactivecircle.dao.api.IRemote;
import com.pridenix.interactivecircle.dao.http.ConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteImpl implements IRemote{
	
	private static IRemote remote = new RemoteImpl();
	private RemoteImpl() {
	}
	/**
	 * Fallback reply used when the server text cannot be parsed, giving code 120.
	 */
	private String JsonException="{code:120,message:'数据异常'}";
	
	public static IRemote getInstance(){
		return remote;
	}
	/**
	 *分享的时候回调
	 */

	@Override
	public ShareResultVo getShareResult(String type,String id,String golds,String gameName) throws Exception {
		ShareResultVo vo=null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "642");
		params.put("id", id);
		params.put("yqm", Constants.userInviteCode);
		params.put("type", type);
		params.put("jinbi", golds);
		params.put("name", gameName);
		// Network failures and NoDataException from post reach the caller; only the parsing below
		// is caught.
		String json = ConnectionUtil.post(params);
		try {
			vo=JSON.parseObject(json, ShareResultVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo=JSON.parseObject(JsonException, ShareResultVo.class);
		}
		return vo;
	}
}
