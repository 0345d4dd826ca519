/*
 * Serializable holder of three string keys for a comment request. The constructor sets all three
 * at once, and setters can change them later. There is no no-argument constructor, so every
 * instance starts from explicit values, which may be null.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 评论对象：类型、对象id、被回复的评论id
 */
public class PublicCommentVo implements Serializable {

	/**
	 * Fixed version id keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String type;
	private String type_id;
	private String message_id;

	public PublicCommentVo(String type, String type_id, String message_id) {
		this.type = type;
		this.type_id = type_id;
		this.message_id = message_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}
}
