package com.pridenix.dumping.base;

import com.pridenix.dumping.bean.Dumpling_ShareVo;

/**
 * 包饺子运行时配置
 */
public class Dumpling_SinoConfig {
	/** 包饺子分享内容, 由 Dumpling_HttpMethodSet.getShareContent 取得 */
	public static Dumpling_ShareVo sMakeShare;
}
