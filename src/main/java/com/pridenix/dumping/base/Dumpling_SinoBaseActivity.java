/*
 * Base page that places each subclass layout inside a shared title-bar template and passes clicks
 * through a debounce. Its onCreate must run first: it inflates the template and finds mMainBody,
 * which the overridden setContentView needs in order to add the subclass layout. Subclasses
 * register this class as their click listener and receive accepted clicks in onAntiViolence.
 */
package com.pridenix.dumping.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.dumping.R;

/**
 * 包饺子页面基类: 标题栏模板; 点击经防连点后交给 onAntiViolence
 */
public abstract class Dumpling_SinoBaseActivity extends Activity implements View.OnClickListener {
	/** 两次点击的最短间隔(毫秒) */
	private static final long CLICK_INTERVAL = 500;
	/**
	 * Time of the last accepted click; 0 means there has been none yet.
	 */
	private long lastClickTime;

	protected ImageView mTemplateLeftImg;
	protected TextView mTemplateTitleText;
	protected TextView mTemplateRightText;
	protected ImageView mTemplateRightImg;
	protected ViewGroup mMainBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is set, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Calls super to bypass the override below, which needs mMainBody before it exists.
		super.setContentView(R.layout.dumpling_pridenix_template);
		mTemplateLeftImg = (ImageView) findViewById(R.id.title_left_btn_img);
		mTemplateTitleText = (TextView) findViewById(R.id.title_middle_text);
		mTemplateRightText = (TextView) findViewById(R.id.title_right_text);
		mTemplateRightImg = (ImageView) findViewById(R.id.title_right_btn_img);
		mMainBody = (ViewGroup) findViewById(R.id.dumpling_view_mainBody);
		// The back image finishes the page directly, without the debounce.
		mTemplateLeftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContentView(int layoutResID) {
		// Clears the old body first, so a second call swaps layouts instead of stacking them.
		mMainBody.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, mMainBody, true);
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// A click closer than CLICK_INTERVAL to the last accepted one is dropped. With clicks at
		// 1000 and 1300 ms, the second is ignored; one at 1600 ms passes, because dropped clicks
		// do not move lastClickTime.
		if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
			return;
		}
		lastClickTime = now;
		onAntiViolence(v);
	}

	/** 防连点后的点击处理 */
	public abstract void onAntiViolence(View v);

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void goIntent(Class<?> toClsActivity) {
		goIntent(toClsActivity, null);
	}

	public void goIntent(Class<?> toClsActivity, Bundle bundle) {
		Intent intent = new Intent(this, toClsActivity);
		// With a null bundle, the activity starts with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
