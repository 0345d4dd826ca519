/*
 * A server reply with a user's profile details: id, img, nike_name, remark, sex, type, tag and
 * background strings, plus shezhi as an int, on top of the inherited code and message.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 个人资料
 */
public class PersonInstallDetailsVo extends BaseVo {

	private String id;
	private String img;
	private String nike_name;
	private String remark;
	private String sex;
	private String type;
	private String tag;
	private String background;
	/**
	 * An int here but a String in LoginVo, so a value moving between the two must be parsed or
	 * formatted. As an int it reads 0 when never set, which cannot be told apart from a real 0.
	 */
	private int shezhi;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public int getShezhi() {
		return shezhi;
	}

	public void setShezhi(int shezhi) {
		this.shezhi = shezhi;
	}
}
