// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory: pay answers unpaid (errCode -1) unless a test calls setPayErrCode(0).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String TAG = "WXAPIFactory";
	private static final String EXTRA_TYPE = "wxapi_stand_in_type";
	private static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";

	private static volatile int payErrCode = -1;

	/** For tests: the errCode the next pay answers with (0 paid, -1 failed, -2 cancelled). */
	public static void setPayErrCode(int errCode) {
		payErrCode = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {

		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		// As WeChat does, the answer comes back to the app's <package>.wxapi.WXPayEntryActivity,
		// which passes its intent to handleIntent.
		@Override
		public boolean sendReq(BaseReq req) {
			PayReq payReq = (PayReq) req;
			int errCode = payErrCode;
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, errCode);
			Log.i(TAG, "pay " + payReq.prepayId + " answered errCode=" + errCode);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			handler.onResp(resp);
			return true;
		}
	}
}
