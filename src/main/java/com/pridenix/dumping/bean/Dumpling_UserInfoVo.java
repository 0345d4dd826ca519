/*
 * User id and name; Serializable so it can travel as the "userInfo" extra of the login broadcast
 * that Dumpling_MainActivity reads.
 */
package com.pridenix.dumping.bean;

import java.io.Serializable;

/**
 * 包饺子用户
 */
public class Dumpling_UserInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
