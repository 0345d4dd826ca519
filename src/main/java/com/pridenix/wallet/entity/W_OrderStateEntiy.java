/*
 * Reply of getOrderState: code and msg as in the other wallet replies, with the payment state in
 * rs held as text, so it is compared as a string.
 */
package com.pridenix.wallet.entity;

/**
 * 订单支付状态, rs: 1 待支付, 3 支付成功
 */
public class W_OrderStateEntiy {
	private String code;
	private String msg;
	private String rs;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRs() {
		return rs;
	}

	public void setRs(String rs) {
		this.rs = rs;
	}
}
