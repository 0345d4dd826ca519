/*
 * Binds discovery items into the related-content row, and can also append search results, turning
 * each one into a minimal discovery item.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;

import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.SearchVo;

import java.util.List;

/**
 * 可关联的发现列表，标出已选中的一项
 */
public class RelatedFindAdapter extends RelatedAdapter<FindItemVo> {

	public RelatedFindAdapter(Activity context, List<FindItemVo> lists) {
		super(context, lists);
	}

	/** 搜索结果换成发现项加入列表 */
	public void setDataFromSearch(List<SearchVo> record) {
		// Appends rather than replaces. Each converted item gets only fx_id and title, so
		// getCreateTime returns null for these rows. A null record still triggers a redraw.
		if (record != null) {
			for (SearchVo searchVo : record) {
				FindItemVo vo = new FindItemVo();
				vo.setFx_id(searchVo.getId());
				vo.setTitle(searchVo.getTitle());
				lists.add(vo);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	protected String getTitle(FindItemVo vo) {
		return vo.getTitle();
	}

	@Override
	protected String getCreateTime(FindItemVo vo) {
		return vo.getCreate_time();
	}
}
