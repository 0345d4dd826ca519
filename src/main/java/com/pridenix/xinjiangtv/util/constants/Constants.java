/*
 * Page sizes kept as Strings, ready to go into request parameter maps unchanged.
 */
package com.pridenix.xinjiangtv.util.constants;

/**
 * 常量
 */
public class Constants {
	/** 每页条数 */
	public static final String PAGE_SIZE = "20";
	public static final String PAGE_SIZE_10 = "10";
}
