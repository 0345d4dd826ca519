/*
 * Fills a grid with square thumbnails of related pictures, one per list entry. Each thumbnail is
 * sized from the screen width and loaded through FinalBitmap with a small placeholder. Items carry
 * no data or ids: getItem returns null and getItemId returns 0.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RelatedPicGridViewAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<ImgPathVo> list;
	private Context context;

	public RelatedPicGridViewAdapter(Context context, List<ImgPathVo> list) {
		li = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_moren_small);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Recycled views are reused as they are, and init rebinds size and image each time.
		if (v == null) {
			v = li.inflate(R.layout.related_pic_gridviewitem, null);
		}
		init(v, position);
		return v;
	}

	/**
	 * The field is reassigned on every init call, so it only refers to the most recently bound
	 * row.
	 */
	private ImageView iv_related_pic;
	DisplayMetrics dm;
	Bitmap defaultPic;
	FinalBitmap fb;

	private void init(View v, int position) {
		iv_related_pic = (ImageView) v.findViewById(R.id.iv_related_pic);
		// The side is the screen width minus PxToDp.dip2px(context, 45), divided by 3. If that
		// call returns 135 on a 1080-pixel screen, each side is 315 pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(dm.widthPixels - PxToDp.dip2px(context, 45)) / 3,
				(dm.widthPixels - PxToDp.dip2px(context, 45)) / 3);
		iv_related_pic.setLayoutParams(lp);
		fb.display(iv_related_pic,
				ConnectionUtil.IMG_URL + list.get(position).getImg(),
				defaultPic, defaultPic);
	}
}
