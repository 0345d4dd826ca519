// Stand-in for iFlytek's com.iflytek.cloud.RecognizerListener: events of a SpeechRecognizer session.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onVolumeChanged(int volume);
}
