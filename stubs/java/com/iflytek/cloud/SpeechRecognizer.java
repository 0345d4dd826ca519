// Stand-in for iFlytek's com.iflytek.cloud.SpeechRecognizer: there is no microphone, so a session hears nothing and gives no result.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(RecognizerListener listener) {
		return 0;
	}

	public void cancel() {
	}

	public boolean destroy() {
		return true;
	}
}
