/*
 * Base adapter for the selectable related-item lists. Subclasses only say which fields give a
 * row's title and creation time. This class owns the backing list, the single checked position and
 * the row binding. Callers fill it with addData, empty it with clearData and mark a row with
 * setCheckedPosition, and each of these calls notifyDataSetChanged so the list redraws. getView
 * reuses recycled rows and finds their child views through ViewHolder's tag cache.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可关联内容（发现、话题、活动）的列表，标出已选中的一项
 */
public abstract class RelatedAdapter<T> extends BaseAdapter {

	private Activity context;
	/**
	 * Protected so subclasses can append converted search results to it directly.
	 */
	protected List<T> lists;
	/**
	 * Starts at -1, which matches no position, so no check mark shows until a position is set.
	 */
	private int checkedPosition = -1;

	public RelatedAdapter(Activity context, List<T> lists) {
		this.context = context;
		// A null argument becomes a new empty list, so later calls never meet null. A non-null
		// list is kept by reference, so the caller and this adapter share the same storage.
		this.lists = lists == null ? new ArrayList<T>() : lists;
	}

	/** 列表项的标题 */
	protected abstract String getTitle(T vo);

	/** 列表项的创建时间 */
	protected abstract String getCreateTime(T vo);

	/**
	 * Only one row can be marked, and setting a new position unmarks the old one on redraw.
	 * addData and clearData leave this value unchanged.
	 */
	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
		notifyDataSetChanged();
	}

	public void addData(List<T> list) {
		if (list != null) {
			lists.addAll(list);
		}
		// Redraws even when the argument is null and nothing was added.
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
	public T getItem(int position) {
		// A position outside 0 to size-1 throws IndexOutOfBoundsException from the list.
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when there is no recycled row. Passing false for attachToRoot lets the
			// list view add the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.active_relate_item, parent, false);
		}
		TextView tvTitle = ViewHolder.getViewById(convertView, R.id.tv_related_title);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_related_time);
		ImageView ivCheck = ViewHolder.getViewById(convertView, R.id.iv_related_check);
		T vo = getItem(position);
		tvTitle.setText(getTitle(vo));
		tvTime.setText(TimeUtil.parseTimeStampToString(getCreateTime(vo)));
		// Both branches set visibility, because a recycled row may still show the mark from its
		// old position. INVISIBLE keeps the icon's space, so text lines up in every row.
		ivCheck.setVisibility(position == checkedPosition ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
