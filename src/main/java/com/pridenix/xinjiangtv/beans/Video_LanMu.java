/*
 * Same shape as Video_JieMu but with air_plan in place of air_time. It is not Serializable, so it
 * cannot be passed as a Serializable Intent extra.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 点播栏目
 */
public class Video_LanMu {

	private String id;
	private String name;
	private String air_plan;
	private String pic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAir_plan() {
		return air_plan;
	}

	public void setAir_plan(String air_plan) {
		this.air_plan = air_plan;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
