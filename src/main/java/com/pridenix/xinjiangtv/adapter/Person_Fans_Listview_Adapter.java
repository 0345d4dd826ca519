/*
 * Lists a user's fans, one Fans item per row, each with an avatar, a nickname, an optional
 * signature and a follow button whose look comes from the item's gz_type. Tapping a row opens that
 * fan's profile. On the owner's list, tapping a button that does not read 已关注 calls getGuanzhu,
 * which sends the request through RemoteImpl.publicOperation inside a MyAsyncTask. On success,
 * getGuanzhu sets gz_type to "1" so that later binds show the followed state. Rows reuse a
 * ViewHolder kept in the view's tag, and setData only appends.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.Fans;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.TextUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人首页 --昵称-关注-记录 粉丝界面 listview 适配器
 * 
 * 
 */
public class Person_Fans_Listview_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Fans> data = new ArrayList<Fans>();
	private Context context;
	/**
	 * TYPE and CONTENT_TYPE are passed unchanged as the first two arguments of publicOperation in
	 * getGuanzhu.
	 */
	private String TYPE = "3";
	private String CONTENT_TYPE = "5";
	private Bitmap bmp;

	/** 是否是本人的粉丝列表，只有本人可以加关注 **/
	private boolean isSelf;
	/**
	 * Loads avatars; defaultPic is both its loading image and its failure image.
	 */
	FinalBitmap fb;
	private Bitmap defaultPic;

	public Person_Fans_Listview_Adapter(Context context, ListView listView,
			boolean isSelf) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isSelf = isSelf;
		this.listView = listView;
		fb = FinalBitmap.create(context);
		fb = FinalBitmap.create(context);
		defaultPic = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.find_user_icon);

	}

	public ArrayList<Fans> getData() {
		return data;
	}

	/**
	 * Appends to the current items and does not call notifyDataSetChanged.
	 */
	public void setData(ArrayList<Fans> data) {
		this.data.addAll(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.person_activity_fans_item, parent,
					false);
			ViewHolder vh = new ViewHolder();
			vh.person_attention_listview_item_image = (ImageView) view
					.findViewById(R.id.img_guanzhu_user_head);
			vh.person_attention_listview_item_nikename = (TextView) view
					.findViewById(R.id.tv_guanzhu_user_nikyname);
			vh.person_attention_listview_item_sign = (TextView) view
					.findViewById(R.id.tv_guanzhu_user_sign);
			vh.person_fensi_listview_item_guanzhu = (Button) view
					.findViewById(R.id.bt_person_fensi);
			view.setTag(vh);
		} else {
			view = convertView;
		}
		final ViewHolder vh = (ViewHolder) view.getTag();
		vh.person_attention_listview_item_nikename.setText(data.get(position)
				.getNike_name());
		// The signature line is set to GONE when TextUtil reports the remark as empty, so rows
		// without a signature collapse that line.
		if (TextUtil.stringIsNotNull(data.get(position).getRemark())) {
			vh.person_attention_listview_item_sign.setText(data.get(position)
					.getRemark());
			vh.person_attention_listview_item_sign.setVisibility(View.VISIBLE);
		} else
			vh.person_attention_listview_item_sign.setVisibility(View.GONE);

		// gz_type "0" shows a focusable 加关注 button; every other value shows 已关注 with the second
		// background.
		if (data.get(position).getGz_type().equals("0")) {
			vh.person_fensi_listview_item_guanzhu.setText("加关注");
			vh.person_fensi_listview_item_guanzhu.setFocusable(true);
			vh.person_fensi_listview_item_guanzhu
					.setBackgroundResource(R.drawable.yuanjiao1);
		} else {
			vh.person_fensi_listview_item_guanzhu.setText("已关注");
			vh.person_fensi_listview_item_guanzhu.setFocusable(false);
			vh.person_fensi_listview_item_guanzhu
					.setBackgroundResource(R.drawable.yuanjiao2);
		}
		// On another user's list the follow button is hidden.
		if (!isSelf)// 不是自己
			vh.person_fensi_listview_item_guanzhu.setVisibility(View.GONE);
		// Copy of position captured by both listeners below.
		final int positions = position;
		vh.person_fensi_listview_item_guanzhu
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button's label serves as the state check: a button that already
						// reads 已关注 ignores taps, which also blocks a second request after a
						// success.
						if (!((Button) v).getText().equals("已关注"))
							getGuanzhu(vh, positions);
					}
				});
		// The row click opens the fan's profile, passing the fan's id as nike_id.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						Person_SeeOther_Activity.class);
				intent.putExtra("nike_id", data.get(positions).getId());
				context.startActivity(intent);
			}
		});

		fb.display(vh.person_attention_listview_item_image, data.get(position)
				.getImg(), defaultPic, defaultPic);
		return view;

	}

	/**
	 * Sends a follow request for the fan at this position. On success the button in the given
	 * holder shows 已关注 at once, the Fans item is marked as followed and the rows are bound again.
	 */
	private void getGuanzhu(final ViewHolder vh, final int position) {
		new MyAsyncTask<Void, Void, BaseVo>(context, false) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().publicOperation(TYPE,
						CONTENT_TYPE, data.get(position).getId(), "");
			}

			@Override
			public void after(BaseVo result) {
				// Only result code "0" counts as success; any other code leaves the button and the
				// item as they were.
				if (result.getCode().equals("0")) {
					vh.person_fensi_listview_item_guanzhu.setText("已关注");
					vh.person_fensi_listview_item_guanzhu
							.setBackgroundResource(R.drawable.yuanjiao2);
					vh.person_fensi_listview_item_guanzhu.setFocusable(false);
					// Storing "1" is what makes later binds of this row, including after
					// recycling, take the 已关注 branch in getView.
					data.get(position).setGz_type("1");
					notifyDataSetChanged();
				}
			}

			@Override
			public void exception() {

			}

		}.execute();
	}

	/**
	 * Caches a row's child views so that a recycled row can skip findViewById.
	 */
	class ViewHolder {
		public ImageView person_attention_listview_item_image;
		public TextView person_attention_listview_item_nikename;
		public TextView person_attention_listview_item_sign;
		public Button person_fensi_listview_item_guanzhu;
	}

	private ListView listView;

}
