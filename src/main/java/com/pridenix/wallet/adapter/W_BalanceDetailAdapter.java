/*
 * Lists balance entries with a sign and color set by amount type, reusing rows through a
 * ViewHolder in the view tag. setListData swaps in the caller's list instead of copying it.
 */
package com.pridenix.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.wallet.R;
import com.pridenix.wallet.entity.W_BalanceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细列表
 */
public class W_BalanceDetailAdapter extends BaseAdapter {
	private Context context;
	private List<W_BalanceEntity.RsEntity> list = new ArrayList<W_BalanceEntity.RsEntity>();

	public W_BalanceDetailAdapter(Context context) {
		this.context = context;
	}

	public void setListData(List<W_BalanceEntity.RsEntity> list) {
		// Null becomes an empty list, so getCount never meets a null list.
		this.list = list == null ? new ArrayList<W_BalanceEntity.RsEntity>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false applies its layout params without attaching the row, which
			// the ListView does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.wallet_baldetail_list_item_layout, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.baldetail_title);
			holder.time = (TextView) convertView.findViewById(R.id.baldetail_time);
			holder.money = (TextView) convertView.findViewById(R.id.baldetail_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		W_BalanceEntity.RsEntity entity = list.get(position);
		holder.title.setText(entity.getTitle());
		holder.time.setText(entity.getTime());
		// 0 收入, 1 支出
		if (entity.getAmountType() == 0) {
			holder.money.setText("+" + entity.getMoney());
			// ARGB ints with full alpha; the two colors tell income from expense at a glance.
			holder.money.setTextColor(0xff2aa515);
		} else {
			// Any amount type other than 0, not only 1, takes this branch.
			holder.money.setText("-" + entity.getMoney());
			holder.money.setTextColor(0xffe5332d);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView time;
		TextView money;
	}
}
