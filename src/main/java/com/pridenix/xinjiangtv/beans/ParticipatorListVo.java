/*
 * Wraps a list of ParticipatorVo records and a next_page string in a BaseVo subclass; it only has
 * the default constructor, so both fields start null.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 
 * 参与人员 vo
 */
public class ParticipatorListVo extends BaseVo {
	/**
	 * 返回的对象
	 */
	private ArrayList<ParticipatorVo> record;
	
	
	/**
	 * Stored as a string exactly as set; this class does not parse it or decide whether another
	 * page exists.
	 */
	private String next_page;
	
	
	public ArrayList<ParticipatorVo> getRecord() {
		return record;
	}


	public void setRecord(ArrayList<ParticipatorVo> record) {
		this.record = record;
	}


	public String getNext_page() {
		return next_page;
	}


	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}


}
