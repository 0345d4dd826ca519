/*
 * Confirmation dialog shown over the sharing page: both buttons close it, and only cancelBtn also
 * opens Dumpling_MainActivity and finishes the host activity.
 */
package com.pridenix.dumping.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pridenix.dumping.R;
import com.pridenix.dumping.activity.Dumpling_MainActivity;

/**
 * 放弃送出饺子的确认框: 放弃则回到包饺子首页, 否则留在分享页
 */
public class Dumpling_CancelSendDumplingsDialog extends Dialog implements View.OnClickListener {
	private Activity activity;

	public Dumpling_CancelSendDumplingsDialog(Activity activity) {
		super(activity, R.style.dialog);
		this.activity = activity;
		setContentView(R.layout.dumpling_dialog_cancel_send);
		findViewById(R.id.cancelBtn).setOnClickListener(this);
		findViewById(R.id.btn_resend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the dialog is not left showing over a finishing activity.
		dismiss();
		if (v.getId() == R.id.cancelBtn) {
			// The main page starts before the host finishes.
			activity.startActivity(new Intent(activity, Dumpling_MainActivity.class));
			activity.finish();
		}
	}
}
