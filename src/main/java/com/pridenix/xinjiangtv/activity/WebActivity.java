/*
 * Shows the web page named by the "url" extra in a WebView with JavaScript on and keeps every
 * followed link inside that view. When a page finishes loading, its title goes into the header,
 * and a progress bar tracks loading. The back key steps back through the WebView history before it
 * leaves the activity.
 */
package com.pridenix.xinjiangtv.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pridenix.xinjiangtv.R;

/**
 * 显示网页：extra "url"
 */
public class WebActivity extends AbstractActivity {

	private WebView webView;
	private ProgressBar progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		titleView.setText("详情");
		templateButtonRight.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A title equal to the URL is skipped, so the header keeps "详情" for pages without
				// a real title.
				if (view.getTitle() != null && !view.getTitle().equals(url)) {
					titleView.setText(view.getTitle());
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar hides once progress reaches 100 and shows again while a later page loads
				// below 100.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		String url = getIntent().getStringExtra("url");
		// A null or blank URL shows a message in the body and loads nothing.
		if (url == null || url.trim().length() == 0) {
			showBodyInfo("网页地址为空");
			return;
		}
		url = url.trim();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
