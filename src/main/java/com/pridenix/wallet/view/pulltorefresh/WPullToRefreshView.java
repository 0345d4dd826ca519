/*
 * Drives pull-to-refresh by moving one value, the header's top margin, in a vertical LinearLayout
 * holding the header, the inflated children and the footer. At minus the header height only the
 * content shows; raising the margin toward 0 reveals the header above. Lowering it to minus header
 * plus footer height shifts everything up to reveal the footer below. onInterceptTouchEvent takes
 * over a drag once the AdapterView is at its top or bottom. onTouchEvent moves the margin by half
 * the drag and, on release, either snaps back or enters REFRESHING and calls the listener. The
 * owner must then call onHeaderRefreshComplete or onFooterRefreshComplete, or no new pull is
 * accepted.
 */
package com.pridenix.wallet.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多. 内容为其中的一个AdapterView(高度占满); 头部在上方隐藏, 尾部在下方隐藏
 */
public class WPullToRefreshView extends LinearLayout {
	/**
	 * Header and footer each go from PULL_TO_REFRESH to RELEASE_TO_REFRESH past their threshold,
	 * then stay in REFRESHING until the matching complete call.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * mPullState holds one of these two; as an int field it starts at 0, PULL_UP_STATE, until the
	 * first intercepted drag sets it.
	 */
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	private TextView mHeaderView;
	private TextView mFooterView;
	private AdapterView<?> mAdapterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState;
	/**
	 * Raw screen Y, so it is unaffected by this layout shifting as the margin changes.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	private boolean enablePullLoadMoreData = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public WPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Example: at density 2 the header and footer are each 100 px, so the footer is fully
		// shown at a margin of -200.
		mHeaderViewHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mFooterViewHeight = mHeaderViewHeight;
		mHeaderView = newStateView("下拉刷新");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	private TextView newStateView(String text) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xff666666);
		view.setText(text);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = newStateView("上拉加载更多");
		// Added after inflation, so it sits below the XML children; until then the footer field is
		// null, hence the check in onFooterRefreshComplete.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded on down but not updated on move here, so the first move reaching
			// onTouchEvent is measured from the down point.
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// Drags within the touch slop, and drags the list can still scroll, stay with the
			// children.
			if (Math.abs(deltaY) > mTouchSlop && isRefreshViewScroll(deltaY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While either refresh runs, drags reaching this view are swallowed without moving
		// anything.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				// Example with a 100 px header: a release at margin 8 snaps to 0 and refreshes; a
				// release at -30 slides back to -100.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				// Example with 100 px header and footer: a release at -200 or lower loads more; a
				// release at -150 returns to -100.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			break;
		}
		return true;
	}

	/** 列表在顶部且下拉, 或在底部且上拉时由本控件处理 */
	private boolean isRefreshViewScroll(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mAdapterView == null) {
			return false;
		}
		View first = mAdapterView.getChildAt(0);
		if (deltaY > 0) {
			// An empty list, with no first child, also counts as being at the top.
			if (first == null || (mAdapterView.getFirstVisiblePosition() == 0 && first.getTop() >= mAdapterView.getPaddingTop())) {
				mPullState = PULL_DOWN_STATE;
				return true;
			}
		} else if (deltaY < 0 && enablePullLoadMoreData) {
			// A pull-up needs a last child whose row is the adapter's final item and lies fully
			// inside the list; it is refused while load-more is disabled.
			View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			if (last != null && mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& last.getBottom() <= mAdapterView.getHeight()) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The RELEASE check keeps the text from being reset on every move; a margin of exactly
		// minus the header height changes nothing.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderView.setText("松开后刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
			mHeaderView.setText("下拉刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
			mFooterView.setText("松开后加载");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight) {
			mFooterView.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/** 拖动距离的一半作为头部位移 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// Example: a margin of -100 and a 30 px move down give -85.
		float newTopMargin = params.topMargin + deltaY * 0.5f;
		// During a pull-up, a downward move stops at the hidden position instead of bringing the
		// header back.
		if (deltaY > 0 && mPullState == PULL_UP_STATE && Math.abs(params.topMargin) <= mHeaderViewHeight) {
			return params.topMargin;
		}
		// During a pull-down, an upward move stops at the hidden position instead of going on to
		// reveal the footer.
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= mHeaderViewHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		return params.topMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterView.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 下拉刷新结束 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderView.setText("下拉刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 加载更多结束 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		if (mFooterView != null) {
			// The text follows the flag set through setEnablePullLoadMoreDataStatus, so set the
			// flag before this call to show the no-more text.
			mFooterView.setText(enablePullLoadMoreData ? "上拉加载更多" : "没有更多数据了");
		}
		mFooterState = PULL_TO_REFRESH;
	}

	/** 是否还能上拉加载更多 */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		// Only pull-up is affected; the footer text changes at the next onFooterRefreshComplete.
		enablePullLoadMoreData = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(WPullToRefreshView view);
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(WPullToRefreshView view);
	}
}
