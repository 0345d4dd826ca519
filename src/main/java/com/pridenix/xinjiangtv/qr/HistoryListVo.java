/*
 * Holds the parsed scan history; fastjson fills the json property from the stored string, and the
 * list starts empty, so a new instance returns an empty list.
 */
package com.pridenix.xinjiangtv.qr;

import java.util.ArrayList;
import java.util.List;

public class HistoryListVo {
	
	/** 历史记录列表 */
	private List<HistoryMessageVo> json = new ArrayList<HistoryMessageVo>();

	public List<HistoryMessageVo> getJson() {
		return json;
	}
	public void setJson(List<HistoryMessageVo> json) {
		this.json = json;
	}
	@Override
	public String toString() {
		return "MessageVo [list=" + json + "]";
	}
	
	
	
	
}
