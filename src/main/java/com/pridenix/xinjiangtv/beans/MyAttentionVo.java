/*
 * Holds one page of AttentionVo entries plus a total-page count kept as a string, on top of what
 * BaseVo carries. Fields are filled either by the constructors or by the setters.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

public class MyAttentionVo extends BaseVo {
	private String totalpage;
	private ArrayList<AttentionVo> list;
	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<AttentionVo> getList() {
		return list;
	}

	public void setList(ArrayList<AttentionVo> list) {
		this.list = list;
	}

	public MyAttentionVo(String totalpage, ArrayList<AttentionVo> list) {
		this.totalpage = totalpage;
		this.list = list;
	}

	public MyAttentionVo() {
	}
	
	/**
	 * Passes code and message to the BaseVo constructor and leaves totalpage and list null.
	 */
	public MyAttentionVo(String code, String message) {
		super(code, message);
	}

	@Override
	public String toString() {
		return "MyAttentionVo [totalpage=" + totalpage + ", list=" + list + "]";
	}



}
