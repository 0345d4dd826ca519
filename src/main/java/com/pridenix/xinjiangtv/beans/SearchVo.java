/*
 * Plain holder of one search hit's id, title and image string. All three are null until set, and
 * the class is not Serializable.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 搜索结果
 */
public class SearchVo {

	private String id;
	private String title;
	private String img;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
