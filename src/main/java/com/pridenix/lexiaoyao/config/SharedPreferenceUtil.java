package com.pridenix.lexiaoyao.config;

/**
 * 与互动圈共用设置存取(音乐、音效、震动)
 */
public class SharedPreferenceUtil extends com.pridenix.interactivecircle.config.SharedPreferenceUtil {
}
