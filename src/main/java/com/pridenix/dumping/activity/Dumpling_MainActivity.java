/*
 * Takes an amount per dumpling and a count, places an order, and passes the returned WeChat
 * payment parameters to the WeChat SDK. The login state lives in the static
 * Dumpling_SinoConstans.USER_ID and USER_NAME. loadUser sets them at start, and the login
 * broadcast sets them later. Dumpling_RemoteImpl sends them with every request. Clicks pass
 * through the base class debounce into onAntiViolence, which validates the input and then calls
 * makeDumplings, then pay. The receiver registered in onCreate must be unregistered in onDestroy.
 */
package com.pridenix.dumping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.dumping.R;
import com.pridenix.dumping.api.Dumpling_RemoteImpl;
import com.pridenix.dumping.base.Dumpling_SharedPreferenceUtil;
import com.pridenix.dumping.base.Dumpling_SinoAsyncTask;
import com.pridenix.dumping.base.Dumpling_SinoBaseActivity;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.bean.Dumpling_DumplingPayVo;
import com.pridenix.dumping.bean.Dumpling_UserInfoVo;
import com.pridenix.dumping.util.Dumpling_HttpMethodSet;
import com.pridenix.wallet.app.SinoValueManager;
import com.pridenix.xinjiangtv.activity.LoginActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 包饺子首页: 填金额和个数, 微信支付后到分享页把饺子送出去
 */
public class Dumpling_MainActivity extends Dumpling_SinoBaseActivity {
	private TextView userText;
	private EditText moneyEdit;
	private EditText countEdit;
	/**
	 * Created and registered with the app id in onCreate; pay sends the request through it.
	 */
	private IWXAPI api;

	/** 登录成功(DumplingInterface.login)的广播 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A vo without an id is ignored, so a broadcast with no usable user does not replace
			// the current one.
			Dumpling_UserInfoVo vo = (Dumpling_UserInfoVo) intent.getSerializableExtra("userInfo");
			if (vo != null && !TextUtils.isEmpty(vo.getId())) {
				setUser(vo);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dumpling_activity_main);
		mTemplateTitleText.setText("包饺子");
		mTemplateRightImg.setVisibility(View.GONE);
		mTemplateRightText.setVisibility(View.GONE);
		userText = (TextView) findViewById(R.id.dumpling_user_text);
		moneyEdit = (EditText) findViewById(R.id.dumpling_money_edit);
		countEdit = (EditText) findViewById(R.id.dumpling_count_edit);
		userText.setOnClickListener(this);
		findViewById(R.id.btn_make_dumplings).setOnClickListener(this);
		api = WXAPIFactory.createWXAPI(this, Dumpling_SinoConstans.WECHAT_APP_ID);
		api.registerApp(Dumpling_SinoConstans.WECHAT_APP_ID);
		IntentFilter filter = new IntentFilter(Dumpling_SinoConstans.LOGIN_RECEIVER);
		// From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginReceiver, filter);
		}
		// Runs after the receiver is registered, so a login broadcast that arrives later still
		// updates the user.
		loadUser();
		// 分享页要用的分享内容
		Dumpling_HttpMethodSet.getShareContent(this, Dumpling_SinoConstans.SHARE_TYPE_MAKE, "", "", "", "");
	}

	/** 当前用户: 钱包登录时保存的用户(每次登录都会更新), 否则为已记住的饺子用户 */
	private void loadUser() {
		Dumpling_UserInfoVo vo = Dumpling_SharedPreferenceUtil.getUserData(this);
		String userId = SinoValueManager.getInstance().getUserId(this);
		// A non-empty wallet id wins over the remembered dumpling user, and the wallet phone
		// number serves as the name.
		if (!TextUtils.isEmpty(userId)) {
			vo = new Dumpling_UserInfoVo();
			vo.setId(userId);
			vo.setUserName(SinoValueManager.getInstance().getPhone(this));
		}
		if (vo != null) {
			setUser(vo);
			return;
		}
		// Reached only when neither source has a user; USER_ID keeps whatever value it already
		// had, which is empty at start.
		showUser();
	}

