/*
 * Holds a page of Fans entries and a totalpage string on top of BaseVo. It is built empty, from
 * page data, or from a code and message.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 我的粉丝
 *
 */
public class Person_MyFans extends BaseVo {
	private String totalpage;
	private ArrayList<Fans> list;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<Fans> getList() {
		return list;
	}

	public void setList(ArrayList<Fans> list) {
		this.list = list;
	}

	public Person_MyFans(String totalpage, ArrayList<Fans> list) {
		this.totalpage = totalpage;
		this.list = list;
	}

	public Person_MyFans() {
	}
	/**
	 * Leaves totalpage and list null so callers must null-check list before use.
	 */
	public Person_MyFans(String code, String message) {
		super(code, message);
	}

	@Override
	public String toString() {
		return "Person_MyFans [totalpage=" + totalpage + ", list=" + list + "]";
	}


}
