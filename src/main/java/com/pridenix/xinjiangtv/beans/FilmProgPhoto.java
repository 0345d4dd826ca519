/*
 * Wraps one photo string and is the element type of FilmProgListVo's photo list.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 影视节目剧照
 */
public class FilmProgPhoto {

	private String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
