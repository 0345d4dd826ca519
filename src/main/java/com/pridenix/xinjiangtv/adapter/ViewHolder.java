/*
 * Caches child views per row: the first lookup of an id runs findViewById and stores the result in
 * a SparseArray kept as the row's tag, so later lookups on a recycled row skip the search.
 */
package com.pridenix.xinjiangtv.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项中控件的缓存：按id查找一次后保存在convertView的tag里
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewById(View convertView, int id) {
		// The row's tag must be null or this cache, because any other tag object makes this cast
		// fail.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
