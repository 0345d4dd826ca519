/*
 * Pairs a year string with an ArrayList of Video_Month entries. It does not extend BaseVo and
 * serves as an element of Video_LanMu_Content's date list.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 时间
 *
 */
public class Video_Date {

	private String year;
	private ArrayList<Video_Month> month;


	public String getYear() {
		return year;
	}


	public void setYear(String year) {
		this.year = year;
	}


	public ArrayList<Video_Month> getMonth() {
		return month;
	}


	public void setMonth(ArrayList<Video_Month> month) {
		this.month = month;
	}



	/**
	 * Stores the given month list reference directly, with no copy.
	 */
	public Video_Date(String year, ArrayList<Video_Month> month) {
		this.year = year;
		this.month = month;
	}


	public Video_Date() {
	}


	@Override
	public String toString() {
		return "Video_Date [year=" + year + ", month=" + month + "]";
	}
}
