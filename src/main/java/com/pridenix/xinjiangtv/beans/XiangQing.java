/*
 * A plain holder of seven text values for one item: id, name, introduction, picture, video path,
 * air time and play times. It has a full constructor and an empty one, and toString prints every
 * field.
 */
package com.pridenix.xinjiangtv.beans;

public class XiangQing{

	private String id;
	private String name;
	private String introduction;
	private String pic;
	private String video_path;
	private String air_time;
	/**
	 * Kept as a String like every other field, so no number parsing happens here.
	 */
	private String play_times;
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
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getVideo_path() {
		return video_path;
	}
	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}
	public String getAir_time() {
		return air_time;
	}
	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}
	public String getPlay_times() {
		return play_times;
	}
	public void setPlay_times(String play_times) {
		this.play_times = play_times;
	}
	@Override
	public String toString() {
		// The printed label starts with "Video_XiangQing", not the class name, so log searches
		// must use that prefix.
		return "Video_XiangQing [id=" + id + ", name=" + name
				+ ", introduction=" + introduction + ", pic=" + pic
				+ ", video_path=" + video_path + ", air_time=" + air_time
				+ ", play_times=" + play_times + "]";
	}
	/**
	 * Takes the seven values in the same order as the fields are declared, which is also the order
	 * toString prints them.
	 */
	public XiangQing(String id, String name, String introduction, String pic,
			String video_path, String air_time, String play_times) {
		super();
		this.id = id;
		this.name = name;
		this.introduction = introduction;
		this.pic = pic;
		this.video_path = video_path;
		this.air_time = air_time;
		this.play_times = play_times;
	}
	public XiangQing() {
		super();
	}
	public XiangQing(String code, String message) {
		super();
	}
	
}
