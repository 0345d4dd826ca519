/*
 * Shows a user's profile page and renders the user's tags as a row of text views, followed by one
 * extra tile for adding a tag. loadData builds a task through the hosting AbstractActivity; its
 * result handler rebuilds tagList from the markers array and redraws the tags through creatMark.
 * The static sum field decides in setupView whether the lower layout is shown. onCreateView keeps
 * the order setupView, then the activity cast, then loadData, because the task uses both the views
 * and the activity.
 */
package com.pridenix.xinjiangtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.beans.PersonInstallVo;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.widget.myViews.MyViewGroup;

import java.util.ArrayList;

public class Person_SeeOther_Fragment extends Fragment {

	private View view;
	/**
	 * Static, so shared by every instance: 1 hides the lower layout, 2 shows it, and any other
	 * value leaves the layout's own visibility.
	 */
	private static int sum = 1;
	private RelativeLayout background, lyDown;
	private ImageView imgHead, imgSex;
	private TextView userName, sign, guanzhu, fensi, huodong, shoucang;
	MyViewGroup markViews;
	TextView tvAdd;

	/**
	 * Source of the tags; entries that fail TextUtil.stringIsNotNull are skipped when tagList is
	 * rebuilt.
	 */
	String[] markers = new String[] {};
	ArrayList<String> tagList = new ArrayList<String>();
	
	private AbstractActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.person_center_seeother_fragment,
				container, false);
		setupView(view);
		// The hosting activity must be an AbstractActivity, or this cast throws
		// ClassCastException.
		activity = (AbstractActivity) getActivity();
		loadData();
		setData();
		return view;
	}

	private void setData() {
	}

	private void loadData() {
		activity.new ItktOtherAsyncTask<Void, Void, PersonInstallVo>() {

			@Override
			public PersonInstallVo before(Void... params) throws Exception {
				return null;
			}

			@Override
			public void after(PersonInstallVo result) {
				// A null result is ignored; a code other than "0" shows the returned message as a
				// long toast.
				if (result != null) {
					if (!"0".equals(result.getCode())) {
						Toast.makeText(getActivity(), result.getMessage(),
								Toast.LENGTH_LONG).show();
					} else {

						// Cleared first so that repeated results do not duplicate tags.
						tagList.clear();
						for (int i = 0; i < markers.length; i++) {
							if (TextUtil.stringIsNotNull(markers[i])) {
								tagList.add(markers[i]);
							}
						}
						creatMark();

					}
				}
			}

			@Override
			public void exception() {

			}
		};
	}

	private void setupView(View view) {
		markViews = (MyViewGroup) view.findViewById(R.id.view123);
		imgHead = (ImageView) view.findViewById(R.id.img_head);
		imgSex = (ImageView) view.findViewById(R.id.img_sex);
		sign = (TextView) view.findViewById(R.id.tv_qianming);
		guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
		fensi = (TextView) view.findViewById(R.id.tv_fensi);
		huodong = (TextView) view.findViewById(R.id.tv_huodong);
		shoucang = (TextView) view.findViewById(R.id.tv_shoucang);
		lyDown = (RelativeLayout) view.findViewById(R.id.layout_seeother_4);
		if (sum == 1) {
			lyDown.setVisibility(View.GONE);
		} else if (sum == 2) {
			lyDown.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载和显示标签内容
	 */
	public void creatMark() {
		markViews.removeAllViews();
		// Runs one pass past the last tag to build the add tile. Example: 3 tags give 4 views with
		// ids 0, 1, 2 and -1.
		for (int i = 0; i <= tagList.size(); i++) {
			TextView tvMarker = new TextView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 40);
			params.setMargins(0, 0, 3, 0);
			if (i == tagList.size()) {
				tvMarker.setBackgroundResource(R.drawable.juxing);
				tvMarker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tvMarker.setTextColor(0xFFFFFFFF);
				// The add tile gets id -1, apart from the tag ids, which are list indexes counted
				// from 0.
				tvMarker.setId(-1);
				tvAdd = tvMarker;
				LogUtil.i("创建添加标签");
			} else {
				tvMarker.setText(tagList.get(i) + "");
				tvMarker.setTextColor(0xFFFFFFFF);
				tvMarker.setId(i);
				tvMarker.setBackgroundResource(R.drawable.ic_launcher);
				tvMarker.setPadding(10, 0, 10, 0);
			}
			tvMarker.setGravity(Gravity.CENTER);
			tvMarker.setLayoutParams(params);
			tvMarker.setVisibility(View.VISIBLE);
			markViews.addView(tvMarker);
			LogUtil.i("创建标签tvMarker==" + tvMarker);
		}

		// With 8 or more tags the add tile is hidden; tvAdd is always set here because the last
		// pass of the loop builds the add tile.
		if (tagList.size() >= 8) {
			tvAdd.setVisibility(View.GONE);
		} else {
			tvAdd.setVisibility(View.VISIBLE);
		}

	}
}
