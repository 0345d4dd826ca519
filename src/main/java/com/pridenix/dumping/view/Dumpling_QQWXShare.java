/*
 * Bottom popup that offers QQ and WeChat. onShare builds the PopupWindow once and reuses it, and
 * each choice goes to the listener from the latest onShare call. Choosing a platform leaves the
 * popup open; the caller closes it with sharePopDismiss.
 */
package com.pridenix.dumping.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pridenix.dumping.R;

/**
 * 底部弹出的分享选择(QQ、微信)
 */
public class Dumpling_QQWXShare implements View.OnClickListener {
	private Activity activity;
	private PopupWindow sharePop;
	private Dumpling_ShareListener listener;

	public interface Dumpling_ShareListener {
		void qqShare();

		void wxShare();
	}

	public Dumpling_QQWXShare(Activity activity) {
		this.activity = activity;
	}

	/** 在parent底部弹出分享选择 */
	public void onShare(View parent, Dumpling_ShareListener listener) {
		// Replaced on every call, so the newest caller receives the choice.
		this.listener = listener;
		if (sharePop == null) {
			View view = LayoutInflater.from(activity).inflate(R.layout.dumpling_qq_wx_share, null);
			view.findViewById(R.id.cash_share_qq).setOnClickListener(this);
			view.findViewById(R.id.cash_share_wx).setOnClickListener(this);
			view.findViewById(R.id.cancel).setOnClickListener(this);
			// The last argument makes the popup focusable, so it takes key events such as back.
			sharePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background, transparent here, lets a touch outside dismiss the popup on older
			// Android versions.
			sharePop.setBackgroundDrawable(new ColorDrawable(0));
			sharePop.setOutsideTouchable(true);
		}
		// Avoids showing it again while it is already visible.
		if (!sharePop.isShowing()) {
			sharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	public void sharePopDismiss() {
		if (sharePop != null && sharePop.isShowing()) {
			sharePop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cash_share_qq) {
			// With no listener, the tap is ignored and the popup stays open.
			if (listener != null) {
				listener.qqShare();
			}
		} else if (id == R.id.cash_share_wx) {
			if (listener != null) {
				listener.wxShare();
			}
		} else if (id == R.id.cancel) {
			sharePopDismiss();
		}
	}
}
