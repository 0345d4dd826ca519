/*
 * Shows one result passed in the "captureResult" extra. onCreate reads the extra before calling
 * init, so the result view receives the text. setHistoryType then picks a URL or text title and
 * the matching buttons. Finally setOnClick wires up copy, and for URLs a visit button that
 * forwards the same extra to QrUrlResultActivity.
 */
package com.pridenix.xinjiangtv.qr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.ValidUtil;

/**
 * 类描述：开始显示文本扫描的结果内容
 */
public class QrStrResultActivity extends AbstractActivity {

	/**显示内容*/
	private TextView result;
	/**复制文字*/
	private TextView copy;
	/**分享文字*/
	private TextView share;
	/**访问网址*/
	private TextView visitUrl;
	/**结果内容*/
	private String resultStr;
	
	
	/**
	 * <p>标题：QrStrResultActivity</>
	 * <p>内容：扫描结果界面的初始化</p>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_str_result);
		templateButtonRight.setVisibility(View.GONE);
		Intent intent = getIntent();
		// Must be read before init, which puts this string into the result view.
		resultStr = intent.getStringExtra("captureResult");
		init();
		setHistoryType (resultStr);
		setOnClick();
	}
	/** 根据结果内容设置标题和按钮 */
	@SuppressLint("NewApi")
	private void setHistoryType (String resultStr) {
		// When TextUtil.stringIsNull holds for ValidUtil.validUrl's result, the content is treated
		// as a URL and the visit button is shown. Otherwise it is labelled as text, the visit
		// button is hidden and the copy button takes the orange style.
		if (TextUtil.stringIsNull(ValidUtil.validUrl(resultStr))) {
			titleView.setText(R.string.qr_history_url);
			visitUrl.setVisibility(View.VISIBLE);
		}else {
			titleView.setText(R.string.qr_history_text);
			visitUrl.setVisibility(View.GONE);
			copy.setBackgroundResource(R.drawable.qr_history_orange_selector);
			copy.setTop(20);
		}
	}
	
	/**
	 * <p>标题：setOnClick</>
	 * <p>内容：点击事件</p>
	 * </p>
	 */
	private void setOnClick () {
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the whole result string, then confirms with a short toast.
				TextUtil.copy(resultStr, getApplicationContext());
				showShortToastMessage(getResources().getString(R.string.qr_text_copy_success));
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		visitUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the same string on under the same extra key that this activity reads.
				Intent intent = new Intent (getApplicationContext(), QrUrlResultActivity.class);
				intent.putExtra("captureResult", resultStr);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * <p>标题：init</>
	 * <p>内容：初始化</p>
	 * </p>
	 */
	private void init () {
		result = (TextView) findViewById(R.id.result_content);
		copy = (TextView) findViewById(R.id.copy_text_btn);
		share = (TextView) findViewById(R.id.share_btn);
		visitUrl = (TextView) findViewById(R.id.visit_url_btn);
		result.setText(resultStr);
	}
}
