// Stand-in for iFlytek's com.iflytek.cloud.RecognizerResult: the result JSON, e.g. {"sn":1,"ls":true,"ws":[{"cw":[{"w":"词"}]}]}.
package com.iflytek.cloud;

public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
