package com.pridenix.interactivecircle.dao.api;

import com.pridenix.interactivecircle.beans.ShareResultVo;

/**
 * 分享接口
 */
public interface IRemote {
	//分享的时候回调
	public ShareResultVo  getShareResult(String shareFriendType,String gameId,String share_goldNum,String gameName)throws Exception;

}
