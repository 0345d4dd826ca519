/*
 * A login reply: BaseVo's code and message plus the user's profile strings, a miyao value and
 * user_id. It only stores values, and getUserId and getUser_id both read the same field.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 登录返回结果
 */
public class LoginVo extends BaseVo {

	private String type;
	private String img;
	private String sex;
	private String nike_name;
	private String user_name;
	private String background;
	private String remark;
	private String tag;
	/**
	 * shezhi is a String here but an int in PersonInstallDetailsVo, so copying a value between the
	 * two needs a conversion.
	 */
	private String shezhi;
	private String miyao;
	/**
	 * Set only through setUser_id, and there is no setUserId, so both getters always return the
	 * same value.
	 */
	private String user_id;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNike_name() {
		return nike_name;
	}

	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getShezhi() {
		return shezhi;
	}

	public void setShezhi(String shezhi) {
		this.shezhi = shezhi;
	}

	public String getMiyao() {
		return miyao;
	}

	public void setMiyao(String miyao) {
		this.miyao = miyao;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/** 与getUser_id相同：服务器只返回一个user_id */
	public String getUserId() {
		return user_id;
	}
}
