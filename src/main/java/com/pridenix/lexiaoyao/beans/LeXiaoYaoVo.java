/*
 * One class carries both replies named in its doc comment, so any field a given reply does not
 * fill stays null. Every value is a String except list, which holds LeXiaoYaoPrizeVo entries.
 */
package com.pridenix.lexiaoyao.beans;

import java.util.List;

/**
 * 乐摇吧活动信息(por 100)、中奖名单(por 105)
 */
public class LeXiaoYaoVo {

	private String code;
	private String message;
	private String id;
	private String remain;
	private String buyjf;
	private String explain;
	/**
	 * setList keeps the given list itself rather than a copy, so later changes to it show through
	 * getList; it is null until set.
	 */
	private List<LeXiaoYaoPrizeVo> list;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public String getBuyjf() {
		return buyjf;
	}

	public void setBuyjf(String buyjf) {
		this.buyjf = buyjf;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public List<LeXiaoYaoPrizeVo> getList() {
		return list;
	}

	public void setList(List<LeXiaoYaoPrizeVo> list) {
		this.list = list;
	}
}
