/*
 * Holds one page of FindItemVo entries in fx, together with the next_page and questionaire text
 * values.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 发现列表Vo
 * 
 */
public class FindItemListVo extends BaseVo {
	private String next_page;
	
	/**
	 * Starts as an empty list, so getFx returns a usable list before setFx runs; setFx(null) would
	 * replace it with null.
	 */
	private List<FindItemVo> fx=new ArrayList<FindItemVo>();
	
	private String questionaire;

	public String getNext_page() {
		return next_page;
	}

	public void setNext_page(String next_page) {
		this.next_page = next_page;
	}

	public List<FindItemVo> getFx() {
		return fx;
	}

	public void setFx(List<FindItemVo> fx) {
		this.fx = fx;
	}

	public String getQuestionaire() {
		return questionaire;
	}

	public void setQuestionaire(String questionaire) {
		this.questionaire = questionaire;
	}
	

	

}
