/*
 * Looks up this app's own package info for its version name. A missing name or any lookup failure
 * becomes "" after logging.
 */
package com.pridenix.xinjiangtv.util;

import android.content.Context;

/**
 * 应用版本信息
 */
public class VersionUtils {

	/** 当前安装的版本名，取不到时返回"" */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			LogUtil.w("VersionUtils", "version name unavailable", e);
			return "";
		}
	}
}
