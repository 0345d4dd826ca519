// Stand-in for xUtils' com.lidroid.xutils.util.LogUtils: logs with the caller's class as tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void v(String content) {
		Log.v(callerTag(), content);
	}

	private static String callerTag() {
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String name = caller.getClassName();
		return name.substring(name.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
	}
}
