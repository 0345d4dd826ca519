/*
 * Shows one video's details: a header image sized to the screen, a play button, and three panels
 * for introduction, comments and related videos, switched by a radio group. onCreate reads the
 * video id from the launching intent and starts the detail request. It then fills the comment and
 * related panels with fragments given the same id. When the detail arrives, its first entry
 * supplies the playback url, the header image and the bundle for the introduction fragment.
 * Playing shows a confirmation dialog or starts the player directly, depending on
 * NetWorkUtil.ONLYWAP. Posting a comment requires login, and the comment fragment is refreshed
 * when the comment screen answers with result code 3.
 */
package com.pridenix.xinjiangtv.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.SendCommentActivity;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.beans.PublicCommentVo;
import com.pridenix.xinjiangtv.beans.Video_Xiangqing;
import com.pridenix.xinjiangtv.beans.XiangQing;
import com.pridenix.xinjiangtv.fragment.Video_JianJie_Fragment;
import com.pridenix.xinjiangtv.fragment.Video_PingLun_Fragment;
import com.pridenix.xinjiangtv.fragment.Video_XiangGuan_Fragment;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.NetWorkUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 视频详情页面
 *
 */
public class Video_XiangQing_Activity extends AbstractActivity{
	private RadioGroup radioGroup;
	private FrameLayout jianjie;
	private FrameLayout pinglun;
	private FrameLayout xiangguan;
	private DisplayMetrics dm;
	private ImageView video_image;
	private ImageView bg;
	private ImageView bofang;
	/**
	 * Taken from the intent's id extra; used by the detail request, both fragments and the comment
	 * payload.
	 */
	private String id;
	private FragmentTransaction transaction;
	private DialogOfTagSetting mDialog;
	/**
	 * Empty until the detail response fills it, so a tap on play before then passes an empty url.
	 */
	private String url = "";
	private FinalBitmap fb;
	private Bitmap defaultPic;
	
