/*
 * A plain holder of seven text values for one entry: is_bochu, recordid, jm_id, pic, name,
 * air_time and introduction. Fields are filled through setters or the six-argument constructor.
 */
package com.pridenix.xinjiangtv.beans;

public class YuYueVo {

	/**
	 * Set only through its setter, because the six-argument constructor does not take it.
	 */
	private String is_bochu;
	public String getAir_time() {
		return air_time;
	}

	public String getIs_bochu() {
		return is_bochu;
	}

	public void setIs_bochu(String is_bochu) {
		this.is_bochu = is_bochu;
	}

	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Every field is a raw String, so any flag or time value reaches callers exactly as it was
	 * supplied.
	 */
	private String recordid;
	private String jm_id;
	private String pic;
	private String name;
	private String air_time;
	private String introduction;
	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getJm_id() {
		return jm_id;
	}

	public void setJm_id(String jm_id) {
		this.jm_id = jm_id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "YuYueVo [recordid=" + recordid + ", jm_id=" + jm_id + ", pic="
				+ pic + ", name=" + name + ", air_time=" + air_time
				+ ", introduction=" + introduction + "]";
	}

	public YuYueVo() {
		super();
	}

	/**
	 * Arguments follow the field order recordid, jm_id, pic, name, air_time, introduction.
	 */
	public YuYueVo(String recordid, String jm_id, String pic, String name,
			String air_time, String introduction) {
		super();
		this.recordid = recordid;
		this.jm_id = jm_id;
		this.pic = pic;
		this.name = name;
		this.air_time = air_time;
		this.introduction = introduction;
	}


}
