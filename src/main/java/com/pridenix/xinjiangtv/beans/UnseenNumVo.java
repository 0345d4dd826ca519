/*
 * Carries five unread counts as strings, each for a different category, with plain getters and
 * setters.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 用于获取未读的消息数目
 *
 */
public class UnseenNumVo extends BaseVo {
	private String count_hd;// 活动的数量
	private String count_ht;// 互动的数量
	private String count_message;// 消息的数量
	private String count_fx;// 发现的数量
	private String count_sp;// 视屏的数量

	/**
	 * All counts are strings, so callers must parse them before doing arithmetic; a count that was
	 * never set is null rather than 0.
	 */
	public String getCount_sp() {
		return count_sp;
	}

	public void setCount_sp(String count_sp) {
		this.count_sp = count_sp;
	}

	public String getCount_fx() {
		return count_fx;
	}

	public void setCount_fx(String count_fx) {
		this.count_fx = count_fx;
	}

	public String getCount_hd() {
		return count_hd;
	}

	public void setCount_hd(String count_hd) {
		this.count_hd = count_hd;
	}

	public String getCount_ht() {
		return count_ht;
	}

	public void setCount_ht(String count_ht) {
		this.count_ht = count_ht;
	}

	public String getCount_message() {
		return count_message;
	}

	public void setCount_message(String count_message) {
		this.count_message = count_message;
	}

	
}
