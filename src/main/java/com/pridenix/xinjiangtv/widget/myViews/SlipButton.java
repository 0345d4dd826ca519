/*
 * Draws an on/off switch as a rounded track with a white thumb, and changes state on a tap or a
 * horizontal drag. onTouchEvent records a drag in onSlip and nowX. onDraw places the thumb from
 * those fields, or from nowChoose when there is no drag. changeTo stores the result and calls the
 * listener only when the state really differs, while setCheck sets nowChoose directly and calls
 * nothing.
 */
package com.pridenix.xinjiangtv.widget.myViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击或左右滑动切换开/关，切换后通知OnChangedListener；setCheck只改显示不通知
 */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private static final int COLOR_ON = Color.parseColor("#4CD964");
	private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

	private boolean nowChoose = false;// 当前开关状态
	private boolean onSlip = false;// 是否正在滑动
	/**
	 * downX is where the finger went down and is used only for the drag threshold. nowX is the
	 * thumb centre during a drag, clamped later in onDraw.
	 */
	private float downX, nowX;
	private OnChangedListener changedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		changedListener = listener;
	}

	public void setCheck(boolean isChecked) {
		nowChoose = isChecked;
		onSlip = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 52×30 dp, for example 156×90 px at density 3. resolveSize lets an
		// EXACTLY spec, or a smaller AT_MOST spec, override it.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The thumb centre runs from h/2 to w−h/2, so the circle stays inside the rounded ends.
		// For example, w=156 and h=90 give a range of 45..111 and a radius of 45−6=39.
		float pad = h / 15f;
		float thumbR = h / 2f - pad;
		float minX = h / 2f;
		float maxX = w - h / 2f;
		float thumbX;
		if (onSlip) {
			thumbX = Math.max(minX, Math.min(maxX, nowX));
		} else {
			thumbX = nowChoose ? maxX : minX;
		}
		// The track colour follows the thumb rather than nowChoose, so during a drag it turns
		// green as soon as the thumb passes the middle.
		paint.setColor(thumbX > w / 2f ? COLOR_ON : COLOR_OFF);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(thumbX, h / 2f, thumbR, paint);
	}

	// 点击切换
	@Override
	public boolean performClick() {
		// The state flips before super.performClick runs, so any OnClickListener already sees the
		// new state.
		changeTo(!nowChoose);
		return super.performClick();
	}

	private void changeTo(boolean choose) {
		boolean lastChoose = nowChoose;
		nowChoose = choose;
		invalidate();
		if (changedListener != null && lastChoose != nowChoose) {
			changedListener.OnChanged(nowChoose);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled switch returns false, so it does not take the gesture.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			nowX = nowChoose ? getWidth() - getHeight() / 2f : getHeight() / 2f;
			if (getParent() != null) {
				// Stops a scrolling parent from intercepting the gesture, so horizontal drags keep
				// reaching this view.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move becomes a drag only after the finger travels more than a quarter of the
			// height (22.5 px at h=90). Once dragging, every move updates nowX.
			if (onSlip || Math.abs(event.getX() - downX) > getHeight() / 4f) {
				onSlip = true;
				nowX = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (onSlip) {
				onSlip = false;
				// A drag is decided only by where the finger lifts: at or past the middle means
				// on, whatever the starting state was.
				changeTo(event.getX() >= getWidth() / 2f);
			} else {
				// With no drag the gesture counts as a tap, which toggles through performClick.
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onSlip = false;
			break;
		}
		// Redraws after every event. Returning true keeps the rest of the gesture coming to this
		// view.
		invalidate();
		return true;
	}
}
