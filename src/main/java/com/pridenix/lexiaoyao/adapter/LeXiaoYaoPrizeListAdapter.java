/*
 * List adapter for prize rows in one of two modes chosen at construction. Type 0 shows the prize
 * name and time; any other type shows the winner and "获得 " + prize. setList swaps in the backing
 * list and refreshes, and getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.pridenix.lexiaoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.lexiaoyao.beans.LeXiaoYaoPrizeVo;
import com.pridenix.xinjiangtv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖品列表:type 0 我的奖品(奖品、时间),type 1 所有人的中奖名单(中奖人、奖品)
 */
public class LeXiaoYaoPrizeListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Fixed for the adapter's life; only 0 is tested, so every other value shares the winner
	 * layout.
	 */
	private int type;
	/**
	 * Starts empty, so getCount works before setList.
	 */
	private List<LeXiaoYaoPrizeVo> list = new ArrayList<LeXiaoYaoPrizeVo>();

	public LeXiaoYaoPrizeListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public List<LeXiaoYaoPrizeVo> getList() {
		// Returns the live list; changes made through it appear only after notifyDataSetChanged.
		return list;
	}

	public void setList(List<LeXiaoYaoPrizeVo> list) {
		// null becomes an empty list; otherwise the given list itself is used, not a copy.
		this.list = list == null ? new ArrayList<LeXiaoYaoPrizeVo>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LeXiaoYaoPrizeVo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with items across setList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row is inflated once and its views are cached in the holder; recycled rows
			// skip the lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_getprize_view, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.text_prize_user);
			holder.prize = (TextView) convertView.findViewById(R.id.text_prize_content);
			holder.time = (TextView) convertView.findViewById(R.id.text_prize_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LeXiaoYaoPrizeVo vo = list.get(position);
		if (type == 0) {
			// Visibility is set on every bind, so each row, new or recycled, matches the mode.
			holder.name.setVisibility(View.GONE);
			holder.time.setVisibility(View.VISIBLE);
			holder.prize.setText(vo.getPrize_name());
			holder.time.setText(vo.getTime());
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.GONE);
			holder.name.setText(vo.getName());
			holder.prize.setText("获得 " + vo.getPrize_name());
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView prize;
		TextView time;
	}
}
