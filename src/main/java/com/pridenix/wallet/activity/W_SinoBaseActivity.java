/*
 * Sets up a shared title-bar template and redirects setContentView so each subclass layout lands
 * in the template's body. The back area finishes the page, while the right area and the retry view
 * call this class's onClick, which subclasses override.
 */
package com.pridenix.wallet.activity;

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

import com.pridenix.wallet.R;

/**
 * 钱包页面基类: 标题栏模板, 内容放在模板主体中; 加载失败时显示可点击重试的提示
 */
public class W_SinoBaseActivity extends Activity implements View.OnClickListener {
	protected View tv_statusbar_room;
	protected TextView mTemplateTitleText;
	protected View mRightLayout;
	protected ImageView mTemplateRightImg;
	protected ViewGroup mMainBody;
	protected View mNoDataView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must come before any content is set, as Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// super is needed here because the override below fills mMainBody, which does not exist
		// until this template is inflated.
		super.setContentView(R.layout.wallet_pridenix_wallet_template);
		tv_statusbar_room = findViewById(R.id.wallet_tv_statusbar_room);
		mTemplateTitleText = (TextView) findViewById(R.id.wallet_title_middle_tv);
		mRightLayout = findViewById(R.id.wallet_right_layout);
		mTemplateRightImg = (ImageView) findViewById(R.id.wallet_title_right_btn_img);
		mMainBody = (ViewGroup) findViewById(R.id.wallet_view_mainBody);
		mNoDataView = findViewById(R.id.wallet_noData);
		findViewById(R.id.wallet_left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRightLayout.setOnClickListener(this);
		mNoDataView.setOnClickListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Each call replaces the body's children; a subclass calling this before super.onCreate
		// finds mMainBody null.
		mMainBody.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, mMainBody, true);
	}

	@Override
	public void onClick(View v) {
	}

	public void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/** 加载失败时显示重试提示, 隐藏内容 */
	public void loadError(boolean isError) {
		// Content and retry view always get opposite visibility.
		mNoDataView.setVisibility(isError ? View.VISIBLE : View.GONE);
		mMainBody.setVisibility(isError ? View.GONE : View.VISIBLE);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void goIntent(Class<?> toClsActivity) {
		startActivity(new Intent(this, toClsActivity));
	}
}
