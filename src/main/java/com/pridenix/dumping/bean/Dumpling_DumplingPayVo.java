/*
 * Bean for the order response, filled by fastjson. It holds code and message plus the WeChat
 * payment parameters that Dumpling_MainActivity.pay copies into a PayReq. Payment starts only when
 * code equals RESULT_OK and resultList is not null.
 */
package com.pridenix.dumping.bean;

import java.io.Serializable;

/**
 * 包饺子下单结果(微信支付参数)
 */
public class Dumpling_DumplingPayVo {
	private int code;
	private String message;
	/**
	 * null when the reply has no resultList, in which case the activity shows message.
	 */
	private DumplingPayListVo resultList;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DumplingPayListVo getResultList() {
		return resultList;
	}

	public void setResultList(DumplingPayListVo resultList) {
		this.resultList = resultList;
	}

	/** 微信支付参数 */
	public static class DumplingPayListVo implements Serializable {
		/**
		 * A fixed version id because pay puts the whole object into an intent extra under
		 * "WeChat".
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * appid through sign map one to one onto PayReq appId, partnerId, prepayId, nonceStr,
		 * timeStamp, packageValue and sign.
		 */
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		private String packageValue;
		private String sign;
		/**
		 * Not part of PayReq; sent as the "Orderid" extra of the payment broadcast.
		 */
		private String orderId;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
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

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}
}
