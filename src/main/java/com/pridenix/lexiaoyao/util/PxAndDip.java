/*
 * Converts dip to pixels with the screen density, adding 0.5 before truncating; at density 2.0,
 * 10.3 dip gives 20.6 + 0.5, so 21 px.
 */
package com.pridenix.lexiaoyao.util;

import android.content.Context;

/**
 * dip与px转换
 */
public class PxAndDip {

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
