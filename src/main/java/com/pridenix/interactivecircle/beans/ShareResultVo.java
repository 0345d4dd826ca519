/*
 * Share callback reply whose code is kept as text rather than a number.
 */
package com.pridenix.interactivecircle.beans;

/**
 * 分享回调结果
 */
public class ShareResultVo {

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
