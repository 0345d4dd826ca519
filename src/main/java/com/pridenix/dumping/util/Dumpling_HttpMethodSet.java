/*
 * Fire-and-forget calls that run a Dumpling_RemoteImpl request in Dumpling_SinoAsyncTask with no
 * progress dialog. Failures stay silent: exception() is empty in both methods, and a reply that is
 * not a success is ignored or only logged.
 */
package com.pridenix.dumping.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.dumping.api.Dumpling_RemoteImpl;
import com.pridenix.dumping.base.Dumpling_SinoAsyncTask;
import com.pridenix.dumping.base.Dumpling_SinoConfig;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.bean.Dumpling_ShareVo;
import com.pridenix.xinjiangtv.util.LogUtil;

/**
 * 包饺子公用的后台请求(不显示等待框)
 */
public class Dumpling_HttpMethodSet {

	/** 取分享内容, 成功后存入 Dumpling_SinoConfig.sMakeShare */
	public static void getShareContent(Context context, final String shareType, final String name, final String money,
			final String wishes, final String pannikinId) {
		// isShowDialog is false, and the context is used only for a dialog, so it matters little
		// here.
		new Dumpling_SinoAsyncTask<Void, Void, Dumpling_ShareVo>(context, true, false) {
			@Override
			public Dumpling_ShareVo before(Void... params) throws Exception {
				return Dumpling_RemoteImpl.getInstance().getShareContent(shareType, name, money, wishes, pannikinId);
			}

			@Override
			public void after(Dumpling_ShareVo result) {
				// A failed or unsuccessful reply leaves any earlier sMakeShare in place.
				if (result != null && result.getCode() == Dumpling_SinoConstans.RESULT_OK && result.getResultList() != null) {
					Dumpling_SinoConfig.sMakeShare = result;
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/** 饺子已送出 */
	public static void changeStatus(Context context, final String pannikinId) {
		new Dumpling_SinoAsyncTask<Void, Void, JSONObject>(context, true, false) {
			@Override
			public JSONObject before(Void... params) throws Exception {
				return Dumpling_RemoteImpl.getInstance().changeStatus(pannikinId);
			}

			@Override
			public void after(JSONObject result) {
				if (result != null) {
					// getString returns the value as text, so a numeric code logs as, for example,
					// "100".
					LogUtil.d("changeStatus " + pannikinId + ": " + result.getString("code") + " " + result.getString("message"));
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}
