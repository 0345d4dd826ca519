/*
 * Extends RootVo rather than BaseVo and adds an ArrayList of AdVo entries plus a guanming text
 * value, both null until set.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * @category 闪屏图片列表
 * 
 */
public class AdListVo extends RootVo {
	private ArrayList<AdVo> ad;
	private String guanming;

	public String getGuanming() {
		return guanming;
	}

	public void setGuanming(String guanming) {
		this.guanming = guanming;
	}

	public ArrayList<AdVo> getAd() {
		return ad;
	}

	public void setAd(ArrayList<AdVo> ad) {
		this.ad = ad;
	}
	
}
