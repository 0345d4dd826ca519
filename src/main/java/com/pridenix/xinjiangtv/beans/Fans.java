/*
 * Holds one fan entry as id, nike_name, remark, gz_type and img strings, with plain accessors and
 * no checks.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 粉丝
 */
public class Fans {

	private String id;
	private String nike_name;
	private String remark;
	/**
	 * Stored as a string and neither parsed nor validated here.
	 */
	private String gz_type;
	private String img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getGz_type() {
		return gz_type;
	}

	public void setGz_type(String gz_type) {
		this.gz_type = gz_type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
