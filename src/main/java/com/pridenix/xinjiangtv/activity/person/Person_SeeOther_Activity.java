/*
 * Shows another user's profile. onCreate inflates the layout, wires the views and reads nike_id
 * from the launching intent, keeping the page invisible until data arrives. loadData fetches the
 * profile through RemoteImpl and copies the first record and the counters into fields; setData
 * then pushes them into the views and the page is revealed. The counter rows open list screens for
 * the same nike_id, and the follow label sends a follow request and locks itself once it succeeds.
 * Tags are split from one slash-separated string and rebuilt as TextViews by creatMark on each
 * load.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.PersonInstallDetailsVo;
import com.pridenix.xinjiangtv.beans.PersonInstallVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.widget.myViews.MyViewGroup;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 查看其他人的信息
 */
@SuppressLint("NewApi")
public class Person_SeeOther_Activity extends AbstractActivity {

	/**
	 * Image loader created anew in each setData call; it shows the avatar URL, with the default
	 * icon used while loading and on failure.
	 */
	private FinalBitmap fb;
	/**
	 * Raw background value from the server: an empty or non-numeric value selects background1, and
	 * a number is an offset from it.
	 */
	private String backgrounds;
	private String imgUrlHead;// 头像
	private String nike_name;// 昵称
	private String remark;// 签名
	private String guanzhu_nums;// 关注数
	private String fen_nums;// 粉丝数
	private String huodong_nums;//活动
	private String faxian_nums;//发现
	private String shoucang_nums;//收藏
	/**
	 * "1" marks the user as already followed. setData compares it with no null check, so a null
	 * here aborts the rest of the fill.
	 */
	private String g_status;// 关注状态
	private String sexStr;

	private ImageView imgBackGround;// 背景
	private ImageView imgHead;// 头像
	private ImageView imgSex;// 性别

	private TextView userName;// 姓名
	private TextView sign;// 签名
	private TextView guanzhu;// 关注
	private TextView fensi;// 粉丝
	private TextView find;// 发现
	private TextView huodong;// 活动
	private TextView shoucang;// 收藏
	private TextView jiaguanzhu;// 加关注
	private String type;
	private int shezhi;//私信接收状态(1是接收,0是拒绝)
	private RelativeLayout lyDown;
	View mainView;
	private LinearLayout lyGuanzhu;
	private LinearLayout lyFensi;
	private LinearLayout lyfind;
	private LinearLayout lyActive;
	private LinearLayout lyShoucang;
	/**
	 * Id of the profile shown. It must arrive as a string extra, since onCreate reads it with no
	 * fallback.
	 */
	String nike_id;
	/**
	 * Pieces of the last tag string split on "/". tagList keeps the accepted ones, in order, for
	 * creatMark.
	 */
	String[] markers = {};
	ArrayList<String>  tagList = new ArrayList<String>();
	MyViewGroup markViews;
	private TextView tvMarker;
	String nickName;
	/**
	 * The "+" view that creatMark appends after the tags and then hides.
	 */
	TextView tvAdd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("个人信息");
		templateButtonRight.setVisibility(View.GONE);
		mainView = LayoutInflater.from(this).inflate(R.layout.person_center_seeother_fragment, null);
		setContentView(mainView);
		setupView();
		
