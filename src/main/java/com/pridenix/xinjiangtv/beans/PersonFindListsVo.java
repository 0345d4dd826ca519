/*
 * Holds one page of PersonFindVo entries and the total page count as a string. Values arrive only
 * through the setters.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 个人发现列表数据
 * 
 * 
 */
public class PersonFindListsVo extends BaseVo {
	private String totalPage;
	private ArrayList<PersonFindVo> list;

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<PersonFindVo> getList() {
		return list;
	}

	public void setList(ArrayList<PersonFindVo> list) {
		this.list = list;
	}

	

	@Override
	public String toString() {
		// The label prints "totalpage" in lower case even though the field is totalPage, so log
		// output does not match the field name exactly.
		return "PersonFindListsVo [totalpage=" + totalPage + ", list=" + list
				+ "]";
	}



	
}
