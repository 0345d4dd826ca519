/*
 * Feeds a horizontal list of films, each cell showing a poster, a title and a score from
 * ProgramFilmVo. The poster size is computed once in the constructor, shared through one
 * LayoutParams, and also applied as the title width. getView inflates h_listview_item, caches its
 * views in a HolderView tag, loads the poster, sets the title and turns the score into text and a
 * star rating.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.beans.ProgramFilmVo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * @类功能说明 电影的ListView适配器
 */
public class HorizontallFilmLvAdapter extends BaseAdapter {

	private ArrayList<ProgramFilmVo> tvmsg;
	private Context mContext;
	private int w,h;
	private LinearLayout.LayoutParams layoutParams;

	public HorizontallFilmLvAdapter(Context context, ArrayList<ProgramFilmVo> tvmsg) {
		mContext = context;
		this.tvmsg = tvmsg;
		// With widthPixels 1080 and dip2px returning 135 for 45, w = (int)(945 / 2.5) = 378 and h
		// = 378 * 15 / 11 = 515.
		w = (int)((FlyApplication.widthPixels - PxToDp.dip2px(mContext, 45))/2.5);
		h = w*15/11;
		layoutParams = new LinearLayout.LayoutParams(w, h );
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.porgam_bg);
		fb = FinalBitmap.create(context);
	}

	public int getCount() {
		return tvmsg.size();
	}

	public Object getItem(int position) {
		return tvmsg.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	class HolderView {
		ImageView imageView;
		TextView textView;
		LinearLayout starLy;
		TextView scoreStar;
		RatingBar star;
	}

	public Bitmap defaultPic;
	FinalBitmap fb;
	public View getView(int position, View convertView, ViewGroup parent) {
		final HolderView holderView ;
		if(convertView ==null){
			holderView = new HolderView();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.h_listview_item, parent, false) ;
			holderView.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holderView.textView = (TextView) convertView.findViewById(R.id.textView);
			holderView.starLy =  (LinearLayout) convertView.findViewById(R.id.ratingbarLy);
			holderView.scoreStar =  (TextView) convertView.findViewById(R.id.score);
			holderView.star = (RatingBar) convertView.findViewById(R.id.ratingbar);
			
			holderView.imageView.setLayoutParams(layoutParams );
			// Setting the title to the poster width makes the title wrap within the width of its
			// cell.
			holderView.textView.setWidth(w );
			
			convertView.setTag(holderView);
		} else {
			holderView =(HolderView) convertView.getTag();
		}
		fb.display(holderView.imageView, tvmsg.get(position).getPhotoone(),defaultPic, defaultPic);
		holderView.textView.setText(tvmsg.get(position).getVideoname());
		
		// the score is out of ten, the rating bar out of five
		float star = Float.parseFloat(tvmsg.get(position).getScore());
		holderView.scoreStar.setText(String.valueOf(star));
		holderView.star.setRating(star/2);
		return convertView;
	}

}
