/*
 * Screen for entering a new delivery address: the area comes from the launching intent, the
 * detail, name and phone come from text fields, and the title bar's right button submits them.
 * saveAddress checks the inputs in order and stops at the first failure with a toast, then posts
 * them with por 1709 and the stored user code and id while a ProgressDialog is shown. The server's
 * code decides the outcome: 0 closes the screen, 11 reports the address limit, and other codes go
 * to otherLogin first.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.utils.TextUtil;
import com.pridenix.sinostore.utils.ValidUtil;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

public class AddAddressActivity extends AbstractActivity {

	private RelativeLayout rlAddress;
	private TextView address;
	private EditText customerName;
	private EditText phoneNum;
	private EditText specificAddress;
	/**
	 * Area text from the launching intent's "address" extra; this field is what gets handed to the
	 * area picker, while saveAddress reads the area from the TextView instead.
	 */
	String strAddress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("添加收货地址");
		templateButtonRight.setText("保存");
		templateButtonRight.setBackgroundResource(0);
		setContentView(R.layout.shop_activity_addaddress_layout);
		initView();
		getData();

	}

	private void getData() {
		strAddress = getIntent().getStringExtra("address");
		if (strAddress != null) {
			address.setText(strAddress);
		}
	}

	private void initView() {
		rlAddress = (RelativeLayout) findViewById(R.id.rl_id3);
		address = (TextView) findViewById(R.id.address);
		specificAddress = (EditText) findViewById(R.id.specificAddress);
		customerName = (EditText) findViewById(R.id.customerName);
		phoneNum = (EditText) findViewById(R.id.phoneNum);

		templateButtonRight.setOnClickListener(clickListener);
		rlAddress.setOnClickListener(clickListener);
	}

	private void saveAddress() {
		String strAddress = address.getText().toString().trim();
		String strSpecifiAddress = specificAddress.getText().toString().trim();
		String strCustomerName = customerName.getText().toString().trim();
		String strPhoneNum = phoneNum.getText().toString().trim();
		String strAddressMsg = ValidUtil.validAddress(strSpecifiAddress);
		// A non-empty message from the validator means the check failed, and that message is what
		// the user sees.
		if (TextUtil.stringIsNotNull(strAddressMsg)) {
			showShortToastMessage(strAddressMsg);
			return;
		}
		// Counts characters of the trimmed text: "A" (length 1) is rejected, while an entry of 2
		// to 60 characters passes.
		if (!(strSpecifiAddress.length() >= 2 && strSpecifiAddress.length() <= 60)) {
			showShortToastMessage("详细地址仅支持2~60个字符");
			return;
		}
		String checkNameMsg = ValidUtil.validPostName(strCustomerName);
		if (TextUtil.stringIsNotNull(checkNameMsg)) {
			showShortToastMessage(checkNameMsg);
			return;
		}
		String msg = ValidUtil.validPhone(strPhoneNum);
		if (TextUtil.stringIsNotNull(msg)) {
			showShortToastMessage(msg);
			return;
		}
		// Created for each save; both callback paths dismiss it, and exceptions from show and
		// dismiss are swallowed.
		final ProgressDialog dialog = new ProgressDialog(this);
		try {
			dialog.show();
		} catch (Exception e) {
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "1709");
		params.addQueryStringParameter("user_code", SharedPreferenceUtil.getUserCode());
		params.addQueryStringParameter("userId", SharedPreferenceUtil.getUserId());
		params.addQueryStringParameter("area", strAddress);
		params.addQueryStringParameter("address", strSpecifiAddress);
		params.addQueryStringParameter("relname", strCustomerName);
		params.addQueryStringParameter("phone", strPhoneNum);
		httpUtils.send(HttpRequest.HttpMethod.POST, ConnectionUtil.getUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String result = arg0.result;
						if (!TextUtils.isEmpty(result)) {
							BaseVo entity = JSON.parseObject(result, BaseVo.class);
							if ("0".equals(entity.getCode())) {
								showShortToastMessage("添加成功");
								finish();
							} else if ("11".equals(entity.getCode())) {
								showShortToastMessage("收货地址已达上限");
							} else {
								// Codes other than 0 and 11 are first handed to otherLogin; the
								// server's message is shown only when that returns false.
								boolean login = otherLogin(entity.getCode());
								if (!login) {
									showShortToastMessage(entity.getMessage());
								}
							}
						}

					}
				});

	}

	private OnAntiViolenceClickListener clickListener = new OnAntiViolenceClickListener() {

		@Override
		public void onAVClick(View v) {
			switch (v.getId()) {
			// Opens the area picker with the current area and closes this screen, so anything
			// typed into the other fields is lost.
			case R.id.rl_id3:
				Intent intent = new Intent(AddAddressActivity.this,
						SelAddressActivity.class);
				intent.putExtra("address", strAddress);
				startActivity(intent);
				AddAddressActivity.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				AddAddressActivity.this.finish();

				break;
			case R.id.title_but_right:
				saveAddress();
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
