/*
 * Holds a page of Video_Xiangguan entries with an allpage string. Like its siblings, it offers
 * data, empty and code/message constructors.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 专题相关
 *
 */
public class Video_XiangGuan_list extends BaseVo {
	private String allpage;
	private ArrayList<Video_Xiangguan> data;


	public String getAllpage() {
		return allpage;
	}


	public void setAllpage(String allpage) {
		this.allpage = allpage;
	}


	public ArrayList<Video_Xiangguan> getData() {
		return data;
	}


	public void setData(ArrayList<Video_Xiangguan> data) {
		this.data = data;
	}


	/**
	 * Keeps the caller's list reference; later changes to that list show through getData.
	 */
	public Video_XiangGuan_list(String allpage, ArrayList<Video_Xiangguan> data) {
		this.allpage = allpage;
		this.data = data;
	}


	public Video_XiangGuan_list() {
	}
	/**
	 * Only BaseVo is filled; allpage and data remain null.
	 */
	public Video_XiangGuan_list(String code, String message) {
		super(code, message);
	}


	@Override
	public String toString() {
		return "Video_XiangGuan_list [allpage=" + allpage + ", data=" + data
				+ "]";
	}
}
