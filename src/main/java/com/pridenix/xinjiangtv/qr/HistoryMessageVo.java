/*
 * Plain record of one scan: its kind, its content, and the date split into year, month and day
 * ints.
 */
package com.pridenix.xinjiangtv.qr;

/**
 * 扫描历史记录：type "1"网址，"2"文本
 */
public class HistoryMessageVo {

	private String type;
	private String content;
	/**
	 * Date parts are ints and default to 0 until set, so an unset record reads as 0-0-0 rather
	 * than null.
	 */
	private int year;
	private int month;
	private int day;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
