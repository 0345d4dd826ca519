/*
 * Feeds a grid with square image cells for a list of ImgPathVo, and loads each image with
 * FinalBitmap from ConnectionUtil.IMG_URL plus the item's img path. The list is untyped, so
 * getView casts each element when it binds a cell. The constructor captures the display metrics
 * once, and getView sizes new cells from that width with a wider side margin. setLists swaps the
 * list and notifies the view.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FindPhotoAdapter extends BaseAdapter {

	private Activity context;
	/**
	 * The list is a raw List, so an element that is not an ImgPathVo throws ClassCastException
	 * when getView casts it.
	 */
	private List lists;
	private DisplayMetrics dm = new DisplayMetrics() ;
	public List getLists() {
		return lists;
	}

	public void setLists(List lists) {
		this.lists = lists;
		this.notifyDataSetChanged();
	}

	public FindPhotoAdapter(Activity context, List lists) {
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.context = context;
		// A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing.
		this.lists = lists == null ? new ArrayList() : lists;
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_moren_small);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	Bitmap defaultPic;
	FinalBitmap fb;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.image_moren_small);
			// three square cells per row
			imageView.setLayoutParams(new AbsListView.LayoutParams((dm.widthPixels - PxToDp.dip2px(context, 58))/3-PxToDp.dip2px(context,6) , (dm.widthPixels- PxToDp.dip2px(context, 58))/3-PxToDp.dip2px(context, 6)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		// This runs for reused cells too, so a recycled ImageView gets the image for the current
		// position.
		fb.display(imageView, ConnectionUtil.IMG_URL  +  ((ImgPathVo)lists.get(position)).getImg());
		
		return imageView;
	}

}
