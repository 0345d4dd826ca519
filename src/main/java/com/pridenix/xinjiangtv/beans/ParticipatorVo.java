/*
 * Holds one participant's user_id, nike_name, img and create_time strings.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 参与者
 */
public class ParticipatorVo {

	private String user_id;
	private String nike_name;
	private String img;
	/**
	 * A raw string with no parsing here. Any display formatting, such as the TimeUtil call in
	 * RelatedAdapter, is up to the caller.
	 */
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
