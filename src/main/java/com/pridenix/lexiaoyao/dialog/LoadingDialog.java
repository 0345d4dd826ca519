/*
 * Shows a loading box in the dialog style with a message chosen by the caller.
 */
package com.pridenix.lexiaoyao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

/**
 * 加载中等待框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context, R.style.dialog);
		setContentView(R.layout.view_tips_loading);
		TextView text = (TextView) findViewById(R.id.tips_loading_msg);
		text.setText(message);
		// Outside touches don't close it; back still can, since cancelable keeps its Dialog
		// default.
		setCanceledOnTouchOutside(false);
	}
}
