/*
 * Describes one question round. It has identifiers and display text, two show-time strings, answer
 * strings, and an ArrayList of OptionVo choices. Every value is a string as received; nothing here
 * parses, validates or defaults it.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 
 * 问题列表
 */
public class QuestionsVo extends BaseVo {
	private String id;// 活动id
	private String name;// 活动名称
	/**
	 * The status codes are strings, so they must be compared as text, for example with equals, not
	 * numerically.
	 */
	private String lname;// 活动状态（0为活动未开始，1为活动已开始）

	private String pic;// 活动图片",
	/**
	 * No default is applied in this class; an unset cktype is null, not 0.
	 */
	private String cktype;// 0 带答案(默认) 1.不带答案",

	private String showstarttime;// 开始答题时间",
	/**
	 * The list reference is stored and returned as is, so changes made through getOptions affect
	 * this object.
	 */
	private ArrayList<OptionVo> options;// 题目列表
	/**
	 * showstarttime and showanswertime stay raw strings; nothing here converts them to times or
	 * checks their order.
	 */
	private String showanswertime;
	private String answer;
	private String firstanswers;//第一个选项
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCktype() {
		return cktype;
	}

	public void setCktype(String cktype) {
		this.cktype = cktype;
	}

	public String getShowstarttime() {
		return showstarttime;
	}

	public void setShowstarttime(String showstarttime) {
		this.showstarttime = showstarttime;
	}

	public ArrayList<OptionVo> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<OptionVo> options) {
		this.options = options;
	}

	public String getShowanswertime() {
		return showanswertime;
	}

	public void setShowanswertime(String showanswertime) {
		this.showanswertime = showanswertime;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getFirstanswers() {
		return firstanswers;
	}

	public void setFirstanswers(String firstanswers) {
		this.firstanswers = firstanswers;
	}

}
