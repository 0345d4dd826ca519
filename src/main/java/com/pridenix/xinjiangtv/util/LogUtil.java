/*
 * Wraps android.util.Log at info, error, debug and warn levels. Overloads either use the default
 * TAG or take a caller-supplied tag, and two warn variants also pass a Throwable. Every method
 * checks DEBUG first, and because DEBUG is the constant false, every method currently logs
 * nothing.
 */
package com.pridenix.xinjiangtv.util;

public class LogUtil{
	/**
	 * Tag used by the overloads that take no tag argument.
	 */
	private static final String TAG = "--LogUtil--";
	
	/**
	 * msg.toString() runs only inside this guard, so while DEBUG is false even a null msg passes
	 * through without effect.
	 */
	public static final boolean DEBUG = false;
	
	public static void i(Object msg) {
		if (DEBUG)
			android.util.Log.i(TAG, msg.toString());
	}
	
	public static void i(String tag, Object msg) {
		if (DEBUG)
			android.util.Log.i(tag, msg.toString());
	}
	
	public static void e(Object msg) {
		if (DEBUG)
			android.util.Log.e(TAG, msg.toString());
	}
	
	public static void e(String tag, Object msg) {
		if (DEBUG)
			android.util.Log.e(tag, msg.toString());
	}
	
	public static void d(Object msg) {
		if (DEBUG)
			android.util.Log.d(TAG, msg.toString());
	}
	
	public static void d(String tag, Object msg) {
		if (DEBUG)
			android.util.Log.d(tag, msg.toString());
	}
	
	public static void w(Object msg) {
		if (DEBUG)
			android.util.Log.w(TAG, msg.toString());
	}
	
	public static void w(String tag, Object msg) {
		if (DEBUG)
			android.util.Log.w(tag, msg.toString());
	}
	
	public static void w(Object msg, Throwable th) {
		if (DEBUG)
			android.util.Log.w(TAG, msg.toString(), th);
	}
	
	public static void w(String tag, Object msg, Throwable th) {
		if (DEBUG)
			android.util.Log.w(tag, msg.toString(), th);
	}
	
}
