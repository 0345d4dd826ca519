package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可关联的活动列表，标出已选中的一项
 */
public class RelatedActiveAdapter extends BaseAdapter {

	private Activity context;
	private List<ActiveVo> lists;
	private int checkedPosition = -1;

	public RelatedActiveAdapter(Activity context, List<ActiveVo> lists) {
		this.context = context;
		this.lists = lists == null ? new ArrayList<ActiveVo>() : lists;
	}

	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
		notifyDataSetChanged();
	}

	public void addData(List<ActiveVo> list) {
		if (list != null) {
			lists.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearData() {
		lists.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public ActiveVo getItem(int position) {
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
		ActiveVo vo = getItem(position);
		tvTitle.setText(vo.getMingcheng());
		tvTime.setText(TimeUtil.parseTimeStampToString(vo.getCreate_time()));
		ivCheck.setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
