/*
 * Lets the user pick a background image from a grid and send the chosen position to
 * RemoteImpl.upBackGround. A grid tap stores the position in two static fields, the adapter's flag
 * and sum here, and redraws the grid. The confirm button sends sum with the user id and user code.
 * The screen closes only when the server answers "0".
 */
package com.pridenix.xinjiangtv.activity.person;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.Person_GridView_Adapter;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

public class Person_BackGroundPic_Activity extends AbstractActivity {
	 ImageView duiHao;
	 /**
	  * sum is static, so it outlives this activity. Confirming without tapping sends the last
	  * position picked in an earlier instance, or 0 if none was picked.
	  */
	 private static int sum = 0;
	private GridView video_gridview;// 背景图片列表
	private Person_GridView_Adapter adapter;// 背景图片列表的适配器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_activity_fragment_gridview);
		titleView.setText("修改背景图片");
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setText("确定");
		templateButtonRight.setBackgroundResource(R.drawable.on_btn);
		adapter = new Person_GridView_Adapter(this);
		init();
		showListener();
	}

	private void init() {
		video_gridview = (GridView) findViewById(R.id.video_gridview);
		video_gridview.setAdapter(adapter);
	}

	private void showListener() {
		video_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.i("ar2========="+position);
				// The adapter's static flag is set before notifyDataSetChanged, so the redraw
				// reads the new position.
				Person_GridView_Adapter.flag = position;
				sum = position;
				adapter.notifyDataSetChanged();
			}
		});
		templateButtonRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ItktAsyncTask<Void, Void, BaseVo>(){

					@Override
					public BaseVo before(Void... params)
							throws Exception {
						// The position goes to the server as a decimal string.
						return RemoteImpl.getInstance().upBackGround(SharedPreferenceUtil.getUserId(), SharedPreferenceUtil.getUserCode(), new StringBuilder(String.valueOf(sum)).toString(), "2");
					}

					@Override
					public void after(BaseVo result) {
						// A null result does nothing. A code other than "0" shows the server
						// message and keeps the screen open so the user can try again.
						if (result != null) {
							if (!"0".equals(result.getCode())) {
								Toast.makeText(Person_BackGroundPic_Activity.this, result.getMessage(), Toast.LENGTH_LONG).show();
							}else {
								finish();
							}
						}
					}

					@Override
					public void exception() {
						
					}
					
					
					
				}.execute();
			}
		});
	}
	
}
