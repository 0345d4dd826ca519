/*
 * Holds one record of six text fields with getters and setters and no validation. It is
 * Serializable, so an instance can be passed in Java serialized form, and its phone and relname
 * values travel with it unchanged. Every field stays null until its setter runs.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 *
 * 奖品
 */
public class GoodsVo implements Serializable{
	
	private String jpname;
	private String jplevel;
	private String img;
	private String userid;
	private String relname;
	private String phone;
	
	
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRelname() {
		return relname;
	}
	public void setRelname(String relname) {
		this.relname = relname;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getJpname() {
		return jpname;
	}
	public void setJpname(String jpname) {
		this.jpname = jpname;
	}
	public String getJplevel() {
		return jplevel;
	}
	public void setJplevel(String jplevel) {
		this.jplevel = jplevel;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
