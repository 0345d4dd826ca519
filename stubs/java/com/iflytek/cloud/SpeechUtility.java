// Stand-in for iFlytek's com.iflytek.cloud.SpeechUtility: the speech SDK set-up (no speech service here).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
