/*
 * Plain holder for one related item, with six String fields that stay null until set. It is not
 * Serializable.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 点播相关内容
 */
public class Video_Xiangguan {

	private String id;
	/**
	 * Kept as raw text; nothing here limits it to a fixed set of values.
	 */
	private String type;
	private String title;
	private String create_time;
	/**
	 * A count kept as a String, so it needs parsing before any arithmetic.
	 */
	private String canyu_nums;
	private String zhanshitu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCanyu_nums() {
		return canyu_nums;
	}

	public void setCanyu_nums(String canyu_nums) {
		this.canyu_nums = canyu_nums;
	}

	public String getZhanshitu() {
		return zhanshitu;
	}

	public void setZhanshitu(String zhanshitu) {
		this.zhanshitu = zhanshitu;
	}
}
