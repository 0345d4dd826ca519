/*
 * Lists search results as a title and thumbnail per row, backed by a list that addList appends to
 * and clearData empties. Both methods notify the view so that it redraws. Images are loaded
 * through FinalBitmap from ConnectionUtil.IMG_URL plus each item's path, with a small placeholder.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.SearchVo;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchAdapter extends BaseAdapter {

	private List<SearchVo> lists;
	private Activity context;
	private ViewHolder holder;
	public SearchAdapter(Activity context, List<SearchVo> lists) {
		this.context = context;
		// A null list is replaced with an empty one, so addList and clearData can always call the
		// list directly.
		this.lists = lists==null? new ArrayList<SearchVo>():lists;
		fb = FinalBitmap.create(context);
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
	}
	public void addList(List<SearchVo> list) {
		// A null batch is ignored and no redraw is triggered.
		if(list!=null){
			this.lists.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	public void clearData() {
		this.lists.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public SearchVo getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, but both child views are looked up again on every call.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.search_item, null);
		}
		SearchVo demandVo = getItem(position);
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		tv.setText(demandVo.getTitle());
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// The item's image path is always prefixed with ConnectionUtil.IMG_URL.
		fb.display(image, ConnectionUtil.IMG_URL+demandVo.getImg(),
				defaultPic, defaultPic);
		return convertView;
	}
	FinalBitmap fb;
	Bitmap defaultPic;
}
