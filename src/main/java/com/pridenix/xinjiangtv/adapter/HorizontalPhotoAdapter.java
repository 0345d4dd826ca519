/*
 * Feeds a horizontal strip of program stills, one cell for each FilmProgPhoto, capped at eight.
 * Every cell uses the same width and height, which are computed once in the constructor, and the
 * same LayoutParams object. getView inflates h_listview_item2, keeps the two image views in a
 * HolderView tag for reuse, hides the play icon and loads the still with defaultPic as
 * placeholder.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.beans.FilmProgPhoto;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * @类功能说明 节目剧照表
 */
public class HorizontalPhotoAdapter extends BaseAdapter {

	private ArrayList<FilmProgPhoto> photo;
	private Context mContext;

	/**
	 * w and h are fixed at construction, so a width change after that does not resize the cells.
	 */
	private int w,h;
	private RelativeLayout.LayoutParams layoutParams;
	
	public HorizontalPhotoAdapter(Context context, ArrayList<FilmProgPhoto> photo) {
		mContext = context;
		this.photo = photo;
		// With widthPixels 1080 and dip2px returning 120 for 40, w = (int)(960 / 3.5) = 274 and h
		// = 274 * 15 / 11 = 373 with integer division.
		w = (int)((FlyApplication.widthPixels - PxToDp.dip2px(mContext, 40))/3.5);
		h = w*15/11;
		// This one LayoutParams instance is shared by every cell's imageView.
		layoutParams = new RelativeLayout.LayoutParams(w, h);
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.porgam_bg);
		fb = FinalBitmap.create(context);
	}

	// at most eight stills are shown
	public int getCount() {
		// photo must not be null. An empty list gives 0, and a list of 12 stills still gives 8.
		if(photo.size()>0){
			return photo.size()>8?8:photo.size() ;
		}
		return 0;
	}

	public Object getItem(int position) {
		return photo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	class HolderView {
		ImageView imageView;
		ImageView playImg;
	}

	Bitmap defaultPic;
	FinalBitmap fb;
	public View getView(int position, View convertView, ViewGroup parent) {
		final HolderView holderView ;
		if(convertView ==null){
			holderView = new HolderView();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.h_listview_item2, parent, false) ;
			holderView.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holderView.playImg = (ImageView) convertView.findViewById(R.id.play_img);
			holderView.imageView.setLayoutParams(layoutParams );
			
			// The tag lets later calls for a recycled row skip the findViewById lookups.
			convertView.setTag(holderView);
		} else {
			holderView =(HolderView) convertView.getTag();
		}
		
		// The play icon is hidden on every bind, including rows that come from the recycler.
		holderView.playImg.setVisibility(View.GONE);
		// getPhoto is used as the complete image address, with no IMG_URL prefix.
		fb.display(holderView.imageView, photo.get(position).getPhoto(),defaultPic, defaultPic);
		
		return convertView;
	}

}
