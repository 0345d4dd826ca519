/*
 * Feeds the history ListView. It keeps its own list of HistoryMessageVo, appends whatever
 * setHistoryList receives and then triggers a redraw. For each row it fills in the content, a type
 * label and a relative or absolute date. Today's day, month and year are read once, when the
 * adapter is built. HistoryCodeActivity creates a new adapter on every resume, which keeps "today"
 * current.
 */
package com.pridenix.xinjiangtv.qr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *类描述：历史记录列表的adapter
 */
public class HistoryListAdapter extends BaseAdapter {
	Activity activity;
	LayoutInflater mInflater;
	List<HistoryMessageVo> historyList = new ArrayList<HistoryMessageVo>();
	Calendar calendar = Calendar.getInstance();
	int dayNow = calendar.get(Calendar.DATE);
	/**
	 * Calendar.MONTH counts from 0, so 1 is added to give 1 to 12; the stored month of each entry
	 * is compared against this value.
	 */
	int monthNow = calendar.get(Calendar.MONTH)+1;
	int yearNow = calendar.get(Calendar.YEAR);
	
	public HistoryListAdapter (Activity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
	}
	
	public List<HistoryMessageVo> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<HistoryMessageVo> historyList) {
		// Appends rather than replaces, so two calls on one adapter show both lists together; the
		// activity avoids this by starting from a new adapter.
		this.historyList.addAll(historyList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, since entries carry none.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; the holder stored as the tag
		// spares the findViewById lookups on reuse.
		if (convertView == null) {
			HistoryViewHolder viewHolder = new HistoryViewHolder();
			convertView = mInflater.inflate(R.layout.qr_history_list_item, null);
			viewHolder.content = (TextView) convertView.findViewById(R.id.history_content);
			viewHolder.type = (TextView) convertView.findViewById(R.id.history_type);
			viewHolder.time = (TextView) convertView.findViewById(R.id.history_time);
			convertView.setTag(viewHolder);
		}
		final HistoryViewHolder viewHolder = (HistoryViewHolder) convertView.getTag();
			setHistoryType(viewHolder, position);
		
			setHistoryDate(viewHolder, position);
		return convertView;
	}
	
	class HistoryViewHolder{
		public TextView content;//内容
		public TextView type;//二维码类型
		public TextView time;//时间
	}
	
	/**
	 * <p>标题：setHistoryType</>
	 * <p>内容：设置历史记录列表的类型和文字内容</p>
	 * </p>
	 * @param viewHolder
	 * @param position
	 */
	private void setHistoryType (HistoryViewHolder viewHolder, int position) {
		try {
			String type = historyList.get(position).getType();
			String history = historyList.get(position).getContent();
			// Type "1" gets the URL label and "2" the text label; any other value leaves the type
			// view's text as it already was.
			if ("1".equals(type)) {
				viewHolder.type.setText(R.string.qr_history_url);
			}else if ("2".equals(type)) {
				viewHolder.type.setText(R.string.qr_history_text);
			}
			viewHolder.content.setText(history);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * <p>标题：setHistoryDate</>
	 * <p>内容：设置历史记录的时间</p>
	 * </p>
	 * @param viewHolder
	 * @param position
	 */
	private void setHistoryDate (HistoryViewHolder viewHolder, int position) {
		try {
			int day = historyList.get(position).getDay();
			int month = historyList.get(position).getMonth();
			int year = historyList.get(position).getYear();
			String date = "";
			if (year == yearNow) { //当前年
				if (month == monthNow) { //当前月
					// The day difference within the current month picks the label. If today is the
					// 15th, the 15th gives today, the 14th yesterday and the 13th the
					// day-before-yesterday label. The 10th falls through to month-and-day text,
					// built as 3 + month label + 10 + day label.
					if (dayNow-day==0) {
						date = activity.getResources().getString(R.string.qr_history_today);
					}else if (1==dayNow-day) {
						date = activity.getResources().getString(R.string.qr_history_yesterday);
					}else if (2==dayNow-day) {
						date = activity.getResources().getString(R.string.qr_history_before_yesterday);
					}else {
						date = month+""+activity.getResources().getString(R.string.qr_history_month)+day+""+activity.getResources().getString(R.string.qr_history_day);
					}
				}else {
					// Any earlier month of this year gets month-and-day text, even the last day of
					// the previous month.
					date = month+""+activity.getResources().getString(R.string.qr_history_month)+day+""+activity.getResources().getString(R.string.qr_history_day);
				}
			}else { // 当前年前
				// Entries from any other year put the year and year label in front of the
				// month-and-day text.
				date = year+""+activity.getResources().getString(R.string.qr_history_year)+month+""+
						activity.getResources().getString(R.string.qr_history_month)+day+""+activity.getResources().getString(R.string.qr_history_day);
			}
			viewHolder.time.setText(date);
			LogUtil.i("=======adapter======="+viewHolder.content.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
