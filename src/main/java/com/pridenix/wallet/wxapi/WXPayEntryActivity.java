/*
 * Receives the result of a WeChat Pay request and sends the user to W_RechargeDetailsActivity.
 * Before payment, a broadcast handled by WechatReciver stores the order, amount, type and source
 * in static fields. onCreate or onNewIntent then hands the launch intent to the WeChat API, which
 * calls onResp. A successful wallet payment is checked by a background order-state query, and its
 * result sets isRecharge. A cancel goes straight to the details page, while failures and other
 * callback types just close the activity.
 */
package com.pridenix.wallet.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.wallet.R;
import com.pridenix.wallet.activity.W_RechargeDetailsActivity;
import com.pridenix.wallet.api.RemoteImpl;
import com.pridenix.wallet.app.SinoConstans;
import com.pridenix.wallet.entity.RsWechat;
import com.pridenix.wallet.entity.W_OrderStateEntiy;
import com.pridenix.wallet.task.MyAsyncTask;
import com.pridenix.wallet.util.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信支付操作 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private TextView midtext;

    /**
     * Status passed to the details page: "-1" unpaid, "1" paid, "2" cancelled, and "3" when the
     * order-state query reports a state other than "3".
     */
    private String isRecharge = "-1";// 未支付

    /**
     * Static so that WechatReciver, which holds no activity instance, can fill it. onResp reads
     * weChat's trade number and app id, so the broadcast must arrive before the payment result, or
     * weChat is still null.
     */
    private static RsWechat weChat;

    private static String money;

    /**
     * Fixed at 4 and put into every bundle sent to the details page.
     */
    private int payStyle = 4;

    private static String type = "";//微信启动类型

    private static String source;//微信启动终端

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_wechat_notice);
        midtext = (TextView) findViewById(R.id.wechat_title_middle_txt);
        api = WXAPIFactory.createWXAPI(this, SinoConstans.APP_WeCHATID);
        // handleIntent reads the WeChat extras from the intent and calls onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the existing activity is
        // reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付回调类型
        if (resp.getType() == 5 && "wallet".equals(type)) {//钱包充值支付
            midtext.setText("充值");
            if ("0".equals(String.valueOf(resp.errCode))) {
                Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                isRecharge = "1";
                sendDestoryRDBroadcast();
                if ("Record".equals(source)) {
                    sendDestoryRRDBroadcast();
                }
                // The details page is not opened here. getOrderState opens it once the backend
                // answers, so a success reported by WeChat is checked against the server's order
                // state.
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
                // A failure leaves isRecharge unchanged, sends no KEY_DestoryReceiver broadcast
                // and opens no page.
                Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                if ("Record".equals(source)) {
                    sendDestoryRRDBroadcast();
                }
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    private void getOrderState(final String orderSn) {
        MyAsyncTask<W_OrderStateEntiy> task = new MyAsyncTask<W_OrderStateEntiy>(WXPayEntryActivity.this, true) {

            @Override
            public W_OrderStateEntiy before(Void... params) throws Exception {

                return RemoteImpl.getInstance().getOrderState(WXPayEntryActivity.this, orderSn);
            }

            @Override
            public void after(W_OrderStateEntiy result) {
                // A null result opens no page and leaves this activity open.
                if (result != null) {
                    // For example, code "100" with rs "3" gives isRecharge "1", and code "100"
                    // with rs "2" gives "3". Any other code shows the server message and opens the
                    // page with isRecharge still "1" from onResp.
                    if (result.getCode().equals("100")) {
                        String orderState = result.getRs();
                        if ("3".equals(orderState)) {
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
                // On a query error the page still opens, carrying the isRecharge value "1" that
                // onResp set before the query started.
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

    /** 前往详情页 */
    public void goIntent(Class<?> toClsActivity, Bundle bundle) {
        Intent intent = new Intent(WXPayEntryActivity.this, toClsActivity);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void sendDestoryRDBroadcast() {
        Intent intent = new Intent();
        intent.setAction(SinoConstans.KEY_DestoryReceiver);
        sendBroadcast(intent);
    }

    private void sendDestoryRRDBroadcast() {
        Intent intent = new Intent();
        intent.setAction(SinoConstans.KEY_DestoryReceiverTwo);
        sendBroadcast(intent);
    }

    public static class WechatReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with other actions are ignored, so the stored values from the last matching
            // broadcast remain.
            if (intent.getAction().equals(SinoConstans.KEY_WechatReceiver)) {
                weChat = (RsWechat) intent.getSerializableExtra("WeChat");
                money = intent.getStringExtra("Money");
                type = intent.getStringExtra("Type");
                source = intent.getStringExtra("Source");
            }
        }
    }
}
