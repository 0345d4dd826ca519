/*
 * Serializable holder for an action or vote item's id, type, img, mingcheng and shenhe strings,
 * plus a fromLocal flag. It has no logic beyond getters and setters.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 行动或投票
 */
public class ActionOrVoteVo implements Serializable {

	/**
	 * Java serialization compares this value when it reads an object back.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String img;
	private String mingcheng;
	private String shenhe;
	/**
	 * Defaults to false and changes only through setFromLocal.
	 */
	private boolean fromLocal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMingcheng() {
		return mingcheng;
	}

	public void setMingcheng(String mingcheng) {
		this.mingcheng = mingcheng;
	}

	public String getShenhe() {
		return shenhe;
	}

	public void setShenhe(String shenhe) {
		this.shenhe = shenhe;
	}

	public boolean isFromLocal() {
		return fromLocal;
	}

	public void setFromLocal(boolean fromLocal) {
		this.fromLocal = fromLocal;
	}
}
