/*
 * Plain holder for one topic entry. Every field is a String, counts and times included, so callers
 * parse numbers themselves.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 话题
 */
public class TopicListVo {

	private String id;
	private String name;
	private String zhanshitu;
	private String jm_name;
	/**
	 * A count held as text; empty or non-numeric values must be handled by whoever parses it.
	 */
	private String canyu_nums;
	/**
	 * Stored as raw text with no format check here.
	 */
	private String create_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZhanshitu() {
		return zhanshitu;
	}

	public void setZhanshitu(String zhanshitu) {
		this.zhanshitu = zhanshitu;
	}

	public String getJm_name() {
		return jm_name;
	}

	public void setJm_name(String jm_name) {
		this.jm_name = jm_name;
	}

	public String getCanyu_nums() {
		return canyu_nums;
	}

	public void setCanyu_nums(String canyu_nums) {
		this.canyu_nums = canyu_nums;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
