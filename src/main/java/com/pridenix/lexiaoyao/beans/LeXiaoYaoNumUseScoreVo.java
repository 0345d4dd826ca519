/*
 * Plain holder for three Strings, code, message and remain, with no parsing or checks; a field
 * that is never set stays null, so readers must allow for it.
 */
package com.pridenix.lexiaoyao.beans;

/**
 * 积分兑换摇奖次数的结果(por 104)
 */
public class LeXiaoYaoNumUseScoreVo {

	private String code;
	private String message;
	private String remain;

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
}
