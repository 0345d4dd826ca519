/*
 * Carries a page of HuoDongVo entries and a totalpage string on top of BaseVo. There are three
 * ways to build it: empty, from the page data, or from a code and message for BaseVo.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

public class PersonHuoDongListVo extends BaseVo {
	private String totalpage;
	private ArrayList<HuoDongVo> list;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public ArrayList<HuoDongVo> getList() {
		return list;
	}

	public void setList(ArrayList<HuoDongVo> list) {
		this.list = list;
	}

	/**
	 * Stores the given list reference as is; later changes to that list show through getList.
	 */
	public PersonHuoDongListVo(String totalpage, ArrayList<HuoDongVo> list) {
		this.totalpage = totalpage;
		this.list = list;
	}

	public PersonHuoDongListVo() {
	}

	/**
	 * Leaves totalpage and list null; only the BaseVo part is set.
	 */
	public PersonHuoDongListVo(String code, String message) {
		super(code, message);
	}

	@Override
	public String toString() {
		return "PersonHuoDongListVo [totalpage=" + totalpage + ", list=" + list
				+ "]";
	}

	
}
