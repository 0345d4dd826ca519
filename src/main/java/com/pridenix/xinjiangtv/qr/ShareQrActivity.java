/*
 * Shows the share screen from the qr_share layout, sets its title and hides the inherited right
 * template button. init must run after setContentView, because it looks up share_title in that
 * layout.
 */
package com.pridenix.xinjiangtv.qr;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;

public class ShareQrActivity extends AbstractActivity {	
	/**分享给好友*/
	private TextView share;
	/**
	 * <p>标题：ShareQrActivity</>
	 * <p>内容：分享界面的初始化</p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_share);
		init();
	}
	
	/**
	 * <p>标题：init</>
	 * <p>内容：初始化</p>
	 * </p>
	 */
	private void init () {
		titleView.setText(R.string.qr_share_title);
		templateButtonRight.setVisibility(View.GONE);
		share = (TextView) findViewById(R.id.share_title);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
