/*
 * Shows a user's collections as four tabs: find, huati, huodong and image. Each tab is a fragment
 * in its own FrameLayout, and all four are attached at start. The radio group switches tabs only
 * by visibility and records the matching content_type code. For the own collection, the right
 * template button opens a confirm dialog when the checked tab has content, and confirming sends a
 * clear-all request for content_type and then empties the matching fragment. Results from child
 * screens carry a code that tells which fragment to refresh.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.fragment.PersonCollectFindFragment;
import com.pridenix.xinjiangtv.fragment.PersonCollectHuatiFragment;
import com.pridenix.xinjiangtv.fragment.PersonCollectHuoDongFragment;
import com.pridenix.xinjiangtv.fragment.PersonCollectImageFragment;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;

public class Person_MessageOrCollect_Activity extends AbstractActivity{
	
	private RadioGroup group;
	private FrameLayout find;
	private FrameLayout huati;
	private FrameLayout houdong;
	private FrameLayout image;
	
	private PersonCollectFindFragment findFragment;
	private PersonCollectHuatiFragment huatiFragment;
	private PersonCollectHuoDongFragment huoDongFragment;
	private PersonCollectImageFragment imageFragment;
	
	private FragmentManager manager;
	private FragmentTransaction transaction;
	
	private String content_type="1";   //1 发现 2 话题 3 活动 7 图集
	private String nike_id;
	private boolean isSelf = true;
	
	DialogOfTagSetting mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_mycollect_activity);
		nike_id = getIntent().getStringExtra("nike_id");		
		if (SharedPreferenceUtil.getUserId().equals(
				getIntent().getStringExtra("nike_id"))
				|| nike_id == null) {
			isSelf = true;
			// The right template button serves as the clear-all control, so it is shown only on
			// the own collection; elsewhere it is GONE.
			templateButtonRight.setVisibility(View.VISIBLE);
			templateButtonRight.setBackgroundResource(R.drawable.img_delect);
			titleView.setText("我的收藏");
			
		} else {
			isSelf = false;
			templateButtonRight.setVisibility(View.GONE);
			titleView.setText("收藏");
		}		

		// The manager must exist before addFragment, and isSelf and nike_id must already be set,
		// because each fragment is built with them.
		manager = getSupportFragmentManager();
		init();
		
		addFragment();
		showListener();
	}
	
	private void init(){
		group = (RadioGroup) findViewById(R.id.video_radiogroup);
		find = (FrameLayout) findViewById(R.id.find);
		huati = (FrameLayout) findViewById(R.id.huati);
		houdong = (FrameLayout) findViewById(R.id.huodong);
		image = (FrameLayout) findViewById(R.id.image);
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			// 1: find, 2: topic, 3: event collection changed
			if(data.getIntExtra("CHANG_EFINDITEMVO", 0) == 1){
				findFragment.changeFragmentData();
			}
			if(data.getIntExtra("CHANG_EFINDITEMVO", 0) == 2){
				huatiFragment.changeFragmentData();
			}
			if(data.getIntExtra("CHANG_EFINDITEMVO", 0) == 3){
				huoDongFragment.changeFragmentData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One transaction fills all four containers, each replace targeting its own FrameLayout, so
	 * switching tabs never adds or removes fragments.
	 */
	private void addFragment(){
		transaction = manager.beginTransaction();
		findFragment = new PersonCollectFindFragment(this,isSelf,nike_id);
		transaction.replace(R.id.find, findFragment);
		
		huatiFragment = new PersonCollectHuatiFragment(this,isSelf,nike_id);
		transaction.replace(R.id.huati , huatiFragment);
		
		huoDongFragment = new PersonCollectHuoDongFragment(this,isSelf,nike_id);
		transaction.replace(R.id.huodong , huoDongFragment);
		
		imageFragment = new PersonCollectImageFragment(this,isSelf,nike_id);
		transaction.replace(R.id.image, imageFragment);
		
		transaction.commit();
	}
	
	private void showListener(){
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Each branch shows one container, hides the other three and stores the code that
				// a later clear-all request will send.
				if(checkedId == R.id.collect_find){
					find.setVisibility(View.VISIBLE);
					huati.setVisibility(View.GONE);
					houdong.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					content_type = "1";
					
				}
				
				if(checkedId == R.id.collect_huati){
					find.setVisibility(View.GONE);
					huati.setVisibility(View.VISIBLE);
					houdong.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					content_type = "2";
				}
				
				if(checkedId == R.id.collect_huodong){
					find.setVisibility(View.GONE);
					huati.setVisibility(View.GONE);
					houdong.setVisibility(View.VISIBLE);
					image.setVisibility(View.GONE);
					content_type = "3";
				}
				
				if(checkedId == R.id.collect_image){
					find.setVisibility(View.GONE);
					huati.setVisibility(View.GONE);
					houdong.setVisibility(View.GONE);
					image.setVisibility(View.VISIBLE);
					content_type = "7";				
				}
				
			}
			
		});
		
		templateButtonRight.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// The checked button picks which fragment to test, and the dialog opens only when
				// that fragment reports it is not empty.
				switch (group.getCheckedRadioButtonId()){
				
				case R.id.collect_find:
					if (!(findFragment.isEmpty())) {
						showClearDialog();
					}
					break;
				case R.id.collect_huati:
					if (!huatiFragment.isEmpty()) {
						showClearDialog();
					}
					break;
				case R.id.collect_huodong:
					if (!(huoDongFragment.isEmpty())) {
						showClearDialog();
					}
					break;
				case R.id.collect_image:
					if (!(imageFragment.isEmpty())) {
						showClearDialog();
					}
					break;

				default:
					break;
				}

			}
			private void showClearDialog() {
				// Built once and reused: its positive action calls getContent, which reads
				// content_type when it runs, so one dialog serves every tab.
				if (mDialog == null) {
					mDialog = new DialogOfTagSetting(Person_MessageOrCollect_Activity.this)
							.setTitle("是否清空该部分收藏！")
							.setDeleteData(true)
							.setListener(new DialogOfTagSetting.TagSettingListener() {
								@Override
								public void doPositive(String message) {
									getContent();
								}

								@Override
								public void doNegative() {
									mDialog.dismiss();
								}
							});
				}

				mDialog.show();
			}
			
		});
	}
	
	private void getContent(){
		
		// false means the task shows no dialog of its own.
		new MyAsyncTask<Void, Void, BaseVo>(Person_MessageOrCollect_Activity.this, false) {


			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getDelectCollectAllVo(content_type);
			}

			@Override
			public void after(BaseVo result) {

				// On code "0" only the fragment matching content_type is emptied and the toast
				// shown, and the find case also raises the static FlyApplication flag; other codes
				// and exceptions change nothing on screen.
				if (result.getCode().equals("0")) {
					
					if(content_type.equals("1")&&findFragment!=null){
						findFragment.deleteFragmentData();
						showShortToastMessage("该收藏已被清空！");
						FlyApplication.isFindDataChange=true;
					}
					
					if(content_type.equals("2")&&huatiFragment!=null){
						huatiFragment.deleteFragmentData();
						showShortToastMessage("该收藏已被清空！");
					}
					
					if(content_type.equals("3")&&huoDongFragment!=null){
						huoDongFragment.deleteFragmentData();
						showShortToastMessage("该收藏已被清空！");
					}
					
					if(content_type.equals("7")&&imageFragment!=null){
						imageFragment.deleteFragmentData();
						showShortToastMessage("该收藏已被清空！");
					}
					
				}
				

			}

			@Override
			public void exception() {
				

			}
		}.execute();
		
	}
	
	

}
