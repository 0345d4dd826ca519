/*
 * Slides this layout's content sideways in an animated step, toggling between a shown and a hidden
 * position. beginScroll starts a one-second Scroller run and flips isShow, and computeScroll then
 * moves the content on each redraw until the run ends.
 */
package com.pridenix.cehua;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pridenix.xinjiangtv.util.LogUtil;

public class LeftView extends LinearLayout {

	private boolean isShow = false;
	Scroller mScroller = null;

	public LeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		con = context;
		mScroller = new Scroller(context);
	}

	private Context con;

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	@Override
	public void computeScroll() {
		// While the Scroller is running, postInvalidate asks for another draw, which calls
		// computeScroll again. This loop stops by itself when the run ends, and only x changes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	public void beginScroll() {
		LogUtil.i("isShow=="+isShow);
		if (isShow) {
			// Hiding starts from where the last run ended and moves back by the same amount, so a
			// show followed by a hide returns to 0.
			mScroller.startScroll(mScroller.getCurrX(), 0, PxToDp.dip2px(con, 100),0, 1000);
			isShow = false;
		} else {
			mScroller.startScroll(0, 0, PxToDp.dip2px(con, -100), 0, 1000);
			isShow = true;
		}
		invalidate();
	}

}
