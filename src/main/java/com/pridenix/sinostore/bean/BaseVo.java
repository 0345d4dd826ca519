/*
 * Common reply base with code and message as Strings; AddressListVo adds its list on top.
 */
package com.pridenix.sinostore.bean;

/**
 * 商城接口返回:code 0 成功
 */
public class BaseVo {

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
