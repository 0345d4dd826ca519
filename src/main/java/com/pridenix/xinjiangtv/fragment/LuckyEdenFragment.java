/*
 * Builds a list of games from string and int resource arrays plus a fixed icon table, and starts
 * one of four game activities when a logged-in user taps a row. onCreateView calls init to build
 * the rows, and the tapped row position decides which activity opens.
 */
package com.pridenix.xinjiangtv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridenix.interactivecircle.activity.game.FlyingBirdActivity;
import com.pridenix.interactivecircle.activity.game.PickGoldActivity;
import com.pridenix.interactivecircle.activity.game.TurnActivity;
import com.pridenix.lexiaoyao.LeXiaoYaoActivity;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.adapter.GameListAdapter;
import com.pridenix.xinjiangtv.beans.GameBean;

import java.util.ArrayList;
import java.util.List;

public class LuckyEdenFragment extends BaseFragment{


	/**
	 * Host activity of this instance, set in onCreate.
	 */
	private AbstractActivity mActivity;
	
	ListView game_list;
	//自定义list条目所需部分
	
	GameListAdapter adapter;
	List<GameBean> data;
	/**
	 * Icons in row order, with four entries, so game_name must list no more than four games.
	 */
	int []gameIcon = {R.drawable.game_icon_zp,R.drawable.game_icon_yy,R.drawable.game_icon_xn,R.drawable.game_icon_jb};	
	String [] gameName;
	String [] gameIntro;
	int[] gameId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (AbstractActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lucky_eden, null);
		init(view);
		return view;
	}
	private void init(View view){
		
		game_list = (ListView)view.findViewById(R.id.game_list);
		game_list.setClickable(true);
		
		data = new ArrayList<GameBean>();
		gameName = this.getResources().getStringArray(R.array.game_name);
		gameIntro = this.getResources().getStringArray(R.array.game_intro);
		gameId = this.getResources().getIntArray(R.array.game_id);
		
		// game_name sets the row count, game_intro and game_id must be at least as long, and row i
		// takes element i of each array.
		for(int i=0;i<gameName.length;i++){
			GameBean bean = new GameBean();
			bean.setGameName(gameName[i]);
			bean.setGameIntro(gameIntro[i]);
			bean.setGameIcon(gameIcon[i]);
			bean.setGameId(gameId[i]);
			data.add(bean);
		}
		
		if(data!=null){
			adapter = new GameListAdapter(mActivity,R.layout.game_list_item,data);
			game_list.setAdapter(adapter);
			game_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					// A tap does nothing when there is no host activity or when isLogin() returns
					// false.
					if (mActivity != null && mActivity.isLogin()) {
						// Positions 0 to 3 each open one activity, and any other position is
						// ignored.
						switch (pos) {
						case 0:
							// 转盘
							Intent intent_turn = new Intent(mActivity,
									TurnActivity.class);
							mActivity.startActivity(intent_turn);
							break;
						case 1:
							// 乐摇吧
							Intent intent_leyaoba = new Intent(mActivity,
									LeXiaoYaoActivity.class);
							mActivity.startActivity(intent_leyaoba);
							break;
						case 2:
							// 小鸟天空
							Intent intent_birid = new Intent(mActivity,
									FlyingBirdActivity.class);
							mActivity.startActivity(intent_birid);
							break;
						case 3:
							// 捞金币
							Intent intent_gold = new Intent(mActivity,
									PickGoldActivity.class);
							mActivity.startActivity(intent_gold);
							break;
						}
					}
				}
			});
		}
	}
}
