/*
 * Wraps an ArrayList of XiangQing entries in a BaseVo. It is built empty, from the list, or from a
 * code and message.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 节目详情
 *
 */
public class Video_Xiangqing extends BaseVo {
	private ArrayList<XiangQing> xiangqing;

	public ArrayList<XiangQing> getXiangqing() {
		return xiangqing;
	}

	public void setXiangqing(ArrayList<XiangQing> xiangqing) {
		this.xiangqing = xiangqing;
	}

	/**
	 * Stores the list reference as given; passing null leaves xiangqing null.
	 */
	public Video_Xiangqing(ArrayList<XiangQing> xiangqing) {
		this.xiangqing = xiangqing;
	}

	public Video_Xiangqing() {
	}
	
	public Video_Xiangqing(String code, String message) {
		super(code, message);
	}


	@Override
	public String toString() {
		return "Video_Xiangqing [xiangqing=" + xiangqing + "]";
	}

	


}
