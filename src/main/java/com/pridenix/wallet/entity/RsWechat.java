/*
 * Serializable bean for the payment parameters that a recharge reply nests under rs. fastjson
 * fills it through the setters, so the setter names decide which JSON keys are read. Being
 * Serializable lets it be put in an Intent or Bundle.
 */
package com.pridenix.wallet.entity;

import java.io.Serializable;

/**
 * 充值下单返回的微信支付参数
 */
public class RsWechat implements Serializable {
	/**
	 * Fixed, so serialized instances stay readable while the field list is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All values are kept as the strings received, with no checks.
	 */
	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageValue;
	private String sign;
	/** 充值流水号 */
	private String trade_sn;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTrade_sn() {
		return trade_sn;
	}

	public void setTrade_sn(String trade_sn) {
		this.trade_sn = trade_sn;
	}
}
