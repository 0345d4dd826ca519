/*
 * Shows the winners and prizes of one draw. onCreate reads the draw "id" and the period flag,
 * initView sizes the prize strip, and loadData fetches a PrizeListVo and fills the screen. Two or
 * more prizes go into a horizontal list through GoodsAdapter, while a single prize is shown in a
 * fixed block with its image and name. Winners fill a vertical list through WinnerAdapter, which
 * groups rows of the same level under one label.
 */
package com.pridenix.xinjiangtv.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.ViewHolder;
import com.pridenix.xinjiangtv.beans.GoodsVo;
import com.pridenix.xinjiangtv.beans.PrizeListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.widget.myViews.HorizontalListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PrizeListActivity extends AbstractActivity {
	TextView tvGonggao;
	ListView	lvWinner;
	HorizontalListView  hlGoods;
	LinearLayout llPrize;
	ImageView ivPrize;
	TextView tvPrizeName,tvTime;
	String id;
	int itemWidth,itemLeftMargin;
	TextView tvName,tvLName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_list);
		templateButtonRight.setVisibility(View.INVISIBLE);
		id = getIntent().getStringExtra("id");
		boolean isCurrentPeriod =getIntent().getBooleanExtra("isCurrentPeriod", false);
		if(isCurrentPeriod){
			titleView.setText("本期获奖名单");
		}else{
			titleView.setText("上期获奖名单");
		}
		initView();
		loadData();
	}

	private void loadData() {
		new ItktAsyncTask<Void, Void, PrizeListVo>() {

			@Override
			public PrizeListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPrizeListVo(id);
			}

			@Override
			public void after(PrizeListVo result) {
				if(result!=null){
					// A non-"0" code only shows a toast; whatever fields the reply holds are still
					// written to the views below.
					if (!"0".equals(result.getCode())) {
						showShortToastMessage(result.getMessage());
					}
					if(result.getGoods()!=null){
						// With exactly one prize, or with an empty list, the single-prize block
						// stays visible; an empty list leaves that block without an image or name
						// set here.
						if(result.getGoods().size()>1){
							GoodsAdapter goodsAdapter = new GoodsAdapter(result.getGoods());
							hlGoods.setAdapter(goodsAdapter);
							hlGoods.setVisibility(View.VISIBLE);
							llPrize.setVisibility(View.GONE);
						}else{
							hlGoods.setVisibility(View.GONE);
							llPrize.setVisibility(View.VISIBLE);
							if(!result.getGoods().isEmpty()){
								GoodsVo goodsVo = result.getGoods().get(0);
								Bitmap defaultPic = BitmapFactory.decodeResource(
										PrizeListActivity.this.getResources(),
										R.drawable.md_content_btn_moretu);
								FinalBitmap.create(PrizeListActivity.this).display(ivPrize, goodsVo.getImg(), defaultPic, defaultPic);
								tvPrizeName.setText(goodsVo.getJpname());
							}
						}
					}
					
					if(result.getWinner()!=null){
						WinnerAdapter winnerAdapter = new  WinnerAdapter(result.getWinner());
						lvWinner.setAdapter(winnerAdapter);
					}
					tvGonggao.setText(result.getGonggao());
					tvName.setText(result.getName());
					tvLName.setText(result.getLname());
					tvTime.setText(result.getTime());
				}
				
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	
	private void initView() {
		tvName = getViewById(R.id.tvName);
		tvLName = getViewById(R.id.tvLname);
		hlGoods = getViewById(R.id.hlGoods);
		llPrize = getViewById(R.id.llPrize);
		tvPrizeName = getViewById(R.id.tvPrizeName);
		ivPrize = getViewById(R.id.ivPic);
		
		// Starts in single-prize mode so the screen has a layout before the reply arrives;
		// loadData switches to the strip when there are two or more prizes.
		hlGoods.setVisibility(View.GONE);
		llPrize.setVisibility(View.VISIBLE);
		
		lvWinner = getViewById(R.id.lvWinner);
		tvGonggao = getViewById(R.id.gonggao);
		tvTime = getViewById(R.id.tvTime);
		this.itemLeftMargin = (int) getResources().getDimension(R.dimen.px20);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Fits three items per screen width: the px40 dimension is taken off the width, the rest
		// is split in three, and the px20 margin is subtracted from each. With 1080 pixels and
		// dimensions of 40 and 20, (1080 − 40) / 3 = 346 in integer division, minus 20 gives 326,
		// and the strip height becomes 489.
		itemWidth = (int) (dm.widthPixels -getResources().getDimension(R.dimen.px40))/3 - itemLeftMargin;
		int heigth = (int) (itemWidth*1.5f);
		hlGoods.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,heigth));
	}

	/**
	 * Rows of the horizontal prize strip; each image gets the width and left margin computed in
	 * initView.
	 */
	class GoodsAdapter extends BaseAdapter {
		ArrayList<GoodsVo> data;
		FinalBitmap fb ;
		Bitmap defaultPic ;
		public GoodsAdapter(ArrayList<GoodsVo> data) {
			this.data = data;
			fb = FinalBitmap.create(PrizeListActivity.this);
			defaultPic = BitmapFactory.decodeResource(
					PrizeListActivity.this.getResources(),
					R.drawable.md_content_btn_moretu);
			
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public GoodsVo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Size and margin are set only when a row is first inflated, because a recycled row
			// already carries them.
			if (convertView == null) {
				convertView = View.inflate(PrizeListActivity.this, R.layout.goods_list_item, null);
				ImageView img = ViewHolder.getViewById(convertView, R.id.img);
				LayoutParams params = new LayoutParams(itemWidth,LayoutParams.WRAP_CONTENT);
				params.leftMargin = itemLeftMargin;
				img.setLayoutParams(params);
			}
			ImageView img = ViewHolder.getViewById(convertView, R.id.img);
			TextView tvJpname = ViewHolder.getViewById(convertView, R.id.jpname);
			TextView tvJplevel = ViewHolder.getViewById(convertView, R.id.jplevel);
			GoodsVo goodsVo = getItem(position);
			fb.display(img, goodsVo.getImg(), defaultPic, defaultPic);
			tvJplevel.setText(goodsVo.getJplevel());
			tvJpname.setText(goodsVo.getJpname());
			// Made visible on every call before the "0" test, because a recycled row may have been
			// hidden for an earlier item.
			tvJplevel.setVisibility(View.VISIBLE);
			if("0".equals(goodsVo.getJplevel())){
				tvJplevel.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	/**
	 * Rows of the winner list, built from the level, relname and phone of each item.
	 */
	class WinnerAdapter extends BaseAdapter {

		ArrayList<GoodsVo> data;

		public WinnerAdapter(ArrayList<GoodsVo> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public GoodsVo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(PrizeListActivity.this,
						R.layout.winner_list_item, null);
			}
			TextView tv1 = ViewHolder.getViewById(convertView, R.id.jplevel);
			TextView tv2 = ViewHolder.getViewById(convertView, R.id.relname);
			TextView tv3 = ViewHolder.getViewById(convertView, R.id.phone);
			ImageView ivDivider = ViewHolder.getViewById(convertView, R.id.divider);
			// The divider and both labels are reset to visible because rows are recycled and the
			// branches below only ever hide them.
			ivDivider.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.VISIBLE);
			tv1.setVisibility(View.VISIBLE);
			// 赋值
			GoodsVo currentGoodsVo = getItem(position);
			if (position == 0) {// 针对第一条
				ivDivider.setVisibility(View.GONE);
			}
			
			// Level "0" puts the relname in the level column and hides both the second label and
			// the divider.
			if ("0".equals(currentGoodsVo.getJplevel())) {
				tv1.setText(currentGoodsVo.getRelname());
				tv2.setVisibility(View.GONE);
				ivDivider.setVisibility(View.GONE);
			} else {
				tv1.setText(currentGoodsVo.getJplevel());
				tv2.setText(currentGoodsVo.getRelname());
				// 针对其他 前一个同级，则下划线消失
				if (position > 0) {
					// A row whose level matches the row above hides its divider and makes the
					// level label INVISIBLE, which keeps its space so the columns line up. For
					// levels A, A, B: row 0 shows A with no divider, row 1 shows a blank level
					// with no divider, and row 2 shows B with a divider.
					GoodsVo previousGoodsVo = getItem(position - 1);
					if (currentGoodsVo.getJplevel().equals(
							previousGoodsVo.getJplevel())) {
						ivDivider.setVisibility(View.GONE);
						tv1.setVisibility(View.INVISIBLE);
					}
				}
			}

			tv3.setText(currentGoodsVo.getPhone());
			return convertView;
		}
	}
}
