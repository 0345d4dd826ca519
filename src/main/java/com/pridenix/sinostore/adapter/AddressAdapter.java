/*
 * Renders saved addresses from a list it shares with the caller: clearData and addList change that
 * same list object and refresh the rows. Each row keeps a ViewHolder in the view's tag, so
 * recycled rows skip the view lookups, and the select mark follows itemSelect.
 */
package com.pridenix.sinostore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.sinostore.bean.AddressVo;
import com.pridenix.xinjiangtv.R;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressAdapter extends BaseAdapter {

	private Context context;
	private List<AddressVo> list;
	/**
	 * 提交订单时选中的地址,-1 为没有选中
	 */
	private int itemSelect = -1;

	public AddressAdapter(Context context, List<AddressVo> list) {
		this.context = context;
		this.list = list;
	}

	public void clearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void addList(List<AddressVo> addressVos) {
		list.addAll(addressVos);
		notifyDataSetChanged();
	}

	/**
	 * itemSelect is a row position; clearData and addList leave it as is, so after a reload it
	 * marks whatever address now sits at that position.
	 */
	public void setItemSelect(int itemSelect) {
		this.itemSelect = itemSelect;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AddressVo getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_activity_addresslist_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.customerName);
			holder.phone = (TextView) convertView.findViewById(R.id.phoneNum);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.isDefault = (TextView) convertView.findViewById(R.id.is_default);
			holder.select = (ImageView) convertView.findViewById(R.id.img_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressVo vo = list.get(position);
		holder.name.setText(vo.getRelname());
		holder.phone.setText(vo.getPhone());
		// A null area or address turns into an empty string, so with no area the text is a space
		// followed by the address.
		holder.address.setText((vo.getArea() == null ? "" : vo.getArea()) + " " + (vo.getAddress() == null ? "" : vo.getAddress()));
		// The default tag shows only when is_default is exactly "1"; null or any other value hides
		// it.
		holder.isDefault.setVisibility("1".equals(vo.getIs_default()) ? View.VISIBLE : View.GONE);
		// With itemSelect at -1 no position matches, so every select mark is hidden.
		holder.select.setVisibility(position == itemSelect ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView phone;
		TextView address;
		TextView isDefault;
		ImageView select;
	}
}
