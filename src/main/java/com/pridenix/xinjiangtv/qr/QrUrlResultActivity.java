/*
 * Shows a scanned address in an embedded WebView. onCreate sets up the page, reads the address
 * from the launching Intent, normalizes it and loads it. onKeyDown lets Back walk the WebView's
 * history before leaving the screen.
 */
package com.pridenix.xinjiangtv.qr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;

/**
 * 打开扫描得到的网址（extra "captureResult"）
 */
public class QrUrlResultActivity extends AbstractActivity {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_url_result);
		titleView.setText("网址");
		templateButtonRight.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.qr_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Loading the URL here and returning true keeps link taps inside this WebView instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("captureResult");
		// A null or empty extra shows a message and returns before anything loads.
		if (TextUtils.isEmpty(url)) {
			showBodyInfo("网址为空");
			return;
		}
		url = url.trim();
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops one WebView history entry when it can; only at the first page does it fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
