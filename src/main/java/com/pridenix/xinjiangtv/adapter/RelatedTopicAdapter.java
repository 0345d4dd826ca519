/*
 * Binds topic items into the related-content row, and can also append search results, turning each
 * one into a minimal topic item.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;

import com.pridenix.xinjiangtv.beans.TopicListVo;
import com.pridenix.xinjiangtv.beans.SearchVo;

import java.util.List;

/**
 * 可关联的话题列表，标出已选中的一项
 */
public class RelatedTopicAdapter extends RelatedAdapter<TopicListVo> {

	public RelatedTopicAdapter(Activity context, List<TopicListVo> lists) {
		super(context, lists);
	}

	/** 搜索结果换成话题项加入列表 */
	public void setDataFromSearch(List<SearchVo> record) {
		// Appends rather than replaces. Each converted item gets only id, name and zhanshitu, the
		// last taken from the search image, so getCreateTime returns null for these rows. A null
		// record still triggers a redraw.
		if (record != null) {
			for (SearchVo searchVo : record) {
				TopicListVo vo = new TopicListVo();
				vo.setId(searchVo.getId());
				vo.setName(searchVo.getTitle());
				vo.setZhanshitu(searchVo.getImg());
				lists.add(vo);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	protected String getTitle(TopicListVo vo) {
		return vo.getName();
	}

	@Override
	protected String getCreateTime(TopicListVo vo) {
		return vo.getCreate_time();
	}
}
