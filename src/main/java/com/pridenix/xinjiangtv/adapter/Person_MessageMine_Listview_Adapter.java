/*
 * Adapter for a message list whose row count is fixed at 20, independent of any data. getView
 * inflates the message row layout and caches its head image, text fields and delete button in a
 * ViewHolder, reusing them for recycled rows. It sets no content, so every row shows the layout as
 * inflated.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;

public class Person_MessageMine_Listview_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	public Person_MessageMine_Listview_Adapter(Context context) {

		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so no item can be read back through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// Inflating against the parent without attaching lets the row's layout params apply.
			convertView = inflater.inflate(R.layout.person_message_mine_item, parent, false);
			vh=new ViewHolder();
			vh.person_messagemine__userhead=(ImageView) convertView.findViewById(R.id.img_mine_head);
			vh.person_messagemine_username=(TextView) convertView.findViewById(R.id.tv_mine_nikyname);
			vh.person_messagemine_words=(TextView) convertView.findViewById(R.id.tv_mine_words);
			vh.person_messagemine_guanlian=(TextView) convertView.findViewById(R.id.tv_mine_guanlian);
			vh.person_messagemine_guanlianname=(TextView) convertView.findViewById(R.id.tv_mime_guanlian_name);
			vh.person_messagemine_time=(TextView) convertView.findViewById(R.id.tv_mine_time);
			vh.person_messagemine_delete=(Button) convertView.findViewById(R.id.bt_mine_delete);
			convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
		
		
		
		return convertView;
	}

	class ViewHolder {
		public ImageView person_messagemine__userhead;
		public TextView person_messagemine_username;
		public TextView person_messagemine_words;
		public TextView person_messagemine_guanlian;
		public TextView person_messagemine_guanlianname;
		public TextView person_messagemine_time;
		public Button person_messagemine_delete;

	}

}
