/*
 * Binds a list of comments to rows that show avatar, nickname, message, creation time and reply
 * count. getView inflates a row only when no recycled one is given, then init looks up that row's
 * views again and fills them from the item at that position.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.PingLunVo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommentListViewAdapter extends BaseAdapter {
	private LayoutInflater li;
	private List<PingLunVo> list;
	private Context context;

	/**
	 * These fields are overwritten on each init call and hold only the views of the row bound most
	 * recently.
	 */
	private ImageView iv_comment_icon;
	private TextView tv_comment_name;
	private TextView tv_mouth_day;
	private TextView tv_minute;
	private TextView tv_comment_introduce;
	private TextView tv_comment_num;

	public CommentListViewAdapter(Context context, List<PingLunVo> list) {
		this.li = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		fb=FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so init, which indexes list directly, is never called for
		// it.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = li.inflate(R.layout.comment_listview_item, null);
		}
		init(convertView, position);
		return convertView;
	}
	FinalBitmap fb;
	private void init(View v, int position) {

		iv_comment_icon = (ImageView) v.findViewById(R.id.iv_comment_icon);

		tv_comment_name = (TextView) v.findViewById(R.id.tv_comment_name);
		tv_comment_num = (TextView) v.findViewById(R.id.tv_comment_num);
		tv_comment_introduce = (TextView) v
				.findViewById(R.id.tv_comment_introduce);
		tv_mouth_day = (TextView) v.findViewById(R.id.tv_mouth_day);
		tv_minute = (TextView) v.findViewById(R.id.tv_minute);
		// Unlike the other adapters, this call passes no placeholder and uses the image path as
		// given, without a URL prefix.
		fb.display(iv_comment_icon, list.get(position).getImg());
		tv_comment_name.setText(list.get(position).getNike_name());
		tv_comment_introduce.setText(list.get(position).getMessage());
		// The creation time is shown as the raw string from the item, with no formatting.
		tv_mouth_day.setText(list.get(position).getCreate_time());
		tv_comment_num.setText(list.get(position).getReply_nums());

	}
}
