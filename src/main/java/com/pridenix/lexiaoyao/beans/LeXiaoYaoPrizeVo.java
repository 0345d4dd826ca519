/*
 * One entry of a prize list, kept in LeXiaoYaoVo's list. All three fields are raw Strings, time
 * included, so no date parsing or format check happens here.
 */
package com.pridenix.lexiaoyao.beans;

/**
 * 中奖记录:中奖人、奖品名称、时间
 */
public class LeXiaoYaoPrizeVo {

	private String name;
	private String prize_name;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
