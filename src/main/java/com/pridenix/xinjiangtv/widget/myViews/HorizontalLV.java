/*
 * Subclass of HorizontalListView that adds only the XML inflation constructor. All scrolling and
 * recycling come from the parent.
 */
package com.pridenix.xinjiangtv.widget.myViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向列表（热门节目、影视剧、预告片、剧照）
 */
public class HorizontalLV extends HorizontalListView {

	public HorizontalLV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