		Intent intent = getIntent();
		nike_id = intent.getExtras().getString("nike_id");
		// Kept invisible so half-filled views are not shown; loadData's callback makes it visible
		// after setData.
		mainView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Reloads on every resume, so the counts and follow state reflect changes made in the screens
	 * this one opens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 可以在这请求数据
		loadData();
	}
	private void setData() {
		// One try block covers the whole fill, so an exception in any step (for example a null
		// g_status) skips every later step and is only printed.
		try {
			
			creatMark();
			//关注状态(0为未关注，1为已关注)
			if (g_status.equals("1")) {
				jiaguanzhu.setText("已关注");
				jiaguanzhu.setBackgroundResource(R.drawable.yuanjiao2);
				jiaguanzhu.setOnClickListener(null);
			}
			
			// A null backgrounds fails this test and reaches parseInt, whose NumberFormatException
			// also falls back to background1.
			if ("".equals(backgrounds)) {
				imgBackGround.setImageResource(R.drawable.background1);
			} else {
				try {
					// A numeric background value is added to background1's id (the ids of
					// background1 to background8 follow one another). A non-numeric value falls back
					// to background1.
					imgBackGround.setImageResource(Integer.parseInt(backgrounds) + R.drawable.background1);
				} catch (NumberFormatException e) {
					imgBackGround.setImageResource(R.drawable.background1);
					e.printStackTrace();
				}
			}
			fb = FinalBitmap.create(this);
			Bitmap defaultPic = BitmapFactory.decodeResource(this.getResources(), R.drawable.find_user_icon);
			fb.display(imgHead, imgUrlHead, defaultPic, defaultPic);

			userName.setText(nike_name);
			sign.setText(remark);
			// Only "1" shows the male icon; any other value, null included, shows the female one.
			if ("1".equals(sexStr)) {
				imgSex.setImageResource(R.drawable.icon_male);
			} else {
				imgSex.setImageResource(R.drawable.icon_female);
			}

			//关注数
			if (TextUtil.stringIsNull(guanzhu_nums)) {
				guanzhu.setText("0");
			} else {
				guanzhu.setText(guanzhu_nums);
			}

			// 粉丝数
			if (TextUtil.stringIsNull(fen_nums)) {
				fensi.setText("0");
			} else {
				fensi.setText(fen_nums);
			}
			
			// 发现数
			if (TextUtil.stringIsNull(faxian_nums)) {
				find.setText("0");
			} else {
				find.setText(faxian_nums);
			}
			// 活动数
			if (TextUtil.stringIsNull(huodong_nums)) {
				huodong.setText("0");
			} else {
				huodong.setText(huodong_nums);
			}
			
			// 收藏数
			if (TextUtil.stringIsNull(shoucang_nums)) {
				shoucang.setText("0");
			} else {
				shoucang.setText(shoucang_nums);
			}
			
			// Type "0" hides the discovery and activity rows; other types leave them as the layout
			// set them.
			if ("0".equals(type)) {
				lyfind.setVisibility(View.GONE);
				lyActive.setVisibility(View.GONE);
			}
			
			// Any shezhi value other than 0 or 1 leaves lyDown as it was.
			if(shezhi == 0){
				lyDown.setVisibility(View.GONE);
			}else if(1 == shezhi){
				lyDown.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void loadData() {
		// When the viewed id is the signed-in user's own, the follow label is hidden.
		if(nike_id.equals(SharedPreferenceUtil.getUserId())){
			jiaguanzhu.setVisibility(View.GONE);
		}
		new ItktAsyncTask<Void, Void, PersonInstallVo>() {
			PersonInstallDetailsVo temp= null; 
			@Override
			public PersonInstallVo before(Void... params) throws Exception {
				LogUtil.i("nike_id====="+nike_id);
				// Sends the signed-in user id, the stored "miyao" preference and the viewed id.
				return RemoteImpl.getInstance().getPersonInstallVo(SharedPreferenceUtil.getUserId(), SharedPreferenceUtil.getString(Person_SeeOther_Activity.this, "miyao"), nike_id);
			}

			@Override
			public void after(PersonInstallVo result) {
				if (result != null) {
					// When isSingleLogin returns false, the page stays invisible and no field is
					// updated.
					if (!isSingleLogin(result)) {
						return;
					}
					
						ArrayList<PersonInstallDetailsVo> list = new ArrayList<PersonInstallDetailsVo>();
						// Only the first record of rs is used; the follow status and counters come
						// from the outer result.
						temp = result.getRs().get(0);

						tagList.clear();
						// An empty tag string adds a placeholder tag; splitting it then gives one
						// empty piece.
						if("".equals(temp.getTag())){
							tagList.add("暂无标签");
						}
						markers = temp.getTag().split("/");
						// Example: "art//music" splits into art, an empty piece and music, and the
						// loop keeps the pieces that stringIsNotNull accepts.
						for(int i = 0 ; i<markers.length ; i ++){
							if(TextUtil.stringIsNotNull(markers[i])){
								tagList.add(markers[i]);
							}
						}

						LogUtil.i("taglist====="+tagList.toString());
						
						g_status = result.getG_status();

						backgrounds = temp.getBackground();
						imgUrlHead = temp.getImg();
						nike_name = temp.getNike_name();
						remark = temp.getRemark();
						guanzhu_nums = result.getGuanzhu_nums();
						fen_nums = result.getFen_nums();
						huodong_nums = result.getHuodong_nums();
						faxian_nums = result.getFaxian_nums();
						shoucang_nums = result.getShoucang_nums();
						sexStr = temp.getSex();
						type = temp.getType();
						shezhi = temp.getShezhi();
						// setData reads the fields set just above, so it must come after them.
						setData();
						mainView.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void exception() {
			}

		}.execute();
	}

	private void setupView() {
		// One Intent is shared by all five row listeners; each click resets its target class and
		// nike_id extra before starting it.
		final Intent intent = new Intent();
		markViews = (MyViewGroup)this.findViewById(R.id.view123);
		userName = (TextView) this.findViewById(R.id.tv_name);
		imgHead = (ImageView) this.findViewById(R.id.img_head);
		imgSex = (ImageView) this.findViewById(R.id.img_sex);

		imgBackGround = (ImageView) this.findViewById(R.id.img_seeother_backGround);
		sign = (TextView) this.findViewById(R.id.tv_qianming);
		guanzhu = (TextView) this.findViewById(R.id.tv_guanzhu);
		fensi = (TextView) this.findViewById(R.id.tv_fensi);
		huodong = (TextView) this.findViewById(R.id.tv_huodong);
		shoucang = (TextView) this.findViewById(R.id.tv_shoucang);
		find = (TextView) this.findViewById(R.id.tv_find);
		jiaguanzhu = (TextView) this.findViewById(R.id.tv_jiaguanzhu);
		lyDown = (RelativeLayout) this.findViewById(R.id.layout_seeother_4);
		//关注
		lyGuanzhu = (LinearLayout) this.findViewById(R.id.layout_guanzhus);
		lyGuanzhu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(Person_SeeOther_Activity.this, Person_Attention_Activity.class);
				intent.putExtra("nike_id", nike_id);
				startActivity(intent);
			}
		});
		//粉丝
		lyFensi = (LinearLayout) this.findViewById(R.id.layout_fans);
		lyFensi.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				LogUtil.d("粉丝被点击了");
				intent.setClass(Person_SeeOther_Activity.this, Person_Fans_Activity.class);
				intent.putExtra("nike_id", nike_id);
				startActivity(intent);
			}
		});
		//发现
		lyfind = (LinearLayout) this.findViewById(R.id.layout_find);
		lyfind.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				intent.setClass(Person_SeeOther_Activity.this, Person_Find_Activity.class);
				intent.putExtra("nike_id", nike_id);
				startActivity(intent);	
			}
		});
		//活动
		lyActive = (LinearLayout) this.findViewById(R.id.layout_huodong);
		lyActive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d("活动被点击了");
				intent.setClass(Person_SeeOther_Activity.this, Person_Active_Activity1.class);
				intent.putExtra("nike_id", nike_id);
				startActivity(intent);	
			}
		});
		//收藏
		lyShoucang = (LinearLayout) this.findViewById(R.id.layout_shoucang);
		lyShoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(Person_SeeOther_Activity.this, Person_MessageOrCollect_Activity.class);
				intent.putExtra("nike_id", nike_id);
				startActivity(intent);	
			}
		});
		
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		jiaguanzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new ItktAsyncTask<Void, Void, BaseVo>() {

					@Override
					public BaseVo before(Void... params) throws Exception {
						// Asks the server for the signed-in user to follow nike_id.
						return RemoteImpl.getInstance().addAtation(SharedPreferenceUtil.getUserId(), nike_id);
					}

					@Override
					public void after(BaseVo result) {
						if (result != null) {
							// Code "0" means success: the label switches to the followed style and
							// its listener is removed so it cannot send again. Any other code only
							// shows the server message.
							if ("0".equals(result.getCode())) {

								jiaguanzhu.setBackgroundResource(R.drawable.yuanjiao2);
								jiaguanzhu.setText("已关注");
								jiaguanzhu.setOnClickListener(null);
								Toast.makeText(Person_SeeOther_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(Person_SeeOther_Activity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} else {
							// A null result closes the screen.
							finish();
						}

					}

					@Override
					public void exception() {
					}
				}.execute();

			}
		});
	}
	/**
	 * Rebuilds the tag views from tagList. The loop runs size + 1 times: each tag gets its index
	 * as id, and the last pass creates the "+" view with id -1. Example: two tags give views with
	 * ids 0, 1 and -1. removeAllViews runs first so repeated loads do not stack tags.
	 */
	public void creatMark(){
		markViews.removeAllViews();
		for(int i = 0; i <= tagList.size() ; i++){
			
			tvMarker = new TextView(this);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, PxToDp.dip2px(this, 8), 0);
			if(i == tagList.size()){
				tvMarker.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				tvMarker.setBackgroundResource(R.drawable.juxing);
				tvMarker.setText("+");
				tvMarker.setTextColor(Color.WHITE);
				tvMarker.setId(-1);
				tvAdd = tvMarker;
				LogUtil.i("创建添加标签");
			}else{
				tvMarker.setText(tagList.get(i)+"");
				tvMarker.setTextColor(Color.WHITE);
				tvMarker.setId(i);
				tvMarker.setBackgroundResource(R.drawable.juxing);
				tvMarker.setPadding(PxToDp.dip2px(this, 8), 0, PxToDp.dip2px(this, 8), 0);
			}
			tvMarker.setGravity(Gravity.CENTER);
			tvMarker.setLayoutParams(params);
			tvMarker.setVisibility(View.VISIBLE);
			markViews.addView(tvMarker);
			LogUtil.i("创建标签tvMarker=="+tvMarker);
			
		}
		// The add view is built but hidden, so someone viewing this profile sees only the tags.
		tvAdd.setVisibility(View.GONE);
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}
}
