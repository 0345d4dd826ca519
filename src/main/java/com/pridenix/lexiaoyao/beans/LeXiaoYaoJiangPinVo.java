/*
 * Holds the reply to a single draw: a status code and message, the remain value, and the prize
 * name, money and image. Every field is a plain String with no parsing or checks, so numbers
 * arrive as text and any field the reply leaves out stays null.
 */
package com.pridenix.lexiaoyao.beans;

/**
 * 摇一次的结果(por 101):code 0 中奖,1 未中奖
 */
public class LeXiaoYaoJiangPinVo {

	private String code;
	private String message;
	private String remain;
	private String prize_name;
	private String money;
	private String img;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public String getPrize_name() {
		return prize_name;
	}

	public void setPrize_name(String prize_name) {
		this.prize_name = prize_name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
