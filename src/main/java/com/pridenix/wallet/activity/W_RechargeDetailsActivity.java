/*
 * Shows a recharge result from Intent extras: status, amount, the order number from the WeChat
 * data and the payment way. Missing extras fall back to empty text, the failure status and
 * payStyle 4. It also closes itself whenever a KEY_DestoryReceiver broadcast arrives while it
 * exists.
 */
package com.pridenix.wallet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.wallet.R;
import com.pridenix.wallet.app.SinoConstans;
import com.pridenix.wallet.entity.RsWechat;

/**
 * 充值详情(微信支付结果)
 */
public class W_RechargeDetailsActivity extends W_SinoBaseActivity {
	private BroadcastReceiver destoryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wallet_rechargedetail_layout);
		mTemplateTitleText.setText("充值详情");
		Bundle bundle = getIntent().getExtras();
		// A missing extras bundle becomes an empty one, so the reads below return null or defaults
		// instead of throwing.
		if (bundle == null) {
			bundle = new Bundle();
		}
		String isRecharge = bundle.getString("isRecharge");
		String money = bundle.getString("Money");
		int payStyle = bundle.getInt("payStyle", 4);
		RsWechat weChat = (RsWechat) bundle.getSerializable("WeChat");
		String state;
		// Only "1", "2" and "3" map to their own texts; null or any other value shows the failure
		// text.
		if ("1".equals(isRecharge)) {
			state = "充值成功";
		} else if ("2".equals(isRecharge)) {
			state = "支付已取消";
		} else if ("3".equals(isRecharge)) {
			state = "充值处理中，请稍后查看余额";
		} else {
			state = "充值失败";
		}
		((TextView) findViewById(R.id.recharge_detail_state)).setText(state);
		((TextView) findViewById(R.id.recharge_detail_money)).setText("充值金额：" + (money == null ? "" : money) + "元");
		((TextView) findViewById(R.id.recharge_detail_sn)).setText("充值单号：" + (weChat == null || weChat.getTrade_sn() == null ? "" : weChat.getTrade_sn()));
		((TextView) findViewById(R.id.recharge_detail_way)).setText("支付方式：" + (payStyle == 4 ? "微信支付" : "其他"));
		findViewById(R.id.recharge_detail_finish).setOnClickListener(this);
		IntentFilter filter = new IntentFilter(SinoConstans.KEY_DestoryReceiver);
		// RECEIVER_NOT_EXPORTED exists from API 33 on and keeps other apps' broadcasts out; older
		// versions use the plain form.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(destoryReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(destoryReceiver, filter);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recharge_detail_finish) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(destoryReceiver);
	}
}
