/*
 * Shows the finished-dumpling screen, lets the user share it to QQ or WeChat, and then sends them
 * to Dumpling_MainActivity. init builds the share link and texts from the cached
 * Dumpling_SinoConfig.sMakeShare. If that cache is null, it shows a toast and goes to the main
 * activity instead. Opening the share popup sets goMainActivity, so the next onResume also goes to
 * the main activity. Both the back key and the title's left image open a cancel dialog.
 */
package com.pridenix.dumping.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pridenix.dumping.R;
import com.pridenix.dumping.base.Dumpling_ShareAbstractActivity;
import com.pridenix.dumping.base.Dumpling_SinoConfig;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.util.Dumpling_HttpMethodSet;
import com.pridenix.dumping.view.Dumpling_CancelSendDumplingsDialog;
import com.pridenix.dumping.view.Dumpling_QQWXShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 包饺子分享页面
 */
public class Dumpling_DumplingsShareActivity extends Dumpling_ShareAbstractActivity {

	/**
	 * Read from the "paySuccessId" extra; it is put into the share link and passed to changeStatus
	 * after a share.
	 */
	private String pannikinId;// 饺子ID
	private Button sendDumplings;

	private String shareContent, shareUrl,shareTitle,sharePicUrl;
	private Dumpling_QQWXShare qqwxShare;
	private RelativeLayout relativeLayout;
	/**
	 * Set only once the share popup has opened, so it is resuming after that which leaves this
	 * screen.
	 */
	private boolean goMainActivity = false;
	private Dumpling_CancelSendDumplingsDialog cancelDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dumpling_activity_dumplings_complete);
		init();
		pannikinId = getIntent().getStringExtra("paySuccessId");
		mTemplateRightImg.setVisibility(View.GONE);
		mTemplateRightText.setVisibility(View.GONE);
		relativeLayout = (RelativeLayout) findViewById(R.id.rl_dumpling_send_dumplings);
		findViewById(R.id.title_right_btn_share).setVisibility(View.GONE);
		mTemplateTitleText.setText("包饺子");
		sendDumplings = (Button) findViewById(R.id.btn_send_dumplings);
		sendDumplings.setOnClickListener(this);
		
		mTemplateLeftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		
	}
	private void init(){
		pannikinId = getIntent().getStringExtra("paySuccessId");
    	if(Dumpling_SinoConfig.sMakeShare == null){
    		showToast("访问网络失败，请稍后再试");
    		goIntent(Dumpling_MainActivity.class);
    	} else {
    		// For example, url "host/s", user name "abc" and id "7" give
    		// "host/s?name=abc&productCode=XN01_XJTV_XJYH&pannikin_id=7".
    		shareUrl = Dumpling_SinoConfig.sMakeShare.getResultList().getUrl()+"?name="+Dumpling_SinoConstans.USER_NAME+"&productCode="+"XN01_XJTV_XJYH"
    				+"&pannikin_id="+pannikinId;
    		shareContent = Dumpling_SinoConfig.sMakeShare.getResultList().getContent();
    		shareTitle = Dumpling_SinoConfig.sMakeShare.getResultList().getTitle();
    		sharePicUrl = Dumpling_SinoConfig.sMakeShare.getResultList().getPicurl();
    		if(!shareUrl.contains("http://")) shareUrl = "http://"+shareUrl;
    		// Created only in this branch, so it stays null when the cache was missing; onDestroy
    		// checks for that.
    		qqwxShare = new Dumpling_QQWXShare(this);
    	}
	}
	
	/***
     * 按返回键时弹出取消发送对话框
     * */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		showDialog();
        }
    	// The key event is still handed to super after the dialog is shown.
    	return super.onKeyDown(keyCode, event);
	}
    private void showDialog(){
    	// The dialog is built once and then reused, and the isShowing check keeps a second tap
    	// from showing it again.
    	if (cancelDialog == null) cancelDialog = new Dumpling_CancelSendDumplingsDialog(this);
        if (!cancelDialog.isShowing()){
        	cancelDialog.show();
        }
    }
    
    
	@Override
	public void onAntiViolence(View v) {
		switch (v.getId()) {
		case R.id.btn_send_dumplings:
			// With the cache still missing, this tap does not share; it only shows a toast and
			// asks for the share content again.
			if(Dumpling_SinoConfig.sMakeShare == null){
		    	showToast("网络不好，请稍后再试");
		    	Dumpling_HttpMethodSet.getShareContent(this, "10004", "", "", "", "");
			} else {
				qqwxShare.onShare(relativeLayout, new QQWXShareListener());
				goMainActivity = true;
			}
			;break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(goMainActivity) goIntent(Dumpling_MainActivity.class);
	}

	/**
	 * Both callbacks run the same steps and differ only in the SHARE_MEDIA target: share, report
	 * the dumpling id, and close the popup.
	 */
	class QQWXShareListener implements Dumpling_QQWXShare.Dumpling_ShareListener {
		@Override
		public void qqShare() {
			setShare(shareContent,shareTitle,SHARE_MEDIA.QQ,shareUrl,0,sharePicUrl);
			Dumpling_HttpMethodSet.changeStatus(Dumpling_DumplingsShareActivity.this,pannikinId);
			qqwxShare.sharePopDismiss();
		}

		@Override
		public void wxShare() {
			setShare(shareContent,shareTitle,SHARE_MEDIA.WEIXIN,shareUrl,0,sharePicUrl);
			Dumpling_HttpMethodSet.changeStatus(Dumpling_DumplingsShareActivity.this,pannikinId);
			qqwxShare.sharePopDismiss();
		}
		
	}

	@Override
	protected void shareSuccess() {
		goIntent(Dumpling_MainActivity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (qqwxShare != null) {
			qqwxShare.sharePopDismiss();
		}
	}
}
