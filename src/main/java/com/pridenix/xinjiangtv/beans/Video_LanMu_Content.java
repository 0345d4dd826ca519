/*
 * Combines a list of Video_Date entries, a list of Video_JieMu items and an allpage string. It
 * adds an explicit Serializable to its BaseVo parent.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目对应的内容数据
 *
 */
public class Video_LanMu_Content extends BaseVo implements Serializable {
	/**
	 * Each Video_Date nests its own Video_Month list, so this field is a year-then-month tree.
	 */
	private ArrayList<Video_Date> date;
	private String allpage;
	private ArrayList<Video_JieMu> jiemu;

	public ArrayList<Video_Date> getDate() {
		return date;
	}

	public void setDate(ArrayList<Video_Date> date) {
		this.date = date;
	}

	public String getAllpage() {
		return allpage;
	}

	public void setAllpage(String allpage) {
		this.allpage = allpage;
	}

	public ArrayList<Video_JieMu> getJiemu() {
		return jiemu;
	}

	public void setJiemu(ArrayList<Video_JieMu> jiemu) {
		this.jiemu = jiemu;
	}

	@Override
	public String toString() {
		return "Video_LanMu_Content [date=" + date + ", allpage=" + allpage
				+ ", jiemu=" + jiemu + "]";
	}

	public Video_LanMu_Content() {
	}
	/**
	 * Only code and message reach BaseVo; date, allpage and jiemu stay null.
	 */
	public Video_LanMu_Content(String code,String message){
		super(code,message);
	}


}
