/*
 * Shows the wallet balance, reloading it on every resume, and starts a recharge. A valid amount
 * goes to the server as an order; a reply with code "100" and payment data is broadcast inside the
 * app and then sent to WeChat as a PayReq. Load failures switch the page to the template's retry
 * view, and tapping it reloads the balance.
 */
package com.pridenix.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.wallet.R;
import com.pridenix.wallet.api.RemoteImpl;
import com.pridenix.wallet.app.SinoConstans;
import com.pridenix.wallet.entity.RsWechat;
import com.pridenix.wallet.entity.W_BalanceEntity;
import com.pridenix.wallet.entity.W_RechargeEntity;
import com.pridenix.wallet.task.MyAsyncTask;
import com.pridenix.wallet.util.LogUtils;
import com.pridenix.wallet.util.NetWorkUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 我的钱包: 余额、微信充值、余额明细
 */
public class W_HomeActivity extends W_SinoBaseActivity {
	private TextView balanceText;
	private EditText rechargeMoneyEdit;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wallet_activity_main);
		mTemplateTitleText.setText("我的钱包");
		balanceText = (TextView) findViewById(R.id.account_balance_text);
		rechargeMoneyEdit = (EditText) findViewById(R.id.recharge_money_edit);
		findViewById(R.id.account_balance).setOnClickListener(this);
		findViewById(R.id.recharge_commit_btn).setOnClickListener(this);
		// The API is created and registered with the app id here, before any payByWechat call can
		// use it.
		api = WXAPIFactory.createWXAPI(this, SinoConstans.APP_WeCHATID);
		api.registerApp(SinoConstans.APP_WeCHATID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the balance after returning from the detail or
		// payment screens.
		getBalance();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.account_balance) {
			goIntent(W_BalanceDetailActivity.class);
		} else if (id == R.id.recharge_commit_btn) {
			String money = rechargeMoneyEdit.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				showToast("请输入充值金额");
			} else if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
				showToast("请输入正确的充值金额");
			} else if (NetWorkUtil.getNetWorkInfoType(getApplicationContext()) == 0) {
				showToast("请检查网络是否连接！");
			} else {
				recharge(money);
			}
		} else if (id == R.id.wallet_noData) {
			// The base class wires the retry view to this onClick, so a tap there reloads the
			// balance.
			getBalance();
		}
	}

	private void getBalance() {
		if (NetWorkUtil.getNetWorkInfoType(getApplicationContext()) == 0) {
			showToast("请检查网络是否连接！");
			// Without a network the retry view replaces the content and no request is made.
			loadError(true);
			return;
		}
		new MyAsyncTask<W_BalanceEntity>(false, this, true) {
			@Override
			public W_BalanceEntity before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getBalance(W_HomeActivity.this);
			}

			@Override
			public void after(W_BalanceEntity result) {
				// Content is shown again even for a code other than "100"; only then the server
				// message is toasted instead.
				loadError(false);
				if ("100".equals(result.getCode())) {
					balanceText.setText(result.getBalance());
				} else {
					showToast(result.getMsg());
				}
			}

			@Override
			public void exception() {
				loadError(true);
			}
		}.execute();
	}

	/** 充值下单后调起微信支付, 结果由 wxapi.WXPayEntryActivity 处理 */
	private void recharge(final String money) {
		new MyAsyncTask<W_RechargeEntity>(true, this, false) {
			@Override
			public W_RechargeEntity before(Void... params) throws Exception {
				return RemoteImpl.getInstance().recharge(W_HomeActivity.this, money);
			}

			@Override
			public void after(W_RechargeEntity result) {
				// Both a "100" code and payment data are needed; otherwise the server message is
				// shown.
				if ("100".equals(result.getCode()) && result.getRs() != null) {
					payByWechat(result.getRs(), money);
				} else {
					showToast(result.getMsg());
				}
			}

			@Override
			public void exception() {
				showToast("网络不好，请稍后再试");
			}
		}.execute();
	}

	private void payByWechat(RsWechat weChat, String money) {
		Intent intent = new Intent(SinoConstans.KEY_WechatReceiver);
		// setPackage limits the broadcast to receivers in this app; the extras carry the payment
		// data and the amount.
		intent.setPackage(getPackageName());
		intent.putExtra("WeChat", weChat);
		intent.putExtra("Money", money);
		intent.putExtra("Type", "wallet");
		intent.putExtra("Source", "Home");
		sendBroadcast(intent);
		PayReq req = new PayReq();
		req.appId = weChat.getAppId();
		req.partnerId = weChat.getPartnerId();
		req.prepayId = weChat.getPrepayId();
		req.nonceStr = weChat.getNonceStr();
		req.timeStamp = weChat.getTimeStamp();
		req.packageValue = weChat.getPackageValue();
		req.sign = weChat.getSign();
		LogUtils.v("微信充值：" + weChat.getTrade_sn() + " " + money);
		// A false return means the request was not sent to WeChat, so a toast reports it.
		if (!api.sendReq(req)) {
			showToast("调起微信支付失败");
		}
	}
}
