package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.SearchVo;
import com.pridenix.xinjiangtv.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可关联的发现列表，标出已选中的一项
 */
public class RelatedFindAdapter extends BaseAdapter {

	private Activity context;
	private List<FindItemVo> lists;
	private int checkedPosition = -1;

	public RelatedFindAdapter(Activity context, List<FindItemVo> lists) {
		this.context = context;
		this.lists = lists == null ? new ArrayList<FindItemVo>() : lists;
	}

	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
		notifyDataSetChanged();
	}

	public void addData(List<FindItemVo> list) {
		if (list != null) {
			lists.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		lists.clear();
		notifyDataSetChanged();
	}

	/** 搜索结果换成发现项加入列表 */
	public void setDataFromSearch(List<SearchVo> record) {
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
	public int getCount() {
		return lists.size();
	}

	@Override
	public FindItemVo getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.active_relate_item, parent, false);
		}
		TextView tvTitle = ViewHolder.getViewById(convertView, R.id.tv_related_title);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_related_time);
		ImageView ivCheck = ViewHolder.getViewById(convertView, R.id.iv_related_check);
		FindItemVo vo = getItem(position);
		tvTitle.setText(vo.getTitle());
		tvTime.setText(TimeUtil.parseTimeStampToString(vo.getCreate_time()));
		ivCheck.setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
