/*
 * Plain holder for one vote option. Every field is a String, including the counts and the
 * percentage.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 投票选项
 */
public class VoteVo {

	private String id;
	private String content;
	private String counts;
	/**
	 * Text form, so it can be shown directly but must be parsed before comparing or summing.
	 */
	private String percentage;
	private String xuanze;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getXuanze() {
		return xuanze;
	}

	public void setXuanze(String xuanze) {
		this.xuanze = xuanze;
	}
}
