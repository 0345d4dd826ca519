/*
 * Feeds a grid with square image cells, one for each ImgPathVo in the list, and loads each image
 * with FinalBitmap from ConnectionUtil.IMG_URL followed by the item's img path. The constructor
 * reads the display metrics once into dm, and getView sizes every new cell from that width.
 * setLists swaps in a new list and notifies the attached view so it redraws.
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

public class FindDetailPhotoAdapter extends BaseAdapter {

	private Activity context;
	private List<ImgPathVo> lists;
	/**
	 * The constructor fills this from the activity's default display, and getView derives the cell
	 * size from its widthPixels.
	 */
	private DisplayMetrics dm = new DisplayMetrics() ;
	public List<ImgPathVo> getLists() {
		return lists;
	}

	public void setLists(List<ImgPathVo> lists) {
		this.lists = lists;
		this.notifyDataSetChanged();
	}

	public FindDetailPhotoAdapter(Activity context, List<ImgPathVo> lists) {
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.context = context;
		// A null list becomes an empty one, so getCount and getItem need no null check; setLists
		// stores its argument as given.
		this.lists = lists == null ? new ArrayList<ImgPathVo>() : lists;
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
	/**
	 * One FinalBitmap is created per adapter in the constructor, and getView uses it to fetch
	 * every cell's image.
	 */
	FinalBitmap fb;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.image_moren_small);
			// three square cells per row
			imageView.setLayoutParams(new AbsListView.LayoutParams((dm.widthPixels - PxToDp.dip2px(context, 30))/3-PxToDp.dip2px(context,6) , (dm.widthPixels- PxToDp.dip2px(context, 30))/3-PxToDp.dip2px(context, 6)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		// This also runs for recycled cells, so a reused ImageView is pointed at the image for the
		// new position.
		fb.display(imageView, ConnectionUtil.IMG_URL + lists.get(position).getImg());
		
		return imageView;
	}

}
