/*
 * Static helpers that start activities, one fire-and-forget and one that waits for a result.
 */
package com.pridenix.xinjiangtv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class FlyUtil {

	public static void intentForward(Context context, Intent intent) {
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK or Android
		// throws. The flag is added to the caller's own Intent object.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void intentFowardResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
