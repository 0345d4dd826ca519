/*
 * Holds one common phrase: its id, its content and a boolean willDel flag that defaults to false.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 常用语
 */
public class Note {

	private String id;
	private String content;
	/**
	 * Changes only through setWillDel, and has no link to id or content.
	 */
	private boolean willDel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isWillDel() {
		return willDel;
	}

	public void setWillDel(boolean willDel) {
		this.willDel = willDel;
	}
}
