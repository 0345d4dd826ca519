/*
 * An activity, despite its package, that shows a grid titled for changing the background picture,
 * with a confirm button on the right of the title bar. Tapping a grid cell shows or hides the
 * check mark image in that cell, driven by one counter held by the activity.
 */
package com.pridenix.xinjiangtv.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.Person_GridView_Adapter;

import java.util.ArrayList;

public class Person_Gridview_Fragment extends AbstractActivity {

	private View view;
	private GridView video_gridview;
	private Person_GridView_Adapter adapter;
	private ArrayList list;
	/**
	 * Shared by all cells: 1 means the next tap shows a check mark and 0 means it hides one, so
	 * taps alternate whichever cell is tapped.
	 */
	private int sum = 1;
	ImageView duiHao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_activity_fragment_gridview);
		titleView.setText("修改背景图片");
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setText("确定");
		templateButtonRight.setBackgroundResource(R.drawable.on_btn);
		// The adapter gets null as its second argument.
		adapter = new Person_GridView_Adapter(this, null);
		init();
		showListener();
	}

	public void upBKground() {
		
	}

	private void init() {
		video_gridview = (GridView) findViewById(R.id.video_gridview);
		// init must run before showListener, which sets the click listener on this grid.
		video_gridview.setAdapter(adapter);
		list = new ArrayList();
		for (int i = 0; i < 8; i++) {
			list.add(i);
		}

	}

	private void showListener() {
		
		video_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the check mark inside the view of the tapped cell.
				duiHao = (ImageView) view
						.findViewById(R.id.img_bkground_queding);
				// Toggles the check mark on the tapped item
				if (sum == 0) {
					duiHao.setVisibility(View.INVISIBLE);
					sum = 1;
				} else if (sum == 1) {
					duiHao.setVisibility(View.VISIBLE);
					sum = 0;
				}

			}
		});
	}

}
