/*
 * Debounces clicks per listener instance; as lastClickTime starts at 0, the first click always
 * goes through.
 */
package com.pridenix.sinostore.listener;

import android.view.View;

/**
 * 防止连续点击:距上次点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略
 */
public abstract class OnAntiViolenceClickListener implements View.OnClickListener {

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// Clicks at 5000, 5600, 6000 ms: 5600 is dropped (600 ms gap), 6000 runs at exactly 1000.
		if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onAVClick(v);
		}
	}

	public abstract void onAVClick(View v);
}
