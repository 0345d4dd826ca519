/*
 * Extends BaseVo with a count, a list of TopicListVo entries and a pages value. Count and pages
 * are Strings, and the list getter returns the stored reference.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

/**
 * 节目相关话题列表
 */
public class TopicRelatedResponseVo extends BaseVo {

	private String count;
	private List<TopicListVo> lists;
	private String pages;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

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
