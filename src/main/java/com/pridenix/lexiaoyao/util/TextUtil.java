package com.pridenix.lexiaoyao.util;

/**
 * 与互动圈共用字符串工具
 */
public class TextUtil extends com.pridenix.interactivecircle.util.TextUtil {
}
