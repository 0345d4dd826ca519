/*
 * Static entry points that end and start a user session for the dumpling feature. logout clears
 * the user id and name, sets the "mark_login" value, removes stored user data, and clears wallet
 * values. It also clears all dumpling values, but only for some stored codes. login stores nothing
 * itself and broadcasts the user to a receiver action.
 */
package com.pridenix.dumping;

import android.content.Context;
import android.content.Intent;

import com.pridenix.dumping.base.Dumpling_SharedPreferenceUtil;
import com.pridenix.dumping.base.Dumpling_SinoConstans;
import com.pridenix.dumping.base.Dumpling_SinoValueManager;
import com.pridenix.dumping.bean.Dumpling_UserInfoVo;
import com.pridenix.wallet.app.SinoValueManager;

public class DumplingInterface {
	
	public static final void logout(Context context){
		Dumpling_SinoConstans.USER_ID = "";
		Dumpling_SinoConstans.USER_NAME = "";
		Dumpling_SinoValueManager.putValue(context, "mark_login", 2, true);
		Dumpling_SharedPreferenceUtil.removeUserData(context);
		int code = (Integer)Dumpling_SinoValueManager.getValue(context, "dumpling_code", 0);
		// All dumpling data is wiped only when the stored code is 0 or 100. For example, code 5
		// keeps it after logout.
		if(code == 0 || code == 100) Dumpling_SinoValueManager.clearAllDumpling(context);
		SinoValueManager.getInstance().clearIdProductPhone(context);
	}
	
	public static final void login(Context context, String name, String id){
		Dumpling_UserInfoVo vo = new Dumpling_UserInfoVo();
		vo.setUserName(name);
		vo.setId(id);
		Intent intent = new Intent();
		intent.putExtra("code", "");
		// The value object is carried as an Intent extra, so Dumpling_UserInfoVo has to be
		// Serializable or Parcelable for this overload to compile.
		intent.putExtra("userInfo", vo);
		intent.setAction("com.pridenix.xinjiangtv.receiver.dumpling.LoginReceiver");
		context.sendBroadcast(intent);
	}
}
