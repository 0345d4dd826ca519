package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.MessageVo;
import com.pridenix.xinjiangtv.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表：标题、内容、时间
 */
public class Person_MessageSystem_Listview_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MessageVo> data = new ArrayList<MessageVo>();

	public Person_MessageSystem_Listview_Adapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MessageVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.person_message_system_item, parent, false);
		}
		TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_system_name);
		TextView tvContent = ViewHolder.getViewById(convertView, R.id.tv_system_content);
		TextView tvTime = ViewHolder.getViewById(convertView, R.id.tv_system_time);
		MessageVo vo = getItem(position);
		tvName.setText(vo.getName());
		tvContent.setText(vo.getContent());
		tvTime.setText(TimeUtil.parseTimeStampToString(vo.getCreate_time()));
		return convertView;
	}
}
