/*
 * Shows a single message in a title-less dialog; setMessage sets the text and returns the dialog
 * for chaining, and the OK button only dismisses it.
 */
package com.pridenix.xinjiangtv.activity.extend;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

/**
 * 显示一条提示信息的对话框，点"确定"关闭
 */
public class DialogOfToast extends Dialog {

	private TextView tvMessage;

	public DialogOfToast(Context context) {
		super(context);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_toast);
		tvMessage = (TextView) findViewById(R.id.tv_toast_message);
		Button btnOk = (Button) findViewById(R.id.btn_toast_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public DialogOfToast setMessage(String message) {
		tvMessage.setText(message);
		return this;
	}
}
