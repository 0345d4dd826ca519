/*
 * Holds one favorite entry: id, title, content, user_name, c_time, pic, type, touxiang, user_id
 * and big as strings, plus a willDel flag. All values, including c_time, stay as strings and none
 * is parsed here.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 收藏
 */
public class CollectVo {

	private String id;
	private String title;
	private String content;
	private String user_name;
	private String c_time;
	private String pic;
	private String type;
	private String touxiang;
	private String user_id;
	private String big;
	/**
	 * A boolean that defaults to false and changes only through setWillDel. It is independent of
	 * every string field in this class.
	 */
	private boolean willDel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big = big;
	}

	public boolean isWillDel() {
		return willDel;
	}

	public void setWillDel(boolean willDel) {
		this.willDel = willDel;
	}
}
