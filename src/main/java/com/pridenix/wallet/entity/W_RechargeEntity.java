/*
 * Reply of recharge: besides code and msg, fastjson builds the rs object into an RsWechat, which
 * stays null when the reply has no rs.
 */
package com.pridenix.wallet.entity;

/**
 * 充值下单结果
 */
public class W_RechargeEntity {
	private String code;
	private String msg;
	private RsWechat rs;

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

	public RsWechat getRs() {
		return rs;
	}

	public void setRs(RsWechat rs) {
		this.rs = rs;
	}
}
