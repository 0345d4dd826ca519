/*
 * Bean for the share-content response, filled by fastjson. Dumpling_HttpMethodSet keeps the whole
 * object in Dumpling_SinoConfig.sMakeShare only when code equals RESULT_OK and resultList is
 * present.
 */
package com.pridenix.dumping.bean;

/**
 * 包饺子分享内容
 */
public class Dumpling_ShareVo {
	private int code;
	private String message;
	/**
	 * null when the reply has no resultList, and such a reply is not kept.
	 */
	private ShareListVo resultList;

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

	public ShareListVo getResultList() {
		return resultList;
	}

	public void setResultList(ShareListVo resultList) {
		this.resultList = resultList;
	}

	/** 分享链接、内容、标题、图片 */
	public static class ShareListVo {
		/**
		 * Each field holds text as the server sent it, and is null when absent.
		 */
		private String url;
		private String content;
		private String title;
		private String picurl;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}
	}
}
