/*
 * Holds one program's id, name, pic and is_new strings, with plain accessors.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 节目
 */
public class ProgramListVo {

	private String id;
	private String name;
	private String pic;
	/**
	 * A string, not a boolean, so any check on it compares text.
	 */
	private String is_new;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}
}
