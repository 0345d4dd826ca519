/*
 * Drives an invitation screen with two tabs switched by a RadioGroup. One tab shows the signed-in
 * user's own code and lets them submit another code; the other pages through a list of invited
 * users. Each server call goes through MyAsyncTask to RemoteImpl, and its after callback returns
 * early once the fragment has no activity. The instance is retained, so the code, notice, activity
 * text, adapter and paging state outlive view recreation, and initView reapplies them to the new
 * views. The code is fetched again whenever the stored user id differs from userId.
 */
package com.pridenix.xinjiangtv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.extend.DialogOfToast;
import com.pridenix.xinjiangtv.adapter.InvitationAdapter;
import com.pridenix.xinjiangtv.beans.InvitationCodeVo;
import com.pridenix.xinjiangtv.beans.InvitationUserListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;

public class ActiveFragment extends Fragment implements View.OnClickListener{

	RadioGroup radioGroup;
	LinearLayout ll1;
	LinearLayout ll2;
	Button btnInvitation;
	Button btnCodeSubmit;
	TextView tvCode;
	TextView tvInvitationNotice;
	/**
	 * The user's own code. It is shown in tvCode, copied on long press and compared against input
	 * in verifyUserCode.
	 */
	String codeInvitation;
	String invitationNotice;
	EditText etInputCode;
	ListView listView;
	InvitationAdapter invitationAdapter;
	TextView tvEmptyInvitation;

	String activeTimeStr;
	DialogOfToast dialogOfToast;
	TextView tvshengyu;
	TextView tvCount;
	TextView tvHuafei;
	LinearLayout llInviteHistory;
	/**
	 * Time in ms of the last btnInvite click that was accepted. It starts at 0, so the first click
	 * always passes.
	 */
	long clickTime;
	TextView tvActiveTime;
	TextView tvActiveTitle;
	TextView tvActiveIntroduction;
	String invitationInroduction;
	String activeTitle;
	LinearLayout llInvitationFoot;
	LinearLayout llInvitationHead;
	/**
	 * Id of the user whose code was last loaded successfully. Starting it at "" makes the first
	 * comparison with a stored id unequal, which triggers the first load.
	 */
	String userId = "";
	String codeInvitationSubmitted;
	/**
	 * True while a list page request is running, so scroll events cannot start a second request
	 * for the same page.
	 */
	boolean loadingPage;
	/**
	 * The submit button's label from the layout, saved so it can be restored after
	 * setSubmittedState has replaced it.
	 */
	CharSequence submitButtonLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the fields across configuration changes, which lets initView rebuild the screen
		// from cached values instead of always reloading.
		setRetainInstance(true);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view1 = inflater.inflate(R.layout.active_fragment, null);
		initView(view1);
		// Loads the code only when a user id is stored and it is not the id whose code is already
		// shown.
		if(TextUtil.stringIsNotNull(SharedPreferenceUtil.getUserId())){
			if(!userId.equals(SharedPreferenceUtil.getUserId())){
				getInvitationCode();
			}
		}

