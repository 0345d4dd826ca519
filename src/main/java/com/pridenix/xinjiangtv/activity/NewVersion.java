/*
 * Holds version update details as four string properties (version, force, describe and url), each
 * with a plain getter and setter. Because it extends BaseVo, it can be passed wherever that base
 * type is accepted.
 */
package com.pridenix.xinjiangtv.activity;

import com.pridenix.xinjiangtv.beans.BaseVo;

/**
 * 版本更新信息
 */
public class NewVersion extends BaseVo {

	private String version;
	private String force;
	private String describe;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
