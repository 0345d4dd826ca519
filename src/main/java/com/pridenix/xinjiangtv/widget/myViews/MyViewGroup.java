/*
 * Lays out child views left to right in rows, starting a new row when the next child would pass
 * the group's width, then resizes the group's height to fit every row. onMeasure only asks each
 * child for its natural size. onLayout reads those sizes, places each child, and posts a height
 * change that runs after layout. Row height comes from each child's own height, so rows line up
 * only when all children are the same height.
 */
package com.pridenix.xinjiangtv.widget.myViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.activity.FlyApplication;

public class MyViewGroup extends ViewGroup {

	private static final String TAG = "MyViewGroup";

	private static final int VIEW_MARGIN = 2;
	
	int width;
	int height;
	int row;
	public int getRow() {
		return row;
	}

	View child; 
	
	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyViewGroup(Context context) {
		super(context);

	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		for(int index=0;index<getChildCount();index++){
			View child = getChildAt(index);
			// A MeasureSpec of 0 is UNSPECIFIED with size 0, so each child reports its natural
			// size no matter how wide the group is.
			child.measure(0, 0);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		final int count = getChildCount();
		
		int lengthX = 0;
		int lengthY = 0;
		row = 0;
		for(int i=0;i<count;i++){
			child = getChildAt(i);
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();
			
			// lengthX is the right edge of the current child plus the margin. Example: width 300
			// with children 100 wide gives lengthX 102, then 204, then 306, and the third child
			// wraps to a new row at x 2..102.
			lengthX += width + VIEW_MARGIN;
			lengthY = height + VIEW_MARGIN +  row*(height + VIEW_MARGIN);
			
			if (lengthX > right - left) {

                //重新开启一行
                lengthX = width + VIEW_MARGIN;

                row++;
            }

             // lengthY is the bottom of the current row. Example: height 40 on row 2 gives 42 +
             // 2*42 = 126.
             lengthY = height + VIEW_MARGIN + row*(height + VIEW_MARGIN);
            
            child.layout(lengthX - width , lengthY - height, lengthX, lengthY);
		}
		// This is the bottom of the last row, or 0 when there are no children. It is copied into a
		// final local so the posted Runnable can read it.
		final int heightParams = lengthY;
		// Resize this group to fit all laid-out rows plus padding
		this.post(new Runnable() {
			@Override
			public void run() {
				// Converts 8dp to pixels through the application context, then adds it twice.
				int h = heightParams + VIEW_MARGIN+ PxToDp.dip2px(FlyApplication.context, 8.0f)*2;
				if (getLayoutParams().height != h) {// an unchanged height must not lay out again, or layout never ends
					getLayoutParams().height = h;
					setLayoutParams(getLayoutParams());
				}
			}
		});

	}
	

}
