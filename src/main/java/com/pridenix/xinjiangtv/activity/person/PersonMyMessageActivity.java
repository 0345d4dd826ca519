/*
 * Shows two message lists, replies to the user and system messages, in stacked containers, and a
 * radio group switches which one is visible; the right title button clears the visible list on the
 * server. onCreate sets up the views, adds both fragments in one committed transaction, then wires
 * the listeners. The radio listener keeps qk_type in step with the chosen tab ("1" for replies,
 * "2" for system). getContent sends that value, and when the server answers code "0" it tells the
 * matching fragment to refresh and shows a toast.
 */
package com.pridenix.xinjiangtv.activity.person;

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
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.fragment.PersonMessageHuiFuMineFragment;
import com.pridenix.xinjiangtv.fragment.PersonMessageXiTongFragment;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;

/**
 * 我的消息
 * 
 * @ClassName: PersonMyMessageActivity
 */
public class PersonMyMessageActivity extends AbstractActivity {

	/**
	 * 回复和系统消息共享
	 */
	private RadioGroup group;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	/**
	 * 回复我的消息
	 */
	private PersonMessageHuiFuMineFragment personMessageHuiFuMineFragment;
	/**
	 * 系统消息
	 */
	private PersonMessageXiTongFragment personMessageXiTongFragment;
	private FrameLayout huifu_mine_message,xitong_message;
	/**
	 * 清空的消息*/
	private  String qk_type="1";
	/**
	 * Created on the first clear request and reused afterwards; its positive action starts
	 * getContent.
	 */
	DialogOfTagSetting mDialog ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is installed, so it comes ahead
		// of super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		titleView.setText("我的消息");
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setBackgroundResource(R.drawable.img_delect);
		setContentView(R.layout.person_mymessage);
		// manager must be set before replaceFragment, which begins its transaction on it.
		manager = getSupportFragmentManager();
		init();
		replaceFragment();
		showListener();

	}

	private void init() {
		group = (RadioGroup) findViewById(R.id.video_radiogroup);
		huifu_mine_message=(FrameLayout) findViewById(R.id.huifu_mine_message);
		xitong_message=(FrameLayout) findViewById(R.id.xitong_message);
	}

	/**
	 * 替换相应的fragment
	 */
	private void replaceFragment() {
		// Both fragments are added in one transaction and stay attached. Switching tabs only
		// changes container visibility, so neither fragment is recreated and each keeps its loaded
		// list.
		transaction = manager.beginTransaction();
		personMessageXiTongFragment = new PersonMessageXiTongFragment();
		transaction.replace(R.id.xitong_message, personMessageXiTongFragment);
        personMessageHuiFuMineFragment = new PersonMessageHuiFuMineFragment();
        transaction.replace(R.id.huifu_mine_message, personMessageHuiFuMineFragment);
		transaction.commit();
	}

	/**
	 * 系统消息和回复 切换
	 */
	private void showListener() {
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup parent, int which) {
				// The two checks are separate ifs, so any other id leaves visibility and qk_type
				// unchanged.
				if (which == R.id.huifu_mine) {
					huifu_mine_message.setVisibility(View.VISIBLE);
					xitong_message.setVisibility(View.GONE);
                    qk_type="1";
				}
				if (which == R.id.xitong) {
					huifu_mine_message.setVisibility(View.GONE);
					xitong_message.setVisibility(View.VISIBLE);
                    qk_type="2";
				}
			}
		});
		
		//点击清空 弹出 对话框 
		templateButtonRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
              // Goes by the currently checked button rather than qk_type. The dialog opens only
              // when the chosen fragment reports content, and with no button checked nothing
              // happens.
              switch (group.getCheckedRadioButtonId()) {
				case R.id.huifu_mine:
					if (!personMessageHuiFuMineFragment.isEmpty())
					showClearDialog();
					break;
				case R.id.xitong:
					
				  if (!personMessageXiTongFragment.isEmpty())
					// 弹出清空消息的选择
					showClearDialog();
					break;
				
				default:
					break;
				}
			}

			private void showClearDialog() {
				if(mDialog == null ){
					mDialog = new DialogOfTagSetting(PersonMyMessageActivity.this)
					.setTitle("是否清空该部分消息！")
					.setDeleteData(true)
					.setListener(new DialogOfTagSetting.TagSettingListener(){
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
			}});
	}

   /**
    * 请求删除所有信息
    */
	private void getContent() {
		new MyAsyncTask<Void, Void, BaseVo>(this, false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				// qk_type is read when the task runs, so it is the tab selected at that moment.
				return RemoteImpl.getInstance().getDelectAllMessage(qk_type);
			}

			@Override
			public void after(BaseVo result) {
				if (result.getCode().equals("0")) {
					// Any value other than "2" is handled as the replies list.
					if(qk_type.equals("2")){
						if(personMessageXiTongFragment!=null){
							personMessageXiTongFragment.changeMessage();
							showShortToastMessage("系统消息已被清空！");
						}}
					else{
						if(personMessageHuiFuMineFragment!=null){
							personMessageHuiFuMineFragment.changeMessage();
							showShortToastMessage("回复我的消息已被清空！");}
					}
				
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}
