/*
 * Shared reply shape for getBalance and getDetail. code and msg carry the business outcome,
 * balance comes from the balance call, and num with the rs rows comes from the paged detail call.
 * Fields a reply lacks stay null, or 0 for the int fields.
 */
package com.pridenix.wallet.entity;

import java.util.List;

/**
 * 余额及余额明细
 */
public class W_BalanceEntity {
	private String code;
	private String msg;
	/** 账户余额(元) */
	private String balance;
	/** 总页数 */
	private int num;
	/**
	 * Null when the reply has no rs array; each RsEntity row keeps money and time as the server's
	 * text.
	 */
	private List<RsEntity> rs;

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

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<RsEntity> getRs() {
		return rs;
	}

	public void setRs(List<RsEntity> rs) {
		this.rs = rs;
	}

	/** 明细条目 */
	public static class RsEntity {
		private String title;
		private String money;
		private String time;
		/** 0 收入, 1 支出 */
		private int amountType;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public int getAmountType() {
			return amountType;
		}

		public void setAmountType(int amountType) {
			this.amountType = amountType;
		}
	}
}
