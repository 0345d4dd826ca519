/*
 * Fills rows for a list of GameBean through the setView hook of AbBaseAdapter, setting an icon, a
 * name and an intro text on each row.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.GameBean;

import java.util.List;

public class GameListAdapter extends AbBaseAdapter<GameBean>{
	Activity mActivity;
	public GameListAdapter(Activity context, int layoutId, List<GameBean> data) {
		super(context, layoutId, data);
		mActivity = context;
	}

	@Override
	void setView(int position, View convertView) {
		// All three ids must exist in the layout passed to the constructor as layoutId.
		ImageView game_icon = (ImageView) ViewHolder.getViewById(convertView, R.id.game_icon);
		TextView game_name = (TextView) ViewHolder.getViewById(convertView, R.id.game_name);
		TextView game_intro = (TextView) ViewHolder.getViewById(convertView, R.id.game_intro);
		
		GameBean game = data.get(position);
		
		// getGameIcon supplies a drawable resource id, which is resolved through the activity's
		// resources.
		game_icon.setImageDrawable(mActivity.getResources().getDrawable(game.getGameIcon()));
		game_name.setText(game.getGameName());
		game_intro.setText(game.getGameIntro());
	}

}
