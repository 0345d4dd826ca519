/*
 * Binds topic entries to list rows: icon, name, related programme name, participant count and
 * formatted creation time. Rows are inflated once and rebound by init on each getView call.
 * getItem returns null and getItemId returns 0, so callers have to index the list themselves.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.TopicListVo;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TopicListViewAdapter extends BaseAdapter {

	private LayoutInflater li;
	private List<TopicListVo> list;
	private Context context;

	public TopicListViewAdapter(Context context, List<TopicListVo> list) {
		li = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_moren_small);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = li.inflate(R.layout.topic_listview_item, null);
		}
		init(v, position);
		return v;
	}

	/**
	 * These fields are reassigned in every init call and only hold the views of the row bound
	 * last.
	 */
	private ImageView iv_program_icon;
	private TextView iv_program_name;
	private TextView iv_relevance_program;
	private TextView iv_true_code;
	private TextView iv_num;
	private TextView iv_time;
	Bitmap defaultPic;
	FinalBitmap fb;

	private void init(View v, int position) {
		TopicListVo vo = list.get(position);
		iv_program_icon = (ImageView) v.findViewById(R.id.iv_program_icon);
		iv_program_name = (TextView) v.findViewById(R.id.iv_program_name);
		iv_relevance_program = (TextView) v
				.findViewById(R.id.iv_relevance_program);
		iv_true_code = (TextView) v.findViewById(R.id.iv_true_code);
		iv_num = (TextView) v.findViewById(R.id.iv_num);
		iv_time = (TextView) v.findViewById(R.id.iv_time);

		// The icon URL is ConnectionUtil.IMG_URL plus the item's zhanshitu path.
		fb.display(iv_program_icon,
				ConnectionUtil.IMG_URL + vo.getZhanshitu(), defaultPic,
				defaultPic);
		iv_program_name.setText(vo.getName());
		// An empty name hides the label; a reused row with a programme shows it again.
		if ("".equals(vo.getJm_name())) {
			iv_relevance_program.setVisibility(View.INVISIBLE);
		} else {
			iv_relevance_program.setVisibility(View.VISIBLE);
		}
		// The programme name is set even when it is empty; in that case only the label above is
		// hidden.
		iv_true_code.setText(vo.getJm_name());
		iv_num.setText(vo.getCanyu_nums());

		// create_time goes through TimeUtil.parseTimeStampToString before display.
		iv_time.setText(TimeUtil.parseTimeStampToString(vo.getCreate_time()));
	}
}
