/*
 * Feeds an emoticon grid from a list of Head entries. Each cell is an ImageView showing the
 * drawable that ExpressionUtil.getResId finds for the entry's value.
 */
package com.pridenix.xinjiangtv.activity.expression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：每格显示一个表情图片
 */
public class MyGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<Head> list;

	public MyGridViewAdapter(Context context, List<Head> list) {
		this.context = context;
		// A null list becomes empty, so getCount returns 0 rather than failing.
		this.list = list == null ? new ArrayList<Head>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Head getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// Cells are 40dp square with one-eighth padding: at density 3.0 that is 120 pixels,
			// with 15 pixels on each side.
			int size = (int) (40 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			int padding = size / 8;
			imageView.setPadding(padding, padding, padding, padding);
		} else {
			imageView = (ImageView) convertView;
		}
		int resId = ExpressionUtil.getResId(context, getItem(position).getValue());
		if (resId != 0) {
			imageView.setImageResource(resId);
		} else {
			// Clearing the image matters for recycled cells, which would otherwise keep the
			// previous entry's emoticon.
			imageView.setImageDrawable(null);
		}
		return imageView;
	}
}
