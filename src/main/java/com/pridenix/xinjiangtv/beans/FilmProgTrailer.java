/*
 * Holds two independent text values, trailervideo and trailer, each set and read on its own; the
 * class extends nothing, and both values stay null until set.
 */
package com.pridenix.xinjiangtv.beans;

/**
 * 
 * 片花/预告
 * 
 */
public class FilmProgTrailer {
	
	private String trailervideo; //片花
	private String trailer;  //预告
	
	public String getTrailer() {
		return trailer;
	}
	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}
	public String getTrailervideo() {
		return trailervideo;
	}
	public void setTrailervideo(String trailervideo) {
		this.trailervideo = trailervideo;
	}
	
}
