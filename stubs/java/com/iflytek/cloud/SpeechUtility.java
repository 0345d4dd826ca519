// Stand-in for iFlytek's com.iflytek.cloud.SpeechUtility: the speech SDK set-up (no speech service here).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility utility;

	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(params);
		return utility;
	}

	public static SpeechUtility getUtility() {
		return utility;
	}

	@Override
	public String toString() {
		return "SpeechUtility[" + params + "]";
	}
}
