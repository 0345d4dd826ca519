/*
 * Holds the code and message strings of a response. Both stay null until a setter runs, and the
 * class is Serializable with a fixed version id.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 闪屏、广告等返回结果的基类
 */
public class RootVo implements Serializable {

	private static final long serialVersionUID = 1L;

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
