/*
 * Shows participant avatars in a grid and opens the tapped participant's profile. Items build up
 * in data through addData, which ignores null, and clearData empties it; both refresh the grid.
 * getView gives each new cell a square image sized so seven cells fit across the screen. It then
 * loads the avatar path as given and sets a click handler that checks login and the user id before
 * starting Person_SeeOther_Activity with a slide-in animation.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.beans.ParticipatorVo;
import com.pridenix.xinjiangtv.util.TextUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ActiveGridviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private AbstractActivity context;
	private ArrayList<ParticipatorVo> data = new ArrayList<ParticipatorVo>();
	Bitmap defaultPic;
	FinalBitmap fb;
	DisplayMetrics displayMetrics;
	public ActiveGridviewAdapter(AbstractActivity context ) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		defaultPic=BitmapFactory.decodeResource(context.getResources(), R.drawable.find_user_icon);
		fb=FinalBitmap.create(context);
		displayMetrics =context.getResources().getDisplayMetrics();
	}

	/**
	 * Returns the live list, not a copy, so changes made through it bypass notifyDataSetChanged.
	 */
	public ArrayList<ParticipatorVo> getData() {
		return data;
	}

	public void addData(ArrayList<ParticipatorVo> data) {
		if (data != null) {
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public ParticipatorVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.active_grid_item, null);
			holder = new ViewHolder();

			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			
			// Takes the screen width minus one margin, splits it into seven columns, then
			// subtracts one margin per cell. getDimension returns float: with a 1080 px screen and
			// a 10 px margin, (1080 - 10) / 7 - 10 = 142.86, which truncates to 142 px.
			int parentWidth= (int) ((displayMetrics.widthPixels-context.getResources().getDimension(R.dimen.margin))/7-context.getResources().getDimension(R.dimen.margin));
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(parentWidth,parentWidth);
			holder.imageView.setLayoutParams(params);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ParticipatorVo participatorVo = getItem(position);
		fb.display(holder.imageView, participatorVo.getImg(),defaultPic,defaultPic);
		
		// The listener is replaced on each bind, so a recycled cell opens the participant it now
		// shows, not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap does nothing when the user is not logged in or when
				// TextUtil.stringIsNotNull rejects the participant's user id.
				if (context.isLogin()
						&& TextUtil.stringIsNotNull(participatorVo.getUser_id())) {
					Intent intent = new Intent(context,
							Person_SeeOther_Activity.class);
					intent.putExtra("nike_id", participatorVo.getUser_id());
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				} 
			}
		});
		
		
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
	}

}
