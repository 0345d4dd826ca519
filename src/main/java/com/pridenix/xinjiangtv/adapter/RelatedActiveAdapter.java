/*
 * Binds activity items into the shared related-content row. The mingcheng field supplies the row
 * title, and create_time supplies the timestamp that the base class formats.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;

import com.pridenix.xinjiangtv.beans.ActiveVo;

import java.util.List;

/**
 * 可关联的活动列表，标出已选中的一项
 */
public class RelatedActiveAdapter extends RelatedAdapter<ActiveVo> {

	public RelatedActiveAdapter(Activity context, List<ActiveVo> lists) {
		super(context, lists);
	}

	@Override
	protected String getTitle(ActiveVo vo) {
		return vo.getMingcheng();
	}

	@Override
	protected String getCreateTime(ActiveVo vo) {
		return vo.getCreate_time();
	}
}
