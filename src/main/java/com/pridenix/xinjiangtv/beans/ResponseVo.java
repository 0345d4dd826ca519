/*
 * Extends BaseVo with one string, huodongid, stored and returned unchanged.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 答题
 *
 */
public class ResponseVo extends BaseVo {
	private String huodongid;

	public String getHuodongid() {
		return huodongid;
	}

	public void setHuodongid(String huodongid) {
		this.huodongid = huodongid;
	}
}
