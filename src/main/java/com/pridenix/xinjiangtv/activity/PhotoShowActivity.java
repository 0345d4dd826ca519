/*
 * Shows a full-screen, swipeable gallery of a FindItemVo's images with a "current/total" counter.
 * onCreate reads the item, start position, type and ISADDURL flag from the intent and builds one
 * PhotoView per image. It hands the views, images and flags to PicShowPagerAdapter on a
 * HackyViewPager. A page-change listener and an explicit first call keep the counter in step
 * through showIndex.
 */
package com.pridenix.xinjiangtv.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.PicShowPagerAdapter;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.widget.myViews.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏看图：DETAIL为带图片列表的FindItemVo，POSITION为先显示的一张，
 * type为"2"时不能收藏，ISADDURL为"100"时图片地址已是完整地址
 */
public class PhotoShowActivity extends AbstractActivity {

	private TextView tvIndex;
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so anything the base class's onCreate reads from
		// isTemplate already sees false.
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showphoto);
		FindItemVo findItemVo = (FindItemVo) getIntent().getSerializableExtra("DETAIL");
		int position = getIntent().getIntExtra("POSITION", 0);
		String type = getIntent().getStringExtra("type");
		String isAddURL = getIntent().getStringExtra("ISADDURL");
		// A missing ISADDURL extra falls back to "101", which is not the "100" value that marks
		// full image addresses.
		if (isAddURL == null) {
			isAddURL = "101";
		}
		List<ImgPathVo> list = null;
		String imgType = null;
		if (findItemVo != null) {
			list = findItemVo.getPath();
			imgType = findItemVo.getImg_type();
		}
		// A null item or a null path list becomes an empty list, so total is 0 and the counter
		// stays blank.
		if (list == null) {
			list = new ArrayList<ImgPathVo>();
		}
		total = list.size();
		// An out-of-range start is reset to the first image: with 3 images, a POSITION of 5 or -1
		// becomes 0.
		if (position < 0 || position >= total) {
			position = 0;
		}
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < total; i++) {
			views.add(new PhotoView(this));
		}
		tvIndex = (TextView) findViewById(R.id.tv_photo_index);
		HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.photo_viewpager);
		PicShowPagerAdapter adapter = new PicShowPagerAdapter(this, views, position, list, type, imgType,
				isAddURL);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// showIndex is also called directly because selecting the page already showing, such as
		// page 0, may not raise onPageSelected.
		viewPager.setCurrentItem(position);
		showIndex(position);
	}

	/**
	 * The counter is one-based: position 2 of 5 images shows "3/5", and with no images the text is
	 * cleared.
	 */
	private void showIndex(int position) {
		if (total > 0) {
			tvIndex.setText((position + 1) + "/" + total);
		} else {
			tvIndex.setText("");
		}
	}
}
