/*
 * Holds one of the user's discovery items: id, create_time, title, path, shenhe and a willDel
 * flag.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 我的发现
 */
public class PersonFindVo {

	private String id;
	private String create_time;
	private String title;
	/**
	 * A single string here, whereas FindItemVoAndOrderVo's path is a list of ImgPathVo.
	 */
	private String path;
	private String shenhe;
	/**
	 * Defaults to false and changes only through setWillDel.
	 */
	private boolean willDel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getShenhe() {
		return shenhe;
	}

	public void setShenhe(String shenhe) {
		this.shenhe = shenhe;
	}

	public boolean isWillDel() {
		return willDel;
	}

	public void setWillDel(boolean willDel) {
		this.willDel = willDel;
	}
}
