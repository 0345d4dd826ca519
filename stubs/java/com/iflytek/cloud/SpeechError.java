// Stand-in for iFlytek's com.iflytek.cloud.SpeechError: an error code and its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
		this.description = description;
	}

	public String getPlainDescription(boolean includeCode) {
		return includeCode ? description + ".(错误码:" + errorCode + ")" : description;
	}
}
