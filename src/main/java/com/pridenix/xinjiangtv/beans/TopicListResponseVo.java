/*
 * Extends BaseVo with a list of TopicListVo entries and a pages value kept as a String. The getter
 * returns the stored list reference itself.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

/**
 * 话题列表
 */
public class TopicListResponseVo extends BaseVo {

	private List<TopicListVo> lists;
	private String pages;

	public List<TopicListVo> getLists() {
		return lists;
	}

	public void setLists(List<TopicListVo> lists) {
		this.lists = lists;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}
}
