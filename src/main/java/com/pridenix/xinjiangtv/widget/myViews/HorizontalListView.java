/*
 * Lays out adapter views in one horizontal row and scrolls them by recomputing the layout.
 * Gestures from dispatchTouchEvent move mNextX, by drag or through the Scroller on fling, and
 * request layout. onLayout clamps mNextX to 0..mMaxX, moves children pushed off screen into a
 * recycle queue, adds views from the adapter on whichever side has a gap, then shifts all children
 * by the scroll delta. mLeftViewIndex and mRightViewIndex bracket the attached positions, and
 * mMaxX is known only once the last item has been laid out.
 */
package com.pridenix.xinjiangtv.widget.myViews;

import java.util.LinkedList;
import java.util.Queue;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滑动的列表：子View由Adapter提供并复用，可拖动、惯性滑动，点击回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mLeftViewIndex = -1;// 第一个可见项左边那一项的位置
	private int mRightViewIndex = 0;// 下一个要加到右边的项的位置
	/**
	 * The scroll position already applied to the children; mNextX is where the next layout should
	 * bring them.
	 */
	private int mCurrentX;
	private int mNextX;
	/**
	 * Furthest allowed scroll. It stays at Integer.MAX_VALUE until the last item is added, then
	 * becomes that item's right edge minus the view width, never below 0.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	/**
	 * Left position of the first attached child; it goes negative as the row scrolls left.
	 */
	private int mDisplayOffset = 0;
	private boolean mDataChanged = false;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/**
	 * Detached children waiting to be handed back to the adapter as convertView.
	 */
	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only flags the change; onLayout rebuilds the children and keeps the scroll position.
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Drops every child and returns to the start, unlike onChanged, which keeps the
			// position.
			reset();
			invalidate();
			requestLayout();
		}
	};

	/**
	 * Posted from onLayout while a fling runs, so each frame lays out again until the Scroller
	 * finishes.
	 */
	private final Runnable mRequestLayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A finger going down stops any running fling.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward fling reveals later items, which raises
				// X. The fling is bounded to 0..mMaxX.
				mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A mostly horizontal drag asks the parents not to intercept, so a vertical
				// container does not take over the gesture.
				if (getParent() != null && Math.abs(distanceX) > Math.abs(distanceY)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is positive for a leftward drag, which raises the scroll position.
				mNextX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				int index = childIndexAt(e);
				if (index >= 0) {
					// Child 0 is adapter position mLeftViewIndex + 1; with mLeftViewIndex 4, a tap
					// on child 2 gives position 7.
					int position = mLeftViewIndex + 1 + index;
					performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
				}
				return true;
			}
		});
	}

	/**
	 * Returns the first child whose hit rectangle holds the event point, or -1 if the tap falls
	 * between or outside children.
	 */
	private int childIndexAt(MotionEvent e) {
		Rect rect = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.getHitRect(rect);
			if (rect.contains((int) e.getX(), (int) e.getY())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Back to position 0 with no children and an unknown end; the recycle queue is kept.
	 */
	private synchronized void reset() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mScroller.forceFinished(true);
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Recycled views came from the old adapter, so they are dropped instead of being offered
		// to the new one.
		mRemovedViewQueue.clear();
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Only applies to a non-exact height with data: the first item's height plus padding
		// becomes this view's height, capped by the AT_MOST size.
		if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			// 高度为wrap_content时取第一项的高度
			View first = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
			measureItem(first, getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec), heightMode);
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			// The measuring view goes into the recycle queue so the first fill can reuse it.
			mRemovedViewQueue.offer(first);
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	/**
	 * Missing params default to wrap_content wide and match_parent high. A params.width of 120 is
	 * measured at exactly 120, while wrap_content may take up to the given width.
	 */
	private void measureItem(View child, int width, int height, int heightMode) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		int heightSpec;
		if (params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (heightMode == MeasureSpec.UNSPECIFIED) {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		} else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		}
		child.measure(widthSpec, heightSpec);
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Children are measured as if under an exact parent of the inner height, so match_parent
		// children fill the space between the paddings.
		measureItem(child, getWidth(), getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		// After a data change the children are rebuilt from scratch, but the old position stays as
		// the target, so the row does not jump back to the start.
		if (mDataChanged) {
			int oldCurrentX = mCurrentX;
			reset();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		// While a fling runs, the Scroller supplies this frame's target position.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		// Clamping at either end also stops the fling. While mMaxX is still MAX_VALUE, only the
		// left bound applies.
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// dx is how far children move: scrolling from 0 to 30 gives dx -30, shifting them 30 px
		// left. Removal, filling and placing all add dx because the children have not moved yet.
		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		// Recorded only after positioning, so the next dx is measured from here.
		mCurrentX = mNextX;
		if (!mScroller.isFinished()) {
			post(mRequestLayout);
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		// Gaps are measured from the current outer children; with none attached, both edges start
		// at 0.
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		int count = mAdapter.getCount();
		// Adds views while the shifted right edge is still inside the width. With width 480, edge
		// 400 and dx -30, 370 is below 480, so one more view is added.
		while (rightEdge + dx < getWidth() && mRightViewIndex < count) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (mRightViewIndex == count - 1) {
				// Reaching the last item fixes the scroll limit. mCurrentX 0, right edge 900 and
				// width 480 give mMaxX 420; a row shorter than the view gives 0.
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Adds earlier items until the left gap closes or position 0 is attached. Each one moves
		// mDisplayOffset left by its width, so positionItems places it before the old first child.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose right edge would sit at or left of 0 after the shift is removed. Its width
		// is added to mDisplayOffset so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// Children starting at or past the right edge are dropped from the end. mRightViewIndex
		// steps back so they are added again when scrolled into view.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// Children are placed edge to edge from the shifted offset, each at its measured size
			// below the top padding; left padding is not applied.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event even when a child handles it, so drags that start
		// on an item still scroll the row. The result is true if either one consumed the event.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
