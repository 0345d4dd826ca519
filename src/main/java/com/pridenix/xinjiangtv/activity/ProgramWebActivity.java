/*
 * Shows a program web page whose address comes from the "WEBURL" extra, with JavaScript, plugins
 * and zoom turned on and file access turned off. The WebViewClient loads every link inside this
 * same view instead of handing it elsewhere.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.xinjiangtv.R;

/**
 * 加载节目网页 此activity未启用在webview里下载apk的功能
 */
public class ProgramWebActivity extends AbstractActivity {

	private WebView progWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_web);
		templateButtonRight.setVisibility(View.GONE);
		progWebView = (WebView) findViewById(R.id.program_web);
		WebSettings ws = progWebView.getSettings();
		ws.setDefaultTextEncodingName("utf-8");
		ws.setBlockNetworkImage(false);
		ws.setBlockNetworkLoads(false);
		ws.setPluginState(PluginState.ON);
		ws.setAllowFileAccess(false);
		ws.setJavaScriptEnabled(true);
		progWebView.requestFocus();
		progWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		progWebView.getSettings().setBuiltInZoomControls(true);
		progWebView.getSettings().setSupportZoom(true);
		progWebView.loadUrl(getIntent().getStringExtra("WEBURL"));
		WebViewClient client = new WebViewClient() {
			// webView接管Url加载
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				progWebView.loadUrl(url);
				// Returning true tells WebView that this method has handled the link, since it has
				// already loaded the link in this view.
				return true;
			}

		};
		progWebView.setWebViewClient(client);
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// WebView开始下载时调用此方法
			Uri uri = Uri.parse(url);
			// Lets whichever app handles ACTION_VIEW for the download address take it over, rather
			// than downloading inside this WebView.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent); // 开启系统默认的浏览器去下载文件
		}
	}
}
