/*
 * A password recovery reply that adds one id string to the inherited code and message.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 找回密码返回结果，id为用户id
 */
public class FindPasswordVo extends BaseVo {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
