/*
 * Groups three independent lists (hotlist, lunbo and tvmsg) for one response, each of a different
 * element type. There are no constructors beyond the default, so every list is null until its
 * setter runs.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.ArrayList;

/**
 * 点播的实体类
 * 
 *
 */
public class ProgramListsVo extends BaseVo {
	/**
	 * Java serialization compares this value with the one in a stream, so changing it stops older
	 * serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ProgramHotlist> hotlist;
	private ArrayList<ProgramBannerVo> lunbo;
	private ArrayList<ProgramFilmVo> tvmsg;
	
	public ArrayList<ProgramHotlist> getHotlist() {
		return hotlist;
	}
	public void setHotlist(ArrayList<ProgramHotlist> hotlist) {
		this.hotlist = hotlist;
	}
	public ArrayList<ProgramBannerVo> getLunbo() {
		return lunbo;
	}
	public void setLunbo(ArrayList<ProgramBannerVo> lunbo) {
		this.lunbo = lunbo;
	}
	public ArrayList<ProgramFilmVo> getTvmsg() {
		return tvmsg;
	}
	public void setTvmsg(ArrayList<ProgramFilmVo> tvmsg) {
		this.tvmsg = tvmsg;
	}
	
	
}
