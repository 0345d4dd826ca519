/*
 * A vertical container that lays out a header bar above its content children and a footer bar
 * below them, all shifted by mOffset. Pulling down at the top reveals the header, and pulling up
 * at the bottom reveals the footer. onInterceptTouchEvent and isRefreshViewScroll decide whether a
 * vertical drag belongs to this view. onTouchEvent turns the drag into half-speed offset changes
 * and updates the bar states. Releasing past a bar's full height holds that bar open and calls its
 * listener. It stays open until the caller invokes onHeaderRefreshComplete or
 * onFooterRefreshComplete, which reset the state and the offset.
 */
package com.pridenix.xinjiangtv.widget.refreshListview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：内容（ListView、GridView、ScrollView等）在顶部时下拉出现头部，松开后回调
 * OnHeaderRefreshListener；在底部时上拉出现底部，松开后回调OnFooterRefreshListener（没有更多数据时只提示不回调）。
 * 加载结束后调用onHeaderRefreshComplete/onFooterRefreshComplete收起。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Bar states (PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING) and pull directions (NONE,
	 * PULL_DOWN_STATE, PULL_UP_STATE) are separate sets. PULL_TO_REFRESH and PULL_UP_STATE share
	 * the value 2, but each field is compared only with constants from its own set.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int NONE = 0;
	private static final int PULL_DOWN_STATE = 1;
	private static final int PULL_UP_STATE = 2;

	private final LinearLayout mHeaderView;
	private final LinearLayout mFooterView;
	private final TextView mHeaderTextView;
	private final TextView mFooterTextView;
	private final ProgressBar mHeaderProgressBar;
	private final ProgressBar mFooterProgressBar;
	/**
	 * The minimum vertical travel from mDownY before a drag is claimed as a pull.
	 */
	private final int mTouchSlop;

	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Set when a drag is claimed. It is cleared on ACTION_DOWN and again when the gesture ends.
	 */
	private int mPullState = NONE;
	// 内容的偏移：下拉为正（露出头部），上拉为负（露出底部）
	private int mOffset = 0;
	/**
	 * mDownY anchors the touch-slop test for the whole gesture. mLastMotionY is the last y already
	 * applied to mOffset, so each move adds only its own distance.
	 */
	private float mDownY;
	private float mLastMotionY;
	private boolean enablePullTorefresh = true;
	private boolean enablePullLoadMoreDataStatus = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderProgressBar = new ProgressBar(context);
		mHeaderTextView = new TextView(context);
		mHeaderView = makeBar(context, mHeaderProgressBar, mHeaderTextView);
		mFooterProgressBar = new ProgressBar(context);
		mFooterTextView = new TextView(context);
		mFooterView = makeBar(context, mFooterProgressBar, mFooterTextView);
		// The bars are added in the constructor, before any children declared in layout XML.
		// contentViews filters the bars out, so child order does not affect content layout.
		addView(mHeaderView);
		addView(mFooterView);
		// Sets the initial texts and hides both progress bars.
		updateHeader();
		updateFooter();
	}

	private LinearLayout makeBar(Context context, ProgressBar progressBar, TextView textView) {
		float density = getResources().getDisplayMetrics().density;
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		// This minimum height is also the pull distance a bar needs before release starts loading.
		bar.setMinimumHeight((int) (60 * density));
		int size = (int) (24 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = (int) (10 * density);
		bar.addView(progressBar, params);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setTextSize(14);
		bar.addView(textView);
		return bar;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/** 是否允许下拉刷新 */
	public void setEnablePullTorefresh(boolean enable) {
		enablePullTorefresh = enable;
	}

	/** true：上拉加载更多；false：已经到底，没有更多数据 */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		enablePullLoadMoreDataStatus = enable;
		// Skipped while loading, because updateFooter would show the loading text anyway. The
		// flag's text appears at the next update.
		if (mFooterState != REFRESHING) {
			updateFooter();
		}
	}

	public boolean isEnablePullLoadMoreDataStatus() {
		return enablePullLoadMoreDataStatus;
	}

	/** 下拉刷新结束，收起头部 */
	public void onHeaderRefreshComplete() {
		mHeaderState = PULL_TO_REFRESH;
		updateHeader();
		// Collapses only when the header side is open, so finishing a header refresh does not
		// close an open footer.
		if (mOffset > 0) {
			setOffset(0);
		}
	}

	/** 加载更多结束，收起底部 */
	public void onFooterRefreshComplete() {
		mFooterState = PULL_TO_REFRESH;
		updateFooter();
		if (mOffset < 0) {
			setOffset(0);
		}
	}

	private void updateHeader() {
		mHeaderProgressBar.setVisibility(mHeaderState == REFRESHING ? View.VISIBLE : View.GONE);
		if (mHeaderState == REFRESHING) {
			mHeaderTextView.setText("正在刷新...");
		} else if (mHeaderState == RELEASE_TO_REFRESH) {
			mHeaderTextView.setText("松开后刷新");
		} else {
			mHeaderTextView.setText("下拉刷新");
		}
	}

	private void updateFooter() {
		mFooterProgressBar.setVisibility(mFooterState == REFRESHING ? View.VISIBLE : View.GONE);
		if (mFooterState == REFRESHING) {
			mFooterTextView.setText("正在加载更多...");
		} else if (!enablePullLoadMoreDataStatus) {
			mFooterTextView.setText("已经到底了，没有更多数据");
		} else if (mFooterState == RELEASE_TO_REFRESH) {
			mFooterTextView.setText("松开后加载更多");
		} else {
			mFooterTextView.setText("上拉加载更多");
		}
	}

	private void setOffset(int offset) {
		// Relays out only on a real change. onLayout reads mOffset to move the header, the content
		// and the footer together.
		if (mOffset != offset) {
			mOffset = offset;
			requestLayout();
			invalidate();
		}
	}

	private List<View> contentViews() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Skips both bars and any GONE child. What remains is the content stack that measure
			// and layout work on.
			if (child != mHeaderView && child != mFooterView && child.getVisibility() != View.GONE) {
				views.add(child);
			}
		}
		return views;
	}

	// 可滚动的内容：AdapterView、ScrollView，找不到时取第一个
	private View scrollTarget() {
		List<View> views = contentViews();
		for (View v : views) {
			// AbsListView covers ListView and GridView. The first of these found is the one whose
			// scroll limits are tested.
			if (v instanceof AbsListView || v instanceof ScrollView) {
				return v;
			}
		}
		return views.isEmpty() ? null : views.get(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int used = 0;
		int maxWidth = 0;
		for (View child : contentViews()) {
			// Stacks the content like a vertical LinearLayout: each child is measured with the
			// height already used by the children above it.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, used);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
		}
		// The bars are measured at their natural height and are not counted in this view's own
		// height, because they sit outside the visible area until pulled in.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChild(mHeaderView, widthMeasureSpec, unspecified);
		measureChild(mFooterView, widthMeasureSpec, unspecified);
		setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(used + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		// With mOffset 0, the header sits just above the top edge and the footer just below the
		// content. For example, with mOffset 90 and a 90 px header, the header occupies 0..90 and
		// the content starts at 90.
		int y = getPaddingTop() + mOffset;
		mHeaderView.layout(left, y - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), y);
		for (View child : contentViews()) {
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			y += lp.topMargin;
			child.layout(left + lp.leftMargin, y, left + lp.leftMargin + child.getMeasuredWidth(),
					y + child.getMeasuredHeight());
			y += child.getMeasuredHeight() + lp.bottomMargin;
		}
		mFooterView.layout(left, y, left + mFooterView.getMeasuredWidth(), y + mFooterView.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mLastMotionY = mDownY;
			// Each new gesture starts unclaimed.
			mPullState = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true claims the drag: the child gets ACTION_CANCEL and later moves go to
			// onTouchEvent. mLastMotionY is reset here, so the slop distance is not added to the
			// offset.
			if (isRefreshViewScroll(e.getY() - mDownY)) {
				mLastMotionY = e.getY();
				return true;
			}
			break;
		}
		return false;
	}

	// 判断这次滑动是否由本控件处理（下拉刷新或上拉加载）
	private boolean isRefreshViewScroll(float deltaY) {
		// No new pull starts while either side is loading, or for movement below the touch slop.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		View target = scrollTarget();
		// A downward pull needs refresh enabled, a header listener, and content that cannot scroll
		// further up (or no content at all).
		if (deltaY > 0 && enablePullTorefresh && mOnHeaderRefreshListener != null
				&& (target == null || !target.canScrollVertically(-1))) {
			mPullState = PULL_DOWN_STATE;
			return true;
		}
		// An upward pull needs a footer listener and content that is already at its bottom.
		// enablePullLoadMoreDataStatus is not checked here, so the footer can still be pulled out
		// showing its no-more-data text.
		if (deltaY < 0 && mOnFooterRefreshListener != null && (target == null || !target.canScrollVertically(1))) {
			mPullState = PULL_UP_STATE;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mLastMotionY = mDownY;
			mPullState = NONE;
			// A DOWN arrives here only when no child consumed it. Returning true still delivers
			// the rest of the gesture to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == NONE) {
				// The same claim test as in onInterceptTouchEvent, for gestures that no child
				// took.
				if (!isRefreshViewScroll(e.getY() - mDownY)) {
					return true;
				}
				mLastMotionY = e.getY();
			}
			// 阻尼：手指移动的一半
			int delta = (int) ((e.getY() - mLastMotionY) / 2);
			// For example, a 30 px finger move changes mOffset by 15. The int cast drops fractions
			// toward zero.
			mLastMotionY = e.getY();
			if (mPullState == PULL_DOWN_STATE) {
				// Clamped at 0, so reversing a pull-down past its start cannot turn into a
				// pull-up. The header switches to release once it is fully shown, for example
				// offset 90 against a 90 px header.
				setOffset(Math.max(0, mOffset + delta));
				mHeaderState = mOffset >= mHeaderView.getMeasuredHeight() ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
				updateHeader();
			} else if (mPullState == PULL_UP_STATE) {
				// Mirrors the header case with a negative offset. An offset of −90 against a 90 px
				// footer means release.
				setOffset(Math.min(0, mOffset + delta));
				mFooterState = -mOffset >= mFooterView.getMeasuredHeight() ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
				updateFooter();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture always collapses. Only a real finger lift can start a load.
			boolean release = e.getActionMasked() == MotionEvent.ACTION_UP;
			if (mPullState == PULL_DOWN_STATE) {
				if (release && mHeaderState == RELEASE_TO_REFRESH) {
					headerRefreshing();
				} else {
					onHeaderRefreshComplete();
				}
			} else if (mPullState == PULL_UP_STATE) {
				// When there is no more data, the release collapses the footer and no listener is
				// called.
				if (release && mFooterState == RELEASE_TO_REFRESH && enablePullLoadMoreDataStatus) {
					footerRefreshing();
				} else {
					onFooterRefreshComplete();
				}
			}
			mPullState = NONE;
			return true;
		}
		return super.onTouchEvent(e);
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		updateHeader();
		// Holds the header fully open while loading. The listener runs only after the state and
		// offset are set, so it can finish at once.
		setOffset(mHeaderView.getMeasuredHeight());
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		updateFooter();
		// A negative offset equal to the footer height keeps the footer fully in view during
		// loading.
		setOffset(-mFooterView.getMeasuredHeight());
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}
}