		LogUtil.i("onCreateView");
		return view1;
	}

	private void initView(View v) {
		radioGroup = (RadioGroup) v.findViewById(R.id.rangeSeekBar);

		ll1 = (LinearLayout) v.findViewById(R.id.l1);
		ll2 = (LinearLayout) v.findViewById(R.id.l2);
		btnInvitation = (Button) v.findViewById(R.id.btnInvite);
		btnCodeSubmit = (Button) v.findViewById(R.id.btnSubmitInvitationCode);
		submitButtonLabel = btnCodeSubmit.getText();
		tvCode = (TextView) v.findViewById(R.id.tvInvitationCode);
		etInputCode = (EditText) v.findViewById(R.id.etInvitationCode);
		listView = (ListView) v.findViewById(R.id.listview);
		tvshengyu = (TextView) v.findViewById(R.id.tvCountShengyu);
		tvCount = (TextView) v.findViewById(R.id.tvCountInvitationSuccess);
		tvHuafei = (TextView) v.findViewById(R.id.tvPrizeInvitation);
		llInviteHistory = (LinearLayout) v.findViewById(R.id.llInviteHistory);
		tvInvitationNotice = (TextView) v.findViewById(R.id.tvInviteNotice);
		tvEmptyInvitation = (TextView) v.findViewById(R.id.tvEmptyInvitation);
		tvActiveTime = (TextView) v.findViewById(R.id.tvActiveTime);
		tvActiveTitle = (TextView) v.findViewById(R.id.tv1);
		tvActiveIntroduction = (TextView) v.findViewById(R.id.tvActiveIntroduction);
		llInvitationFoot = (LinearLayout) v.findViewById(R.id.llInvitationFoot);
		llInvitationHead = (LinearLayout) v.findViewById(R.id.llInvitaitonHead);
		// Fetches the activity data if any of the three cached strings is missing; otherwise it
		// reuses them without a request.
		if (activeTimeStr == null || invitationInroduction == null || activeTitle == null) {
			tvActiveTime.setText(null);
			tvActiveIntroduction.setText(null);
			loadActiveTimeAndNotice();
		}else {
			tvActiveTime.setText("活动时间:"+activeTimeStr);
			tvActiveTitle.setText(activeTitle);
			tvActiveIntroduction.setText(invitationInroduction);
		}
		listView.setEmptyView(tvEmptyInvitation);


		// Reuses the retained adapter so items already loaded survive a recreated view.
		if (invitationAdapter == null){
			invitationAdapter = new InvitationAdapter(getActivity(), null);
		}
		listView.setAdapter(invitationAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() { // 滑到底自动加载更多

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 3 and visibleItemCount 5 with totalItemCount 8
				// give lastItem 8, so the end of the list is in view.
				int lastItem = firstVisibleItem + visibleItemCount;
				if ( lastItem== totalItemCount) {
					View lastItemView = listView.getChildAt(listView
							.getChildCount() - 1);
					if (lastItemView == null) {
						return;
					}
					// Bottom edges must match, so the last row is fully shown, before the next
					// page is requested.
					if (listView.getBottom() == lastItemView.getBottom() && !loadingPage) {
						getInvitationUserListVo();
					}
				}

			}
		});
		btnInvitation.setOnClickListener(this);
		btnCodeSubmit.setOnClickListener(this);
		tvCode.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
				cmb.setText(codeInvitation);
				Toast.makeText(getActivity(), "已复制邀请码"+codeInvitation+"到剪贴板", Toast.LENGTH_SHORT).show();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});



		// Reapplies values fetched before this view existed.
		if (TextUtil.stringIsNotNull(codeInvitation)) {
			tvCode.setText("您的邀请码："+codeInvitation);
		}
		if (TextUtil.stringIsNotNull(codeInvitationSubmitted)) {
			setSubmittedState(codeInvitationSubmitted);
		}
		tvInvitationNotice.setText(invitationNotice);

		radioGroup
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio1:
					ll1.setVisibility(View.VISIBLE);
					ll2.setVisibility(View.GONE);
					if (TextUtil.stringIsNotNull(SharedPreferenceUtil.getUserId())) {
						if (!userId.equals(SharedPreferenceUtil.getUserId())) {
							getInvitationCode();
						}
					}

					break;
				case R.id.radio2:
					checkRadio2();
					break;
				default:
					break;
				}
			}
		});


		// Handles a view that is created with the second tab already checked. Unlike checkRadio2,
		// it does nothing for a guest instead of switching back to the first tab.
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.radio2:

			AbstractActivity abstractActivity = (AbstractActivity) getActivity();
			if (abstractActivity.isLogin()) {
				ll2.setVisibility(View.VISIBLE);
				ll1.setVisibility(View.GONE);
				hasNextPage = true;
				pageNum = 1;
				getInvitationUserListVo();// 邀请记录
			}

			break;

		default:
			break;
		}
	}

	private void loadActiveTimeAndNotice() {
		new MyAsyncTask<Void, Void, InvitationCodeVo>(getActivity(), true) {

			@Override
			public InvitationCodeVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getActiveTimeAndNotice();
			}

			@Override
			public void after(InvitationCodeVo result) {
				if (getActivity() == null) {
					return;
				}
				if (result == null) {
					return;
				}
				// Only code "0" updates the cached strings; any other result leaves them null, so
				// the next initView asks again.
				if("0".equals(result.getCode())){
					invitationInroduction = result.getGonggao();
					activeTimeStr = result.getHtime();
					activeTitle = result.getTitle();
					tvActiveIntroduction.setText(invitationInroduction);
					tvActiveTime.setText("活动时间:"+activeTimeStr);
					tvActiveTitle.setText(activeTitle);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();

	}

	/**
	 * Resets paging to page 1 for a logged-in user. Otherwise it checks radio1, which fires the
	 * listener and shows the first tab instead.
	 */
	private void checkRadio2() {
		AbstractActivity abstractActivity = (AbstractActivity) getActivity();
		if (abstractActivity.isLogin()) {
			ll2.setVisibility(View.VISIBLE);
			ll1.setVisibility(View.GONE);
			hasNextPage = true;
			pageNum = 1;
			getInvitationUserListVo();// 邀请记录
		}else{
			radioGroup.check(R.id.radio1);
		}

	}

	private void submitCode() {
		new MyAsyncTask<Void, Void, InvitationCodeVo>(getActivity(), true) {

			@Override
			public InvitationCodeVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().submitInvitationCode(etInputCode.getText().toString());
			}

			@Override
			public void after(InvitationCodeVo result) {
				if (getActivity() == null) {
					return;
				}
				if(result == null){
					return ;
				}
				// The server message is shown for every result, but the input is locked only when
				// the code is "0".
				showMsgDialog(result.getMessage());
				if("0".equals(result.getCode())){
					// Reads the EditText again at this point, so it relies on the field being
					// unchanged since the request.
					setSubmittedState(etInputCode.getText().toString());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();

	}


	/**
	 * Disables the input and the button, shows the submitted code as the hint and stores it under
	 * "codeInvitationSubmitted".
	 */
	private void setSubmittedState(String submittedCode) {
		codeInvitationSubmitted = submittedCode;

		etInputCode.setEnabled(false);
		etInputCode.setHint(codeInvitationSubmitted);
		btnCodeSubmit.setText("已领取");
		btnCodeSubmit.setEnabled(false);
		SharedPreferenceUtil.saveString(FlyApplication.context, "codeInvitationSubmitted", codeInvitationSubmitted);

	}

	private void getInvitationCode() {
		new MyAsyncTask<Void, Void, InvitationCodeVo>(getActivity(), true) {

			@Override
			public InvitationCodeVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getInvitationCode();
			}

			@Override
			public void after(InvitationCodeVo result) {
				if (getActivity() == null) {
					return;
				}
				if(result == null){
					return;
				}
				// On failure userId stays as it was, so the next onResume or tab switch tries
				// again.
				if(!"0".equals(result.getCode())){
					showShortToastMessage(result.getMessage());
				}else {
					userId = SharedPreferenceUtil.getUserId();
					tvCode.setText("您的邀请码："+result.getYaoqing());
					tvInvitationNotice.setText(result.getGonggao());
					codeInvitation = result.getYaoqing();
					invitationNotice =  result.getGonggao();
					// "1" in Hastj locks the form with the code from Hasyqm. Any other value
					// re-enables it and restores the original label.
					if ("1".equals(result.getHastj())) {
						setSubmittedState(result.getHasyqm());
					}
					else {
						etInputCode.setEnabled(true);
						etInputCode.setHint("输入邀请码");
						codeInvitationSubmitted = null;
						btnCodeSubmit.setText(submitButtonLabel);
						btnCodeSubmit.setEnabled(true);
					}
					SharedPreferenceUtil.saveString(getActivity(), "codeInvitation", codeInvitation);
				}

			}

			@Override
			public void exception() {
			}
		}.execute();

	}

	/**
	 * Next page to request; setView advances it only when the server reports another page.
	 */
	int pageNum = 1;
	boolean hasNextPage = true;
	/**
	 * Requests pages of 5 rows. Once hasNextPage is false, calls are ignored until checkRadio2 or
	 * initView resets it.
	 */
	private void getInvitationUserListVo() {
		if(hasNextPage){
			loadingPage = true;
			new MyAsyncTask<Void, Void, InvitationUserListVo>(getActivity(), true) {

				@Override
				public InvitationUserListVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().getInvitationUserListVo(pageNum,5);
				}

				@Override
				public void after(InvitationUserListVo result) {
					// Cleared before the detach check so a late result cannot leave paging
					// blocked.
					loadingPage = false;
					if (getActivity() == null) {
						return;
					}
					if(result == null){
						return;
					}
					if("0".equals(result.getCode())){
						setView(result);
					}else if ("13".equals(result.getCode())) {

						llInvitationFoot.setVisibility(View.GONE);
						llInvitationHead.setVisibility(View.GONE);
						invitationAdapter.clearData();
					}
				}

				@Override
				public void exception() {
					loadingPage = false;
				}
			}.execute();
		}

	}

	private void setView(InvitationUserListVo result) {
		// Page 1 replaces the list instead of appending. For example, a reload from page 1 after
		// next_page "1" had advanced pageNum to 2 starts the list over.
		if(pageNum == 1){
			invitationAdapter.clearData();
		}
		// With next_page "1", pageNum goes from 1 to 2 for the next scroll; any other value stops
		// paging.
		if("1".equals(result.getNext_page())){
			pageNum++;
			hasNextPage = true;
		}else {
			hasNextPage = false;
		}
		invitationAdapter.addList(result.getList());
		tvCount.setText(result.getCount()+"名");
		tvshengyu.setText(result.getShengyu()+"个");
		tvHuafei.setText(result.getHuafei()+"元话费");
		// Header and footer are shown only while the adapter holds at least one row.
		if (invitationAdapter.getCount() > 0) {
			llInvitationFoot.setVisibility(View.VISIBLE);
			llInvitationHead.setVisibility(View.VISIBLE);
		}else {
			llInvitationFoot.setVisibility(View.GONE);
			llInvitationHead.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		LogUtil.i("onSaveInstanceState");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the code when a different user has signed in while the fragment was in the
		// background.
		if(TextUtil.stringIsNotNull(SharedPreferenceUtil.getUserId())){
			if(!userId.equals(SharedPreferenceUtil.getUserId())){
				getInvitationCode();
			}
		}

	}

	/**
	 * Returns true only for non-empty input that is not the user's own code. The own-code check
	 * applies only while userId matches the stored id, so codeInvitation belongs to this user.
	 */
	private boolean verifyUserCode() {
		if(TextUtil.stringIsNull(etInputCode.getText().toString())){
			((AbstractActivity)getActivity()).showShortToastMessage("邀请码不能为空");
		}else if(userId != null && userId.equals(SharedPreferenceUtil.getUserId()) && etInputCode.getText().toString().equals(codeInvitation)){
			showMsgDialog("请勿输入自己邀请码");
		}else {
			return true;
		}
		return false;
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the dialog built on the old activity; showMsgDialog creates a new one on next use.
		dialogOfToast = null;
	}

	private void showMsgDialog(String msg) {
		if (dialogOfToast == null) {
			dialogOfToast = new DialogOfToast(getActivity());
		}
		dialogOfToast.setMessage(msg).show();
	}

	@Override
	public void onClick(View v) {
		AbstractActivity abstractActivity = (AbstractActivity) getActivity();
		switch (v.getId()) {
		case R.id.btnSubmitInvitationCode:
			// A guest tap does nothing: no request and no message.
			if (abstractActivity.isLogin()) {
				if(verifyUserCode()){
					submitCode();
				}
			}

			break;
		case R.id.btnInvite:
			long l = System.currentTimeMillis();

			// ignore repeated clicks within 500 ms
			if (l-clickTime<500) {
				return;
			}else {
				clickTime = l;
			}

			if (getActivity() != null) {
				// Every accepted tap only shows this fixed toast.
				Toast.makeText(getActivity(), "活动已结束", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
