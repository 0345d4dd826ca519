/*
 * Receives WeChat Pay results and handles them by which kind of payment started them.
 * WechatReciver must first get a broadcast that stores the payment type and details in static
 * fields. onResp and the follow-up tasks read those fields. onCreate and onNewIntent pass the
 * intent to IWXAPI.handleIntent, which calls onResp. A "Dumpling" success confirms the order with
 * the server and opens a share screen. A "wallet" result closes the recharge screens by broadcast,
 * checks the order state when needed, and opens recharge details with the outcome.
 */
package com.pridenix.xinjiangtv.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.pridenix.dumping.activity.Dumpling_DumplingsShareActivity;
import com.pridenix.dumping.api.Dumpling_RemoteImpl;
import com.pridenix.dumping.base.Dumpling_SinoAsyncTask;
import com.pridenix.dumping.base.Dumpling_SinoBaseActivity;
import com.pridenix.dumping.bean.Dumpling_DumplingPaySuccessVo;
import com.pridenix.dumping.bean.Dumpling_DumplingPayVo;
import com.pridenix.wallet.activity.W_RechargeDetailsActivity;
import com.pridenix.wallet.api.RemoteImpl;
import com.pridenix.wallet.entity.RsWechat;
import com.pridenix.wallet.entity.W_OrderStateEntiy;
import com.pridenix.wallet.task.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Dumpling_SinoBaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	/**
	 * These static fields are written only by WechatReciver and keep the last broadcast's values
	 * until the next one overwrites them.
	 */
	private static RsWechat weChat;
	/**
	 * Values set here: "1" paid, "2" cancelled, and "3" when the server reports the order is not
	 * in state "3".
	 */
	private String isRecharge = "-1";
	private static String money;
	private static String source;
	private int payStyle = 4;// 微信支付
	
	// 饺子币
	private static Dumpling_DumplingPayVo.DumplingPayListVo D_weChat;
	private static String orderId ;
	/**
	 * Because type starts empty, a result that arrives before any broadcast matches neither
	 * branch, and the activity stays open.
	 */
	private static String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dumpling_wechat_notice);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Handles results delivered to an instance that is already running. setIntent keeps
		// getIntent pointing at the latest one.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5: WeChat pay response
		if (resp.getType() == 5) {
			if ("Dumpling".equals(type)) {
				if ("0".equals(String.valueOf(resp.errCode))) {
					Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					isRecharge = "1";
					dumpingPaySuccessNet();
				} else if ("-2".equals(String.valueOf(resp.errCode))) {
					Toast.makeText(WXPayEntryActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
					isRecharge = "2";
					finish();
				} else if ("-1".equals(String.valueOf(resp.errCode))) {
					Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else if ("wallet".equals(type)) {
				if ("0".equals(String.valueOf(resp.errCode))) {
					Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// 告诉充值详情的页面需要销毁
					isRecharge = "1";

					// On wallet success, the recharge-details screen is told to close, and then
					// the server is asked for the order state before a new details screen opens.
					sendDestoryRDBroadcast();

					// Source "Record" also closes the recharge record details screen.
					if ("Record".equals(source)) {
						sendDestoryRRDBroadcast();
					}

					getOrderState(weChat.getTrade_sn());
				} else if ("-2".equals(String.valueOf(resp.errCode))) {
					Toast.makeText(WXPayEntryActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
					isRecharge = "2";

					sendDestoryRDBroadcast();

					if ("Record".equals(source)) {
						sendDestoryRRDBroadcast();
					}

					LogUtils.v("充值详情---2-2-" + weChat.getAppId());
					Bundle bundle = new Bundle();
					bundle.putString("isRecharge", isRecharge);
					bundle.putString("Money", money);
					bundle.putString("Source", source);
					bundle.putInt("payStyle", payStyle);
					bundle.putSerializable("WeChat", weChat);
					goIntent(W_RechargeDetailsActivity.class, bundle);
					finish();
				} else if ("-1".equals(String.valueOf(resp.errCode))) {
					Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					if ("Record".equals(source)) {
						// 销毁充值记录详情的广播
						sendDestoryRRDBroadcast();
					}

					finish();
				}
			}
		}
	}

	/**
	 * @Description： 获取订单支付状态(充值结果通知)
	 * 
	 * @param orderSn
	 *            充值的流水号
	 */
	private void getOrderState(final String orderSn) {

		// before fetches the order state by trade number, and after and exception both open
		// recharge details with isRecharge and finish. A null result opens nothing and leaves this
		// activity open.
		MyAsyncTask<W_OrderStateEntiy> task = new MyAsyncTask<W_OrderStateEntiy>(true, this, true) {

			@Override
			public W_OrderStateEntiy before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getOrderState(WXPayEntryActivity.this, orderSn);
			}

			@Override
			public void after(W_OrderStateEntiy result) {
				if (result != null) {
					if (result.getCode().equals("100")) {
						String orderState = result.getRs();
						// Only order state "3" counts as paid. Any other state records "3".
						if ("3".equals(orderState)) {// 支付成功
							isRecharge = "1";
						} else {
							isRecharge = "3";
						}
						Bundle bundle = new Bundle();
						bundle.putString("isRecharge", isRecharge);
						bundle.putString("Money", money);
						bundle.putString("Source", source);
						bundle.putInt("payStyle", payStyle);
						bundle.putSerializable("WeChat", weChat);
						goIntent(W_RechargeDetailsActivity.class, bundle);
						finish();
					} else {
						// A non-100 code shows the server's message but still opens details,
						// keeping the "1" set in onResp.
						Toast.makeText(WXPayEntryActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
						Bundle bundle = new Bundle();
						bundle.putString("isRecharge", isRecharge);
						bundle.putString("Money", money);
						bundle.putString("Source", source);
						bundle.putInt("payStyle", payStyle);
						bundle.putSerializable("WeChat", weChat);
						goIntent(W_RechargeDetailsActivity.class, bundle);
						finish();
					}
				}
			}

			@Override
			public void exception() {
				// On failure the details screen still opens, with isRecharge as set in onResp.
				Bundle bundle = new Bundle();
				bundle.putString("isRecharge", isRecharge);
				bundle.putString("Money", money);
				bundle.putString("Source", source);
				bundle.putInt("payStyle", payStyle);
				bundle.putSerializable("WeChat", weChat);
				goIntent(W_RechargeDetailsActivity.class, bundle);
				finish();
			}

		};
		task.execute();
	}

	@Override
	public void goIntent(Class<?> toClsActivity, Bundle bundle) {
		Intent intent = new Intent(this, toClsActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void onAntiViolence(View view) {
	}

	private void sendDestoryRDBroadcast() {
		Intent intent = new Intent();
		// These action strings must match those of the receivers in the recharge screens.
		intent.setAction("com.hizhaotong.pridenix.receiver.rechargeDetailsActivityReciver");
		WXPayEntryActivity.this.sendBroadcast(intent);
	}

	private void sendDestoryRRDBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.hizhaotong.pridenix.receiver.rechargeRecordDetailsReciver");
		WXPayEntryActivity.this.sendBroadcast(intent);
	}
	
	/**
	 * 微信支付成功(支付成功)
	 */
	private void dumpingPaySuccessNet(){
		// Confirms orderId from the broadcast. Code 100 opens the share screen with the returned
		// pannikin id and finishes. Other codes show the message and stay open. A null result does
		// nothing, and an exception just finishes.
		new Dumpling_SinoAsyncTask<Void, Void, Dumpling_DumplingPaySuccessVo>(this, false, true) {

			@Override
			public Dumpling_DumplingPaySuccessVo before(Void... params) throws Exception {
				return Dumpling_RemoteImpl.getInstance().DumplingPaySuccess(orderId);
			}

			@Override
			public void after(Dumpling_DumplingPaySuccessVo result) {
				if (result != null) {
					if (result.getCode()==100) {
						String paySuccessId=result.getResultList().getPannikinId().toString();
						Intent pay_intent = new Intent();
						pay_intent.setClass(WXPayEntryActivity.this, Dumpling_DumplingsShareActivity.class);
						pay_intent.putExtra("paySuccessId", paySuccessId);
						WXPayEntryActivity.this.startActivity(pay_intent);
						WXPayEntryActivity.this.finish();
					} else {
						Toast.makeText(WXPayEntryActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void exception() {
				WXPayEntryActivity.this.finish();
			}

		}.execute();
	}

	/**
	 * Acts only on the wallet WeChat action. Type chooses which static fields are filled, and
	 * onResp later reads that same type to pick its branch.
	 */
	public static class WechatReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.pridenix.wallet.receiver.WeChatReciver")) {
				type = intent.getStringExtra("Type");
				if ("Dumpling".equals(type)) {
					D_weChat = (Dumpling_DumplingPayVo.DumplingPayListVo) intent.getSerializableExtra("WeChat");
					orderId = intent.getStringExtra("Orderid");
				} else if ("wallet".equals(type)) {
					weChat = (RsWechat) intent.getSerializableExtra("WeChat");
					money = intent.getStringExtra("Money");
					source = intent.getStringExtra("Source");
				}
			}
		}
	}

}
