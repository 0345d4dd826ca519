/*
 * Shows every still of a film in a grid, taken from the FindItemVo passed under "DETAIL1" by
 * FilmDetailActivity's "more" link. Tapping a cell opens PhotoShowActivity at that index with the
 * same object.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.adapter.MorePhotoGridVAdapter;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.util.FlyUtil;

import java.util.List;

public class FilmMorePhotoActivity extends AbstractActivity {
	private GridView photoGv;
	private MorePhotoGridVAdapter adapter;
	private FindItemVo findItemVo;
	private List<ImgPathVo>  path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film_more_photo);
		templateButtonRight.setVisibility(View.GONE);
		titleView.setText("剧照");
		// The extra is required: its path list becomes the grid's data, and the same object is
		// later handed to the viewer.
		findItemVo = (FindItemVo) getIntent().getSerializableExtra("DETAIL1");
		path = findItemVo.getPath();
		photoGv = (GridView) findViewById(R.id.gv_more_phpot);
		adapter = new MorePhotoGridVAdapter(FilmMorePhotoActivity.this, path);
		photoGv.setAdapter(adapter);
		photoGv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(FilmMorePhotoActivity.this,PhotoShowActivity.class);
				Bundle bundle = new Bundle();
				findItemVo.setImg_type("1");//剧照
				// Sends the same extras as the detail page's still strip, but here findItemVo
				// holds every still, so the grid position indexes its full list.
				bundle.putSerializable("DETAIL", findItemVo);
				intent.putExtras(bundle);
				intent.putExtra("POSITION", position);
				intent.putExtra("type", "2");
				intent.putExtra("ISADDURL", "100");
				FlyUtil.intentForward(FilmMorePhotoActivity.this,intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
	}
}
