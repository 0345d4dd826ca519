/*
 * Holds one comment: its author's user_id, nike_name and img, the message text and its message_id,
 * reply_nums and create_time.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 评论
 */
public class PingLunVo {

	private String user_id;
	private String nike_name;
	private String img;
	private String message;
	/**
	 * The comment's own id, separate from the author's user_id.
	 */
	private String message_id;
	/**
	 * A count stored as a string, so parse it before comparing or adding. As text, "10" orders
	 * before "9".
	 */
	private String reply_nums;
	private String create_time;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getReply_nums() {
		return reply_nums;
	}

	public void setReply_nums(String reply_nums) {
		this.reply_nums = reply_nums;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
