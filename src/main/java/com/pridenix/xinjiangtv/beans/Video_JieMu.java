/*
 * Serializable holder for four string fields: id, name, air_time and pic. All stay null until set.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 点播节目
 */
public class Video_JieMu implements Serializable {

	/**
	 * Fixed version id keeps serialized copies compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String air_time;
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

	public String getAir_time() {
		return air_time;
	}

	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
