/*
 * A server reply with a film or program's detail text plus two lists, trailers and photos, on top
 * of the inherited code and message. The class only stores values and derives or checks nothing.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 影视节目详情
 */
public class FilmProgListVo extends BaseVo {

	private String videoname;
	private String photoone;
	private String director;
	private String actor;
	private String anthername;
	/**
	 * Kept as plain text; no schedule is parsed from it.
	 */
	private String weekshow;
	private String category;
	private String area;
	private String language;
	private String plot;
	/**
	 * The list reference is stored as given, so later changes the caller makes to that list show
	 * through here.
	 */
	private ArrayList<FilmProgTrailer> trailer;
	/**
	 * Each FilmProgPhoto element holds a single photo string.
	 */
	private ArrayList<FilmProgPhoto> photo;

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

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getAnthername() {
		return anthername;
	}

	public void setAnthername(String anthername) {
		this.anthername = anthername;
	}

	public String getWeekshow() {
		return weekshow;
	}

	public void setWeekshow(String weekshow) {
		this.weekshow = weekshow;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPlot() {
		return plot;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	public ArrayList<FilmProgTrailer> getTrailer() {
		// Returns the stored list itself, or null if it was never set.
		return trailer;
	}

	public void setTrailer(ArrayList<FilmProgTrailer> trailer) {
		this.trailer = trailer;
	}

	public ArrayList<FilmProgPhoto> getPhoto() {
		// Returns the stored list itself, or null if it was never set.
		return photo;
	}

	public void setPhoto(ArrayList<FilmProgPhoto> photo) {
		this.photo = photo;
	}
}
