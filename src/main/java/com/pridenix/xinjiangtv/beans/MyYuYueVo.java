/*
 * Holds a page of YuYueVo entries with the page count as a string. It is built either from pages
 * and lists or from a code and message passed to BaseVo.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 我的预约
 *
 */
public class MyYuYueVo extends BaseVo {

	private String pages;// 总的页数
	private ArrayList<YuYueVo> lists;

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public ArrayList<YuYueVo> getLists() {
		return lists;
	}

	public void setLists(ArrayList<YuYueVo> lists) {
		this.lists = lists;
	}

	

	@Override
	public String toString() {
		return "MyYuYueVo [pages=" + pages + ", lists=" + lists + "]";
	}

	public MyYuYueVo() {
	}
	
	/**
	 * Used when only a code and message are known; pages and lists stay null, so callers must
	 * check before iterating lists.
	 */
	public MyYuYueVo(String code, String message) {
		super(code, message);
	}

	public MyYuYueVo(String pages, ArrayList<YuYueVo> lists) {
		this.pages = pages;
		this.lists = lists;
	}

	
	
}
