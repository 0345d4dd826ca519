package com.pridenix.lexiaoyao.config;

/**
 * 与互动圈共用常量(WINDOW_WIDTH、WINDOW_HEIGHT等)
 */
public class Constants extends com.pridenix.interactivecircle.config.Constants {
}
