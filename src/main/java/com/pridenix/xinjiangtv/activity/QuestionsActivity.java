/*
 * Loads the current quiz from the remote service in a background task, fills the title, course
 * name, times and picture, and inflates one option view per answer into the radio group. The
 * submitted flag is shared by loading, option taps and submission. Server codes or a matching
 * earlier answer set it, a tap sets it before submitting, and it goes back to false when a
 * submission comes back without code "0". Loading also captures the period id and current-period
 * flag, which the prize-list button passes to PrizeListActivity. onRestart reloads everything, for
 * example after returning from the address screen.
 */
package com.pridenix.xinjiangtv.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridenix.sinostore.activity.AddressListActivity;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.AnserResultVo;
import com.pridenix.xinjiangtv.beans.OptionVo;
import com.pridenix.xinjiangtv.beans.QuestionsVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 问答界面
 */
public class QuestionsActivity extends AbstractActivity implements OnClickListener {
	
	TextView tvTitle; // 标题
	TextView tvLname; // 课程名称
	TextView tvShowstarttime; // 开始时间
	TextView tvShowanswertime; // 公布时间
	TextView prizeResult; // 查看本期获奖名单
	ImageView ivPic; // 图片
	RadioGroup rgOptions; // 选项
	
	String id; // 本期领奖ID,用于传入领奖页面
	String shareName; // 分享的标题
	String sharePicUrl; // 分享的图片
	/**
	 * Once true, option taps only toast the current message instead of submitting again.
	 */
	boolean submitted = false; // 判断是否已答过,若本地为提交,则以网络为准
	/**
	 * Sent to PrizeListActivity as the "isCurrentPeriod" extra; only server code "15" sets it.
	 */
	boolean isCurrentPeriod = false; // 是否是本期
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions);
		
		titleView.setText("有奖问答");
		templateButtonRight.setBackgroundResource(R.drawable.wd_title_btn_share);
		templateButtonRight.setOnClickListener(this);
		
		initView();		
		// Runs after initView() because the task's after() writes into the views it looks up.
		loadData();
	}
	
	/**
	 * 加载问答界面数据
	 */
	private void loadData() {
		
		new ItktAsyncTask<Void, Void, QuestionsVo>() {

			String message;
			
			@Override
			public QuestionsVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getQuestionsVo();
			}

			@Override
			public void after(QuestionsVo result) {
				
				// Clears the old options first, so a reload from onRestart does not append a
				// second set.
				rgOptions.removeAllViews();
				
				if (result == null) {
					showShortToastMessage("未能成功请求到数据");
				} else {
					message = result.getMessage();
					// Codes "2", "14" and "15" all mark the quiz as already answered; only "15"
					// also relabels the button and flags the current period.
					if ("2".equals(result.getCode())) {
						submitted = true;
					} else if ("14".equals(result.getCode())) {
						submitted = true;
					} else if ("15".equals(result.getCode())) {
						submitted = true;
						prizeResult.setText("本期获奖名单");
						isCurrentPeriod = true;
					}
					// When firstanswers is "1", the listener installed here replaces the
					// activity's own prizeResult listener, so a tap toasts "answer not published"
					// instead of opening the prize list; with code "15" the activity listener is
					// kept.
					if ("1".equals(result.getFirstanswers())) {
						prizeResult.setText("本期获奖名单");
						// 如果提交成功的时候也是第一个提交的网友，那么也不需要这个监听了
						if (!"15".equals(result.getCode())) {
							prizeResult.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									showShortToastMessage("本期答案还未公布");
								}
							});
						}
					}
					
					shareName 		= result.getName();		// 分享标题
					sharePicUrl 	= result.getPic(); 		// 图片
					tvTitle.setText(result.getName());   	// 标题
					tvLname.setText(result.getLname());		// 课程名称
					tvShowstarttime.setText(result.getShowstarttime());
					tvShowanswertime.setText(String.format("公告:本期获奖名单将在%s公布，敬请期待！",
															result.getShowanswertime()));

					id = result.getId();					// 本期ID
					
					// The same bundled image is passed for both bitmap arguments of
					// FinalBitmap.display.
					Bitmap defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.image_moren_big);
					
					// 设置图片
					FinalBitmap.create(QuestionsActivity.this).display(ivPic, result.getPic(), defaultPic, defaultPic);

					// 设置选项
					ArrayList<OptionVo> optionVos = result.getOptions();
					if (optionVos != null) {
						
						// One LayoutParams instance, with a bottom margin taken from px20, is
						// shared by every option view.
						int bottomMargin = getResources().getDimensionPixelSize(R.dimen.px20);
						RadioGroup.LayoutParams layoutParams 
											= new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, 
																		LayoutParams.WRAP_CONTENT);
						layoutParams.bottomMargin = bottomMargin;
						int lenth = optionVos.size();
						for (int i = 0; i < lenth; i++) {
							final OptionVo optionVo	= optionVos.get(i);
							final TextView tv =  (TextView) View.inflate(QuestionsActivity.this, R.layout.option_radio, null);
							
							tv.setLayoutParams(layoutParams);
							tv.setText(String.format("%s：%s",optionVo.getEnword(), optionVo.getName()));
							// Each option's view id is its index in the list, so ids run
							// 0..size-1.
							tv.setId(i);
							rgOptions.addView(tv);
							
							// 设置已经选过的答案
							if (optionVo.getName().equals(result.getAnswer())) {
								submitted = true;
								message = "您已参与过答题了";
								// 设置选中状态
								tv.setBackgroundResource(R.drawable.wd_content_btn_option_selected);
								tv.setTextColor(Color.WHITE);
							}
							
							tv.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									
									// Nothing happens here unless isLogin() returns true.
									if (isLogin()) {
										if (!submitted) {
											// Set before the request, so a second quick tap gets
											// the message instead of sending another submission.
											submitted = true;
											
											// 设置选中状态
											tv.setBackgroundResource(R.drawable.wd_content_btn_option_selected);
											tv.setTextColor(Color.WHITE);
											
											submitAnswer(optionVo.getName());
											message = "您已参与过答题了";
										} else {
											showShortToastMessage(message);
										}
									}
									
								}
							});
										
						}
					}
				}

			}

			@Override
			public void exception() {}
			
		}.execute();
	}
	
	/**
	 * 设置所有选项未选中
	 */
	private void setUncheckedAll() {
		// Restores every option to the default background and the c3 text colour; called after a
		// failed submission.
		int color = getResources().getColor(R.color.c3);
		for (int i = 0, lenth = rgOptions.getChildCount(); i < lenth; i++) {
			TextView tv = (TextView) rgOptions.getChildAt(i);
			tv.setBackgroundResource(R.drawable.wd_content_btn_option_default);
			tv.setTextColor(color);
		}
	}
	
	/***
	 * 提交答案
	 */
	private void submitAnswer(final String answer) {
		
		new ItktOtherAsyncTask<Void, Void, AnserResultVo>() {

			@Override
			public AnserResultVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().submitAnswer(id, answer);
			}

			@Override
			public void after(final AnserResultVo result) {
				// Reset first, so only a code "0" reply keeps the quiz locked; any other reply or
				// a null reply re-enables answering.
				submitted = false;
				if ( result != null ) {
					if ("0".equals(result.getCode())) {
						 submitted = true;
						// When noaddress is "1", a dialog is shown; its "设置" button opens
						// AddressListActivity with request code 0, and "取消" just toasts the server
						// message.
						if ("1".equals(result.getNoaddress())) {
							new AlertDialog.Builder(QuestionsActivity.this)
							.setTitle("当奖品来敲门\r\n快去设置您的收货地址吧！")
							.setNegativeButton("设置", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(QuestionsActivity.this,AddressListActivity.class);
									startActivityForResult(intent, 0);
								}
							})
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									showShortToastMessage(result.getMessage());
								}
							}).create().show();
						} else {
							showShortToastMessage(result.getMessage());
						}
					}else{
						showShortToastMessage(result.getMessage());
						setUncheckedAll();
					}
				} else {
					showShortToastMessage("未能成功请求到数据");
					setUncheckedAll();
				}
			}
			
			@Override
			public void exception() {}
		}.execute();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		tvTitle 			= (TextView) getViewById(R.id.tvTitle);
		tvLname 			= (TextView) getViewById(R.id.tvLname);
		tvShowstarttime 	= (TextView) getViewById(R.id.tvShowstarttime);
		tvShowanswertime 	= (TextView) getViewById(R.id.showanswertime);
		ivPic = (ImageView)getViewById(R.id.ivPic);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Height keeps a 600:386 ratio to screen width, e.g. 1080 px wide gives 1080/600*386 =
		// 694.8, cast to 694.
		ivPic.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(width/600.0f*386.0f)));
		rgOptions 			= (RadioGroup) getViewById(R.id.rgOptions);
		rgOptions.removeAllViews();
		
		prizeResult = (TextView) getViewById(R.id.prizeResult);
		// loadData may replace this listener when the first-answer flag is set.
		prizeResult.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prizeResult: 
			if (isLogin()) {
				Intent intent = new Intent(this,PrizeListActivity.class);
				// The id and flag come from the last loadData; before it finishes, id is null and
				// the flag is false.
				intent.putExtra("id", id);
				intent.putExtra("isCurrentPeriod", isCurrentPeriod);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads so the screen reflects answers or address changes made while the activity was
		// stopped.
		loadData();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {
		// Request code 0 is the one used when opening the address list; the toast is shown
		// whatever the result code.
		case 0:
			showShortToastMessage("答题已提交");
			break;
		}
    }
}
