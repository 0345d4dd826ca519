/*
 * Serializable wrapper around a single month String, which is null until set.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 点播月份
 */
public class Video_Month implements Serializable {

	private static final long serialVersionUID = 1L;

	private String month;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
