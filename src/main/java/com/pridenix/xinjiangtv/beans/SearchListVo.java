/*
 * Holds a list of SearchVo records and an allpage page-count string for a search response.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 全局搜索
 * 
 * 
 */
public class SearchListVo extends BaseVo {
	/**
	 * Package-private, unlike record, so classes in this package can read it without the getter.
	 */
	String allpage;
	private ArrayList<SearchVo> record;

	public ArrayList<SearchVo> getRecord() {
		return record;
	}

	public void setRecord(ArrayList<SearchVo> record) {
		this.record = record;
	}

	public String getAllpage() {
		return allpage;
	}

	public void setAllpage(String allpage) {
		this.allpage = allpage;
	}

}
