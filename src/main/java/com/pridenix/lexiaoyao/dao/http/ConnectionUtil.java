package com.pridenix.lexiaoyao.dao.http;

/**
 * 与互动圈共用同一个游戏服务器连接(postGame、PARAMETER_GAME等)
 */
public class ConnectionUtil extends com.pridenix.interactivecircle.dao.http.ConnectionUtil {
}
