/*
 * Pairs an allpage text value with an ArrayList of CollectVo entries; toString prints both,
 * showing the list through ArrayList's own toString, which calls each element's toString.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * @category 我的收藏 V0
 * 
 */
public class CollectListVo extends BaseVo {

	private String allpage;
	private ArrayList<CollectVo> jieguo;

	public String getAllpage() {
		return allpage;
	}

	public void setAllpage(String allpage) {
		this.allpage = allpage;
	}

	public ArrayList<CollectVo> getJieguo() {
		return jieguo;
	}

	public void setJieguo(ArrayList<CollectVo> jieguo) {
		this.jieguo = jieguo;
	}

	@Override
	public String toString() {
		return "CollectListVo [allpage=" + allpage + ", jieguo=" + jieguo + "]";
	}

}
