/*
 * ViewPager whose two touch entry points return false early while locked. An
 * IllegalArgumentException from the base class is logged and turned into false.
 */
package com.pridenix.xinjiangtv.widget.myViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pridenix.xinjiangtv.util.LogUtil;

/**
 * 看大图用的ViewPager：放大的图片可锁住翻页；多点触控时ViewPager抛出的异常在此吃掉
 */
public class HackyViewPager extends ViewPager {

	private boolean isLocked;

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false while locked keeps the pager from taking the gesture, so the child view,
		// such as a zoomed image, receives it.
		if (isLocked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LogUtil.e("HackyViewPager " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isLocked) {
			return false;
		}
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LogUtil.e("HackyViewPager " + e.getMessage());
			return false;
		}
	}

	/**
	 * Takes effect from the next touch event and does not stop a page change already under way.
	 */
	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}
}