	/**
	 * Kept as a field so onActivityResult can refresh the comment list; it is null until
	 * fragmentReplace runs.
	 */
	public Video_PingLun_Fragment video_PingLun_Fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleView.setText("视频  ");
		templateButtonRight.setBackgroundResource(R.drawable.image_pinglun);
		setContentView(R.layout.video_xiangqing_activity);
		fb = FinalBitmap.create(this);
		// Passed to fb.display as both of its bitmap arguments for the header image.
		defaultPic = BitmapFactory.decodeResource(this.getResources(), R.drawable.video_image);
		id = getIntent().getStringExtra("id");
		dm = getResources().getDisplayMetrics();
		init();
		showListener();
		getContent();
		fragmentReplace();
	}
	
	private void init(){
		radioGroup = (RadioGroup) findViewById(R.id.video_radiogroup);
		jianjie = (FrameLayout) findViewById(R.id.jianjie_framelayout);
		pinglun = (FrameLayout) findViewById(R.id.pinglun_framelayout);
		xiangguan = (FrameLayout) findViewById(R.id.xiangguan_framelayout);
		video_image = (ImageView) findViewById(R.id.video_image);
		// The height keeps a 640:427 ratio to screen width. For example, 1080 pixels wide gives
		// 1080*427/640 = 720 (integer division truncates); multiplying first keeps the ratio from
		// truncating to zero.
		RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels*427/640);
		video_image.setLayoutParams(params);
		bofang = (ImageView) findViewById(R.id.bofang);
		bg = (ImageView) findViewById(R.id.bg);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3:
			// Request code 3 belongs to the comment screen; only result code 3 reloads the comment
			// list.
			if(3 == resultCode){
				if(video_PingLun_Fragment != null){
					video_PingLun_Fragment.changeDate();
				}
			}
			break;
		default:
			break;
		}
		
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void fragmentReplace(){
		// One bundle holding id serves as arguments for both fragments.
		Bundle bundle2 = new Bundle();
		bundle2.putString("id", id);
		transaction = getSupportFragmentManager().beginTransaction();
		Video_XiangGuan_Fragment video_XiangGuan_Fragment = Video_XiangGuan_Fragment.newInstance();
		video_XiangGuan_Fragment.setArguments(bundle2);
		transaction.replace(R.id.xiangguan_framelayout, video_XiangGuan_Fragment);
		
		video_PingLun_Fragment = Video_PingLun_Fragment.newInstance();
		video_PingLun_Fragment.setContext(this);
		video_PingLun_Fragment.setArguments(bundle2);
		transaction.replace(R.id.pinglun_framelayout, video_PingLun_Fragment);
		// Unlike commit, this does not throw if the activity state has already been saved.
		transaction.commitAllowingStateLoss();
	}
	
	private void showListener(){
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each checked id shows one panel and hides the other two; any other id leaves
				// visibility unchanged.
				if(checkedId == R.id.jiemujianjie){
					jianjie.setVisibility(View.VISIBLE);
					pinglun.setVisibility(View.GONE);
					xiangguan.setVisibility(View.GONE);
				}
				if(checkedId == R.id.jiemupinglun){
					jianjie.setVisibility(View.GONE);
					pinglun.setVisibility(View.VISIBLE);
					xiangguan.setVisibility(View.GONE);
				}
				if(checkedId == R.id.jiemuxiangguan){
					jianjie.setVisibility(View.GONE);
					pinglun.setVisibility(View.GONE);
					xiangguan.setVisibility(View.VISIBLE);
				}
			}
		});
		
		bofang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The type check runs before ONLYWAP is read, and its return value is not used.
				NetWorkUtil.getNetWorkInfoType(Video_XiangQing_Activity.this);// 检测网络类型
				if(!NetWorkUtil.ONLYWAP){
					// The dialog is built once and reused; doPositive reads the url field at click
					// time, so it gets the current value.
					if(mDialog == null){
						mDialog = new DialogOfTagSetting(Video_XiangQing_Activity.this)
						.setTitle("您当前网络为2g/3g网!")
						.setString("您确定播放视频？")
						.setDeleteData(true)
						.setListener(new DialogOfTagSetting.TagSettingListener() {
							@Override
							public void doPositive(String str) {
								Intent intent = new Intent(Video_XiangQing_Activity.this, VideoHActivity.class);
								intent.putExtra("url", url);
								startActivity(intent);
							}
							@Override
							public void doNegative() {
								mDialog.dismiss();
							}
						});
					}
					mDialog.show();
				} else {
					Intent intent = new Intent(Video_XiangQing_Activity.this, VideoHActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});
		templateButtonRight.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Nothing happens when isLogin returns false.
				if(isLogin()){
					Intent intent = new Intent(Video_XiangQing_Activity.this, SendCommentActivity.class);
					// Request code 3 ties the comment screen's answer to onActivityResult.
					PublicCommentVo publicCommentVo = new PublicCommentVo("6", id, "");
					intent.putExtra("PUBLICCOMMENTVO", publicCommentVo);
					startActivityForResult(intent,3);
				}
			}
		});
	}
	
	private void getContent(){
		new MyAsyncTask<Void, Void, Video_Xiangqing>(this, false) {
			public Video_Xiangqing before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideo_Xiangqing(id);
			}
			public void after(Video_Xiangqing result) {
				// A code other than "0" leaves the introduction panel without a fragment.
				if(result.getCode().equals("0")){
					Bundle bundle1 = new Bundle();
					// Only the first detail entry is used; with none, url stays empty and the
					// introduction fragment gets an empty bundle.
					if(result.getXiangqing() != null&&result.getXiangqing().size() != 0){
						url = ((XiangQing) result.getXiangqing().get(0)).getVideo_path();
						bundle1.putString("name", ((XiangQing) result.getXiangqing().get(0)).getName());
						bundle1.putString("times", ((XiangQing) result.getXiangqing().get(0)).getPlay_times());
						bundle1.putString("time", ((XiangQing) result.getXiangqing().get(0)).getAir_time());
						bundle1.putString("introduction", ((XiangQing) result.getXiangqing().get(0)).getIntroduction());
						fb.display(video_image, ConnectionUtil.IMG_URL + ((XiangQing) result.getXiangqing().get(0)).getPic(), defaultPic,defaultPic);
						// A video path that TextUtil.stringIsNull accepts hides the play button
						// and its background.
						if(TextUtil.stringIsNull(((XiangQing) result.getXiangqing().get(0)).getVideo_path())){
							bg.setVisibility(View.GONE);
							bofang.setVisibility(View.GONE);
						}
					}
					//模板替换，展示节目简介
					try {
						// Skipped once the activity is finishing, since the response can arrive
						// after the user has left; any exception from the transaction is
						// swallowed.
						if (!isFinishing()) {
							transaction = getSupportFragmentManager().beginTransaction();
							Video_JianJie_Fragment video_JianJie_Fragment = Video_JianJie_Fragment.newInstance();
							video_JianJie_Fragment.setArguments(bundle1);
							transaction.replace(R.id.jianjie_framelayout, video_JianJie_Fragment);
							transaction.commitAllowingStateLoss();
						}
					} catch (Exception e) {
					}
				}
			}
			
			
			// Failures are ignored: url stays empty, and the introduction panel is never filled.
			public void exception() {
			}
		}.execute();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