	private void setUser(Dumpling_UserInfoVo vo) {
		// Dumpling_RemoteImpl.post sends these as userId and userName on every call, so they must
		// be set before ordering. A null name becomes "", so the label and the requests never
		// carry null.
		Dumpling_SinoConstans.USER_ID = vo.getId();
		Dumpling_SinoConstans.USER_NAME = vo.getUserName() == null ? "" : vo.getUserName();
		// Saving the user lets the next loadUser find it even without a wallet login.
		Dumpling_SharedPreferenceUtil.saveUserData(this, vo);
		showUser();
	}

	private void showUser() {
		if (isLogin()) {
			userText.setText("当前用户：" + Dumpling_SinoConstans.USER_NAME);
		} else {
			userText.setText("未登录，点击登录");
		}
	}

	/**
	 * Login is judged only by a non-empty USER_ID.
	 */
	private boolean isLogin() {
		return !TextUtils.isEmpty(Dumpling_SinoConstans.USER_ID);
	}

	@Override
	public void onAntiViolence(View v) {
		int id = v.getId();
		if (id == R.id.dumpling_user_text) {
			if (!isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (id == R.id.btn_make_dumplings) {
			// Trimmed so that surrounding spaces do not fail the patterns below.
			String money = moneyEdit.getText().toString().trim();
			String count = countEdit.getText().toString().trim();
			// The checks run in order and stop at the first failure. The parse calls run only
			// after a pattern has matched, so they never see malformed text. For the amount,
			// "12.5" passes, while "12.345" and ".5" fail; "0.00" matches but is rejected as not
			// positive. The count allows one to three digits, so the most is 999; "000" matches
			// but parses to 0 and is rejected.
			if (!isLogin()) {
				showToast("请先登录");
				startActivity(new Intent(this, LoginActivity.class));
			} else if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
				showToast("请输入正确的金额");
			} else if (!count.matches("\\d{1,3}") || Integer.parseInt(count) <= 0) {
				showToast("请输入正确的饺子个数");
			} else {
				makeDumplings(money, count);
			}
		}
	}

	/** 下单后调起微信支付, 结果由 wxapi.WXPayEntryActivity 处理 */
	private void makeDumplings(final String money, final String count) {
		// Shows a non-cancelable dialog while ordering. If before returns null, after does
		// nothing; if before throws, exception() runs instead of after.
		new Dumpling_SinoAsyncTask<Void, Void, Dumpling_DumplingPayVo>(this, false, true) {
			@Override
			public Dumpling_DumplingPayVo before(Void... params) throws Exception {
				return Dumpling_RemoteImpl.getInstance().DumplingPay(money, count);
			}

			@Override
			public void after(Dumpling_DumplingPayVo result) {
				if (result == null) {
					return;
				}
				// Payment starts only when code equals RESULT_OK and the parameters are present;
				// otherwise the server's message is shown.
				if (result.getCode() == Dumpling_SinoConstans.RESULT_OK && result.getResultList() != null) {
					pay(result.getResultList());
				} else {
					showToast(result.getMessage());
				}
			}

			@Override
			public void exception() {
				showToast("访问网络失败，请稍后再试");
			}
		}.execute();
	}

	private void pay(Dumpling_DumplingPayVo.DumplingPayListVo payVo) {
		// Broadcast before the SDK call and limited to this package by setPackage. It is tagged
		// "Dumpling" and carries the parameters and the order id for a receiver listening on
		// WECHAT_RECEIVER.
		Intent intent = new Intent(Dumpling_SinoConstans.WECHAT_RECEIVER);
		intent.setPackage(getPackageName());
		intent.putExtra("Type", "Dumpling");
		intent.putExtra("WeChat", payVo);
		intent.putExtra("Orderid", payVo.getOrderId());
		sendBroadcast(intent);
		// Every PayReq field is copied unchanged from the order response.
		PayReq req = new PayReq();
		req.appId = payVo.getAppid();
		req.partnerId = payVo.getPartnerid();
		req.prepayId = payVo.getPrepayid();
		req.nonceStr = payVo.getNoncestr();
		req.timeStamp = payVo.getTimestamp();
		req.packageValue = payVo.getPackageValue();
		req.sign = payVo.getSign();
		// If sendReq returns false, the request did not reach WeChat, but the broadcast above has
		// already been sent.
		if (!api.sendReq(req)) {
			showToast("调起微信支付失败");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(loginReceiver);
	}
}
