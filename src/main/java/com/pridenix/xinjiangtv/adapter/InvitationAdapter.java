/*
 * Lists invitation records; each row shows a one-based number and the invited user's id from
 * getRuserid. The adapter changes its list in place: addList appends a batch and clearData empties
 * it, and each then notifies the view to redraw.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.InvitationUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录：每行一个已接受邀请的用户
 */
public class InvitationAdapter extends BaseAdapter {

	private Context context;
	private List<InvitationUserVo> lists;

	public InvitationAdapter(Context context, List<InvitationUserVo> lists) {
		this.context = context;
		// A null list becomes empty; a list that is passed in is kept and later changed directly
		// by addList and clearData.
		this.lists = lists == null ? new ArrayList<InvitationUserVo>() : lists;
	}

	/** 添加数据 */
	public void addList(List<InvitationUserVo> list) {
		if (list != null) {
			lists.addAll(list);
		}
		// Notifies even when list is null, which simply redraws the unchanged rows.
		notifyDataSetChanged();
	}

	/** 清空数据 */
	public void clearData() {
		lists.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public InvitationUserVo getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.invitation_list_item, parent, false);
		}
		TextView tvNum = ViewHolder.getViewById(convertView, R.id.tv_invitation_num);
		TextView tvUser = ViewHolder.getViewById(convertView, R.id.tv_invitation_user);
		// Numbers follow the position, so the third row shows 3 whatever its data.
		tvNum.setText(String.valueOf(position + 1));
		tvUser.setText(getItem(position).getRuserid());
		return convertView;
	}
}
