/*
 * Lists users tied to an item, each row showing avatar, nickname and formatted creation time, and
 * opens Person_SeeOther_Activity for a tapped user. setData replaces the backing list and redraws.
 * getView recycles rows, loads each avatar through FinalBitmap with a shared default picture, and
 * attaches a fresh click listener on every bind. The hosting AbstractActivity supplies the login
 * check and starts the next screen.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.beans.ParticipatorVo;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.TimeUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 收藏、点赞、转发的用户列表：头像、昵称、时间，点击查看该用户
 */
public class ParticipatorAdapter extends BaseAdapter {

	private AbstractActivity context;
	private ArrayList<ParticipatorVo> data = new ArrayList<ParticipatorVo>();
	private Bitmap defaultPic;
	private FinalBitmap fb;

	public ParticipatorAdapter(AbstractActivity context) {
		this.context = context;
		// Decoded once here and reused for every row, rather than decoded on each bind.
		defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_user_icon);
		fb = FinalBitmap.create(context);
	}

	/** 显示的列表（保存引用，调用者修改后notifyDataSetChanged） */
	public void setData(ArrayList<ParticipatorVo> data) {
		this.data = data == null ? new ArrayList<ParticipatorVo>() : data;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.participator_item, parent, false);
		}
		ImageView ivHead = ViewHolder.getViewById(convertView, R.id.iv_participator_head);
		TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_participator_name);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_participator_time);
		final ParticipatorVo vo = getItem(position);
		// defaultPic is passed for both fallback bitmaps of this display call.
		fb.display(ivHead, vo.getImg(), defaultPic, defaultPic);
		tvName.setText(vo.getNike_name());
		tvTime.setText(TimeUtil.parseTimeStampToString(vo.getCreate_time()));
		// A new listener is set on each bind and captures this row's vo, so a recycled row opens
		// the user it now shows rather than the previous one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing unless the user is logged in and the participant's user_id
				// passes TextUtil.stringIsNotNull; the id travels as the "nike_id" extra.
				if (context.isLogin() && TextUtil.stringIsNotNull(vo.getUser_id())) {
					Intent intent = new Intent(context, Person_SeeOther_Activity.class);
					intent.putExtra("nike_id", vo.getUser_id());
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		return convertView;
	}
}
