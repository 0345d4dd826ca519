/*
 * Holds a list of PingLunVo comments plus a next_page string. Like the other list beans, it is
 * built from data or from a BaseVo code and message.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 评论列表
 *
 */
public class PingLunVo_List extends BaseVo {
	/**
	 * Kept as a string; nothing here checks or converts it.
	 */
	private String next_page;
	private ArrayList<PingLunVo> pinglun;

	public String getNext_page() {
		return next_page;
	}

	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}

	public ArrayList<PingLunVo> getPinglun() {
		return pinglun;
	}

	public void setPinglun(ArrayList<PingLunVo> pinglun) {
		this.pinglun = pinglun;
	}

	public PingLunVo_List(String next_page, ArrayList<PingLunVo> pinglun) {
		this.next_page = next_page;
		this.pinglun = pinglun;
	}

	@Override
	public String toString() {
		return "PingLunVo_List [next_page=" + next_page + ", pinglun="
				+ pinglun + "]";
	}

	public PingLunVo_List() {
	}
	/**
	 * Only BaseVo receives values; next_page and pinglun stay null.
	 */
	public PingLunVo_List(String code, String message) {
		super(code, message);
	}
	
}
