/*
 * Holds a page of Video_LanMu entries with an allpage string. It can be built empty, from data, or
 * from a code and message for BaseVo.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 栏目
 * 
 */
public class Video_LanMus extends BaseVo {
	private String allpage;
	private ArrayList<Video_LanMu> data;

	public Video_LanMus() {
	}


	public String getAllpage() {
		return allpage;
	}

	public void setAllpage(String allpage) {
		this.allpage = allpage;
	}

	public ArrayList<Video_LanMu> getData() {
		return data;
	}

	public void setData(ArrayList<Video_LanMu> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// The label prints "Video_LanMu", without the trailing s of this class's name.
		return "Video_LanMu [allpage=" + allpage + ", data=" + data + "]";
	}

	public Video_LanMus(String allpage, ArrayList<Video_LanMu> data) {
		this.allpage = allpage;
		this.data = data;
	}

	/**
	 * Leaves allpage and data null; only BaseVo receives values.
	 */
	public Video_LanMus(String code,String message){
		super(code,message);
	}


}
