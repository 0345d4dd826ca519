/*
 * Holds one message entry: type and type_name, nike_name, create_time, message and content text,
 * img, mes_id, name and log_id, plus a willDEL flag.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 消息
 */
public class MessageVo {

	private String type;
	private String type_name;
	private String nike_name;
	/**
	 * Kept as the raw string; no time parsing happens here.
	 */
	private String create_time;
	/**
	 * message and content are separate fields, and this class does not tie one to the other.
	 */
	private String message;
	private String img;
	private String mes_id;
	private String content;
	private String name;
	private String log_id;
	/**
	 * Spelled willDEL, so its accessors are isWillDEL and setWillDEL, unlike willDel in CollectVo,
	 * Note and PersonFindVo. Code written against one name will not find the other.
	 */
	private boolean willDEL;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMes_id() {
		return mes_id;
	}

	public void setMes_id(String mes_id) {
		this.mes_id = mes_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public boolean isWillDEL() {
		return willDEL;
	}

	public void setWillDEL(boolean willDEL) {
		this.willDEL = willDEL;
	}
}
