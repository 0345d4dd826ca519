/*
 * Builds a two-button dialog whose title and message lines hide when their text is empty. A click
 * closes it first, then reaches the context only if that context implements the listener;
 * otherwise the dialog just closes.
 */
package com.pridenix.sinostore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

/**
 * 两个按钮的对话框。context 需实现 ShopDialogStyle1Listener:
 * 第一个按钮回调 confirm(),第二个按钮回调 cancel()
 */
public class ShopDialogStyle2 extends Dialog implements View.OnClickListener {

	private ShopDialogStyle1Listener listener;

	public ShopDialogStyle2(Context context, String title, String message,
			String confirmText, String cancelText) {
		super(context, R.style.dialog);
		setContentView(R.layout.shop_dialogstyle2);
		if (context instanceof ShopDialogStyle1Listener) {
			listener = (ShopDialogStyle1Listener) context;
		}
		TextView titleView = (TextView) findViewById(R.id.dialog_title);
		TextView messageView = (TextView) findViewById(R.id.dialog_message);
		Button confirmBtn = (Button) findViewById(R.id.dialog_confirm);
		Button cancelBtn = (Button) findViewById(R.id.dialog_cancle);
		titleView.setText(title);
		// A null or empty title hides its line, and the message line follows the same rule.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		messageView.setText(message);
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		confirmBtn.setText(confirmText);
		cancelBtn.setText(cancelText);
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the dialog even when no listener is set or the callback throws.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.dialog_confirm) {
			listener.confirm();
		} else if (v.getId() == R.id.dialog_cancle) {
			listener.cancel();
		}
	}

	public interface ShopDialogStyle1Listener {
		/** 第一个按钮 */
		void confirm();

		/** 第二个按钮 */
		void cancel();
	}
}
