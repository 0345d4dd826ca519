/*
 * Holds a response made of two separate lists of ActionOrVoteVo, toupiao and xingdong, each set
 * and read through plain accessors; each list stays null until its setter runs.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

/**
 * @category 行动/投票Vo
 * 
 */
public class ActionOrVoteResponseVo extends BaseVo{
	
	private  List<ActionOrVoteVo> toupiao;
	private   List<ActionOrVoteVo> xingdong;
	public List<ActionOrVoteVo> getToupiao() {
		return toupiao;
	}
	public void setToupiao(List<ActionOrVoteVo> toupiao) {
		this.toupiao = toupiao;
	}
	public List<ActionOrVoteVo> getXingdong() {
		return xingdong;
	}
	public void setXingdong(List<ActionOrVoteVo> xingdong) {
		this.xingdong = xingdong;
	}
	
}
