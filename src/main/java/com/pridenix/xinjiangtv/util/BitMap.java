package com.pridenix.xinjiangtv.util;

/**
 * 用户头像图片（PersonInstallVo.head），客户端本地使用，服务器不返回
 */
public class BitMap {
}
