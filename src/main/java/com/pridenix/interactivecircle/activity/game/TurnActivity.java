/*
 * Presents a hosted turntable game in a full-screen WebView, addressed with the stored account,
 * user id, channel and footer value. onCreate requests an untitled window, inflates the layout,
 * binds the WebView, and then configures and loads it. The WebViewClient finishes the activity
 * when a navigation hits the exit address exactly. After each finished page, when the part after a
 * "##" marker contains "fengxiang", it logs the value that follows the first "=".
 */
package com.pridenix.interactivecircle.activity.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.interactivecircle.config.Constants;
import com.pridenix.interactivecircle.dao.http.ConnectionUtil;
import com.pridenix.interactivecircle.util.TextUtil;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

/********************************************************
 * 大转盘</br>
 ********************************************************/
public class TurnActivity extends AbstractActivity {
	/**
	 * 玩游戏的webvew
	 */
	private WebView  webView;
	/**
	 * Evaluated when the instance is created, so preferences are read once for this activity.
	 */
	private String url="http://webplay.example/webgame/Turnplate/?username="
			+SharedPreferenceUtil.getUserAccount()
			+"&userid="+SharedPreferenceUtil.getUserId()
			+"&channel="+Constants.channelId
			+"&footurl="+ConnectionUtil.PARAMETER_GAME;

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isTemplate=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn);
        // initView binds webView first; without that, loadWeb would dereference a null field.
        initView();
        loadWeb(url);
    }
    
    private void initView(){
    	webView=(WebView)findViewById(R.id.turn_web);
    }
    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWeb(String url){
		try {
			WebSettings ws = webView.getSettings();
			ws.setDefaultTextEncodingName("utf-8");
			ws.setBlockNetworkImage(false);
			ws.setBlockNetworkLoads(false);
			ws.setPluginState(PluginState.ON);
			// With LOAD_NO_CACHE, every load is fetched from the network.
			ws.setCacheMode(ws.LOAD_NO_CACHE);
			ws.setJavaScriptEnabled(true);
			ws.setAllowFileAccess(true);
			webView.requestFocus();
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.getSettings().setBuiltInZoomControls(true);
			// 设置支持缩放
			webView.getSettings().setSupportZoom(true);
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Only the exact exit address finishes the activity and returns true; every
					// other address returns false and loads in the WebView.
					if (!"".equals(url)&&url.equals("http://funhub.example/")) {
						finish();
						return true;
					} else {
						return false;
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					webView.getSettings().setBlockNetworkImage(false);
					LogUtil.i(url+"========================");
					// When TextUtil.stringIsNotNull rejects the address, the callback does nothing
					// further, and the activity stays open.
					if(TextUtil.stringIsNotNull(url)){
						  if(url.contains("##")){
	                            // For an address ending in "##fengxiang=30&x=1", urlArray[1] is
	                            // "fengxiang=30&x=1". The text before the first "&" is
	                            // "fengxiang=30", and the part after its "=" gives golds the value
	                            // "30".
	                            String urlArray[]=url.split("##");
	                            String golds="";
	                            if(urlArray.length>0){
	                                LogUtil.i(urlArray[1]+"=============urlArray.length===========");
	                                String indexStr=urlArray[1];
	                                if(indexStr.contains("fengxiang")){
	                                    String goldStr=indexStr.split("&")[0];
	                                    // Without an "=", as in "fengxiang&x=1", the split yields
	                                    // one element and golds stays empty.
	                                    if(goldStr.split("=").length>1){
	                                        golds=goldStr.split("=")[1];
	                                    }
	                                    LogUtil.e(golds+"=============golds==========="+golds);
	                                }
	                            }
	                        }

						}
				   }
			});
		} catch (Exception e) {
			// Setup errors are only printed, and the activity remains open.
			e.printStackTrace();
		}
	}

    
    
    
    
    private void clearWebCache(Context context) {
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		clearWebCache(this);
	}
}
