/*
 * Holds a hot program's id, videoname and photoone, the same three fields as ProgramFilmVo without
 * score.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 热播节目
 */
public class ProgramHotlist {

	private String id;
	private String videoname;
	private String photoone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public String getPhotoone() {
		return photoone;
	}

	public void setPhotoone(String photoone) {
		this.photoone = photoone;
	}
}
