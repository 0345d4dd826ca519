/*
 * Response bean for the payment-success call, filled by fastjson through its setters: a status
 * code, a message and the new dumpling's pannikinId.
 */
package com.pridenix.dumping.bean;

/**
 * 包饺子支付成功结果
 */
public class Dumpling_DumplingPaySuccessVo {
	private int code;
	private String message;
	/**
	 * null when the reply has no resultList.
	 */
	private PaySuccessListVo resultList;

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

	public PaySuccessListVo getResultList() {
		return resultList;
	}

	public void setResultList(PaySuccessListVo resultList) {
		this.resultList = resultList;
	}

	/** 包好的饺子 */
	public static class PaySuccessListVo {
		/** 饺子ID */
		private Long pannikinId;

		public Long getPannikinId() {
			return pannikinId;
		}

		public void setPannikinId(Long pannikinId) {
			this.pannikinId = pannikinId;
		}
	}
}
