/*
 * Common base for server replies. Subclasses add their own fields and inherit the code and message
 * pair.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 服务器返回的基本结果：code为"0"表示成功，message为提示信息
 */
public class BaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String message;

	/**
	 * The no-argument constructor lets a parser create the object first and fill it through the
	 * setters.
	 */
	public BaseVo() {
	}

	public BaseVo(String code, String message) {
		this.code = code;
		this.message = message;
	}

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
