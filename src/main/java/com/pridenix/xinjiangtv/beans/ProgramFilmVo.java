/*
 * Holds one film entry's id, videoname, photoone and score. videoname and photoone share their
 * names with fields in FilmProgListVo.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 电视节目
 */
public class ProgramFilmVo {

	private String id;
	private String videoname;
	private String photoone;
	/**
	 * A string, so parse it before sorting by number. As text, "9.5" sorts after "10".
	 */
	private String score;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
