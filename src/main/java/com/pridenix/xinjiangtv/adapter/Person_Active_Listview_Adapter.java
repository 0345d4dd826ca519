/*
 * Binds a person's joined or published activities into rows of the video_fragment_listview_item
 * layout, one HuoDongVo per row. Callers add rows through setData, which appends and leaves the
 * redraw to them, and can update one row's participant count through changePersonNum, which
 * redraws at once. getView reuses a ViewHolder kept in the row's tag and fills in the type label,
 * review status, title, creation time, count and thumbnail. It also sets a click that opens
 * ActiveDetailActivity, but only for items whose review has passed. The isSelf flag is fixed at
 * construction and decides whether the faqi badge can appear.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.ActiveDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.beans.HuoDongVo;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人主页--参加的活动_发布的活动 相同的适配器
 * 
 */
public class Person_Active_Listview_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HuoDongVo> data = new ArrayList<HuoDongVo>();
	private Context context;
	private FinalBitmap fb;
	/**
	 * Decoded once in the constructor and shared by every row as FinalBitmap's loading image and
	 * its failure image.
	 */
	private Bitmap defaultPic;
	/**
	 * True when the list belongs to the viewer; in that case the faqi badge is hidden on every
	 * row.
	 */
	private boolean isSelf;

	public Person_Active_Listview_Adapter(Context context, boolean isSelf) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isSelf = isSelf;
		fb = FinalBitmap.create(context);
		defaultPic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_moren_small);
	}

	/**
	 * Returns the backing list itself rather than a copy, so changes the caller makes to it show
	 * up at the next redraw.
	 */
	public ArrayList<HuoDongVo> getData() {
		return data;
	}

	/**
	 * Appends rather than replaces, so loading page two after page one makes the list longer; the
	 * caller must call notifyDataSetChanged afterwards.
	 */
	public void setData(ArrayList<HuoDongVo> data) {
		this.data.addAll(data);
	}

	/**
	 * Overwrites the participant count of the item at postion and redraws; postion must be a valid
	 * index or getItem throws.
	 */
	public void changePersonNum(int postion, String personNum) {
		getItem(postion).setCanyu_nums(personNum);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HuoDongVo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only a freshly inflated row gets a new ViewHolder; a recycled convertView already
		// carries one in its tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.video_fragment_listview_item,
					parent, false);
			ViewHolder vh = new ViewHolder();
			vh.video_listview_item_image = (ImageView) view
					.findViewById(R.id.video_listview_item_image);
			// 相关类型
			vh.xiangguan_leixing = (ImageView) view
					.findViewById(R.id.xiangguan_leixing);
			vh.video_listview_item_title = (TextView) view
					.findViewById(R.id.video_listview_item_title);
			vh.video_listview_item_time2 = (TextView) view
					.findViewById(R.id.video_listview_item_time2);
			vh.video_listview_item_time = (TextView) view
					.findViewById(R.id.video_listview_item_time);
			vh.xiangguan_num = (TextView) view.findViewById(R.id.xiangguan_num);
			vh.faqi = (ImageView) view.findViewById(R.id.faqi);
			vh.view = (RelativeLayout) view.findViewById(R.id.view);
			// 审核
			vh.shenhe = (TextView) view.findViewById(R.id.shenhe);
			view.setTag(vh);
		} else {
			view = convertView;
		}
		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.xiangguan_leixing.setVisibility(View.VISIBLE);

		// Type "1" gets the vote label, and every other type gets the active label.
		if (data.get(position).getType().equals("1")) {
			holder.xiangguan_leixing.setImageResource(R.drawable.label_vote);
		} else
			holder.xiangguan_leixing.setImageResource(R.drawable.label_active);
		// Review status: null hides the text, "1" and "5" both read as passed, "2" reads as
		// rejected, and any other value reads as pending.
		if (data.get(position).getShenhe() != null) {
			holder.shenhe.setVisibility(View.VISIBLE);
			if (data.get(position).getShenhe().equals("1")) {
				holder.shenhe.setText("审核已通过");
			} else if (data.get(position).getShenhe().equals("5")) {
				holder.shenhe.setText("审核已通过");
			} else if (data.get(position).getShenhe().equals("2")) {
				holder.shenhe.setText("审核未通过");
			} else {
				holder.shenhe.setText("审核中");
			}
		} else {
			holder.shenhe.setVisibility(View.GONE);
		}
		holder.video_listview_item_title.setText(data.get(position)
				.getMingcheng());
		holder.video_listview_item_time2.setText(TimeUtil
				.parseTimeStampToString(data.get(position).getCreate_time()));
		holder.video_listview_item_time2.setVisibility(View.VISIBLE);
		holder.video_listview_item_time.setVisibility(View.GONE);
		holder.xiangguan_num.setText(data.get(position).getCanyu_nums());
		holder.xiangguan_num.setVisibility(View.VISIBLE);
		// On another user's page, hd_type "fq_hd" shows faqi with a 4 px top padding and "cy_hd"
		// hides it with 10 px; any other value leaves the reused row as it last was.
		if (!isSelf) {
			if (data.get(position).getHd_type().equals("fq_hd")) {
				holder.faqi.setVisibility(View.VISIBLE);
				holder.view.setPadding(10, 4, 10, 10);

			}
			if (data.get(position).getHd_type().equals("cy_hd")) {
				holder.faqi.setVisibility(View.GONE);
				holder.view.setPadding(10, 10, 10, 10);
			}

		} else {
			holder.faqi.setVisibility(View.GONE);
			holder.view.setPadding(10, 10, 10, 10);
		}

		// The thumbnail URL is ConnectionUtil.IMG_URL followed by the item's imgmini path.
		fb.display(holder.video_listview_item_image, ConnectionUtil.IMG_URL
				+ data.get(position).getImgmini(), defaultPic, defaultPic);
		// A new listener is set on every bind, so a reused row opens the item it now shows.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only status "1" or "5" opens the detail screen, matching the passed labels
				// above; null or any other status only shows a toast.
				if (!"1".equals(data.get(position).getShenhe())
						&& !"5".equals(data.get(position).getShenhe())) {
					Toast.makeText(context, "未通过审核或审核中", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(context,
							ActiveDetailActivity.class);
					// The detail screen receives an ActiveVo that holds only the id, under the
					// FlyApplication.FROM_ONE key.
					ActiveVo av = new ActiveVo();
					av.setId(data.get(position).getId());
					intent.putExtra(FlyApplication.FROM_ONE, av);
					context.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Caches a row's child views so that a recycled row can skip findViewById.
	 */
	class ViewHolder {
		public ImageView video_listview_item_image;
		public TextView video_listview_item_title;
		public TextView video_listview_item_time;
		public ImageView xiangguan_leixing;
		public TextView xiangguan_num;
		public TextView video_listview_item_time2;
		public ImageView faqi;
		public RelativeLayout view;
		public TextView shenhe;

	}

}
