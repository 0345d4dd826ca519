/*
 * Holds a page of MessageVo entries with the total page count as a string. It mirrors the other
 * paged beans: an empty constructor, a code/message constructor for BaseVo, and a data
 * constructor.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 我的消息列表
 * 
 */
public class PersonMessageVo extends BaseVo {

	private String pages;// 总的页数
	private ArrayList<MessageVo> lists;

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public ArrayList<MessageVo> getLists() {
		return lists;
	}

	public void setLists(ArrayList<MessageVo> lists) {
		this.lists = lists;
	}

	

	@Override
	public String toString() {
		return "PersonMessageVo [pages=" + pages + ", lists=" + lists + "]";
	}

	public PersonMessageVo() {
	}
	
	/**
	 * Only the BaseVo part is set; pages and lists remain null.
	 */
	public PersonMessageVo(String code, String message) {
		super(code, message);
	}

	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public PersonMessageVo(String pages, ArrayList<MessageVo> lists) {
		this.pages = pages;
		this.lists = lists;
	}
}
