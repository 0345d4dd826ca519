package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * @category 我的发布列表
 * 
 */
public class ActiveListVo extends BaseVo {
	/**
	 * json is null until set, so the getter can return null.
	 */
	private ArrayList<ActiveVo> json;
	/**
	 * pages is a string and must be parsed before comparing it with a page number.
	 */
	private String pages;

	public ArrayList<ActiveVo> getJson() {
		return json;
	}

	public void setJson(ArrayList<ActiveVo> json) {
		this.json = json;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

}
