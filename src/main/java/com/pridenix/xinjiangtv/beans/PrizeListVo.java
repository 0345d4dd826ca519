/*
 * A server reply with two GoodsVo lists, goods and winner, plus gonggao, name, lname and time
 * strings, on top of the inherited code and message.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 奖品及中奖名单
 */
public class PrizeListVo extends BaseVo {

	private ArrayList<GoodsVo> goods;
	/**
	 * Uses the same GoodsVo element type as goods, so one class describes both lists.
	 */
	private ArrayList<GoodsVo> winner;
	private String gonggao;
	private String name;
	private String lname;
	/**
	 * Kept as a raw string with no parsing here.
	 */
	private String time;

	public ArrayList<GoodsVo> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<GoodsVo> goods) {
		this.goods = goods;
	}

	public ArrayList<GoodsVo> getWinner() {
		return winner;
	}

	public void setWinner(ArrayList<GoodsVo> winner) {
		this.winner = winner;
	}

	public String getGonggao() {
		return gonggao;
	}

	public void setGonggao(String gonggao) {
		this.gonggao = gonggao;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
