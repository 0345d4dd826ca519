/*
 * Keeps the wallet identity in the private SharedPreferences file named by
 * SinoConstans.SHAREDPREFERENCE_CONFIG, under the same key constants that RemoteImpl.post uses as
 * form field names. setIdProductPhone and clearIdProductPhone write or remove all three keys
 * together, and each getter returns "" for a missing key.
 */
package com.pridenix.wallet.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 钱包用户信息(用户ID、产品号、手机号)
 */
public class SinoValueManager {
	private static SinoValueManager instance;

	public static synchronized SinoValueManager getInstance() {
		if (instance == null) {
			instance = new SinoValueManager();
		}
		return instance;
	}

	private SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SinoConstans.SHAREDPREFERENCE_CONFIG, Context.MODE_PRIVATE);
	}

	/** 登录后保存用户ID、产品号、手机号 */
	public void setIdProductPhone(Context context, String userId, String productId, String phone) {
		// Nulls become "" and commit() writes synchronously, so a getter called right after sees
		// the new values.
		getSp(context).edit().putString(SinoConstans.KEY_USER_ID, userId == null ? "" : userId)
				.putString(SinoConstans.KEY_PRODUCT_ID, productId == null ? "" : productId)
				.putString(SinoConstans.KEY_Phone, phone == null ? "" : phone).commit();
	}

	/** 退出登录时清除 */
	public void clearIdProductPhone(Context context) {
		// After removal the getters fall back to "", so later requests send empty identity fields.
		getSp(context).edit().remove(SinoConstans.KEY_USER_ID).remove(SinoConstans.KEY_PRODUCT_ID)
				.remove(SinoConstans.KEY_Phone).commit();
	}

	public String getUserId(Context context) {
		return getSp(context).getString(SinoConstans.KEY_USER_ID, "");
	}

	public String getProductId(Context context) {
		return getSp(context).getString(SinoConstans.KEY_PRODUCT_ID, "");
	}

	public String getPhone(Context context) {
		return getSp(context).getString(SinoConstans.KEY_Phone, "");
	}
}
