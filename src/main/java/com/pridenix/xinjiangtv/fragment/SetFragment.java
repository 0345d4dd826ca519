/*
 * Builds the settings screen, where four rows open detail pages or check for a newer version, and
 * a slip switch sets the user's privacy. onCreateView reads stored preferences to hide the
 * password row and set the switch, wires every listener, and creates the shared intent that
 * onClick later reuses. The version check fetches the latest version in a background task, then
 * shows an optional or forced upgrade dialog, or a toast. Toggling the switch sends the new
 * privacy value in the background; the switch is flipped back when the user is not logged in or
 * the server refuses.
 */
package com.pridenix.xinjiangtv.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.NewVersion;
import com.pridenix.xinjiangtv.activity.SetDetailActivity;
import com.pridenix.xinjiangtv.activity.newversion.VersionUpgradeActivity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.VersionUtils;
import com.pridenix.xinjiangtv.util.calendar.StringUtil;
import com.pridenix.xinjiangtv.widget.myViews.SlipButton;

public class SetFragment extends Fragment implements View.OnClickListener, SlipButton.OnChangedListener {
	private LinearLayout modifyPwd;// 修改密码
	private LinearLayout update;
	private LinearLayout advice;
	private LinearLayout about;
	private SlipButton slipButton;// 开关
	/**
	 * Holds "0" or "1" as chosen in OnChanged; the background task sends it, and after() reads it
	 * again to store it and to pick the toast.
	 */
	private String privacy;
	/**
	 * A single Intent shared by the three detail rows; each tap overwrites its target class and
	 * its "type" extra before starting it.
	 */
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_set, null);
		modifyPwd = (LinearLayout) view.findViewById(R.id.ll_modifypwd);
		update = (LinearLayout) view.findViewById(R.id.ll_update);
		advice = (LinearLayout) view.findViewById(R.id.ll_advice);
		about = (LinearLayout) view.findViewById(R.id.ll_about);
		slipButton = (SlipButton) view.findViewById(R.id.slipButton);
		slipButton.SetOnChangedListener(this);

		// Only a stored "third" value of exactly "normal" keeps the change-password row; any other
		// value hides both the row and its icon.
		if (!"normal".equals(SharedPreferenceUtil.getString(getActivity(), "third"))) {// 如果不是正常登录
			modifyPwd.setVisibility(View.GONE);
			view.findViewById(R.id.img_modify).setVisibility(View.GONE);
		}
		// A stored user setting of "0" shows the switch on; any other value shows it off.
		if ("0".equals(SharedPreferenceUtil.getUserSetting())) {
			slipButton.setCheck(true);
		} else {
			slipButton.setCheck(false);
		}
		modifyPwd.setOnClickListener(this);
		update.setOnClickListener(this);
		advice.setOnClickListener(this);
		about.setOnClickListener(this);
		// onClick uses this field, so it must exist before any row can be tapped.
		intent = new Intent();
		return view;
	}

	@Override
	public void onClick(View v) {
		// Each row opens SetDetailActivity with a "type" extra that selects the page: 1 for
		// password change, 3 for feedback, 4 for about. The update row runs the version check
		// instead.
		switch (v.getId()) {
		case R.id.ll_modifypwd:// 修改密码
			AbstractActivity abstractActivity = (AbstractActivity) getActivity();
			// A user who is not logged in gets no password page; the tap simply returns.
			if (!abstractActivity.isLogin()) {
				return ;
			}
			intent.setClass(getActivity(), SetDetailActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ll_update:// 版本升级
			newVersion();
			break;
		case R.id.ll_advice:// 意见反馈
			intent.setClass(getActivity(), SetDetailActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ll_about:// 关于我们
			intent.setClass(getActivity(), SetDetailActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	private void newVersion() {
		new MyAsyncTask<Void, Void, NewVersion>(getActivity(), "获取最新版本", true, true) {

			@Override
			public NewVersion before(Void... params) throws Exception {
				// Runs in the background; after() receives its result.
				return RemoteImpl.getInstance().getNewVersion();
			}

			@Override
			public void after(NewVersion result) {// 判断是否要执行后续操作
				// A null result, or any code other than "0", ends the check with no message.
				if (result == null || !"0".equals(result.getCode())) {
					return;
				}
				// Versions are compared as plain strings, so any difference counts as an update: a
				// server "2.0" against an installed "2.1" still offers the dialog.
				if (!StringUtil.equals(result.getVersion(), VersionUtils.getVersionName(getActivity()))) {
					// A force value of "0" gives the optional dialog; any other value, null
					// included, gives the forced one.
					if ("0".equals(result.getForce())) {
						// 非强制升级
						showDialog(result);
					} else {
						// 强制升级
						showForceDialog(result);
					}
				} else {
					showShortToastMessage("已经是最新版本");
				}
			}

			// Failures are ignored here, so the user gets no message from this fragment.
			@Override
			public void exception() {

			}

		}.execute();
	}

	/**
	 * 非强制更新对话框
	 */
	private void showDialog(final NewVersion result) {
		// Cannot be closed with back because of setCancelable(false). "升级" sits on the negative
		// button and opens VersionUpgradeActivity with the download URL; "取消" only closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("升级到最新版本");
		builder.setMessage(result.getDescribe());
		builder.setCancelable(false);
		builder.setNegativeButton("升级", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getActivity(), VersionUpgradeActivity.class);
				intent.putExtra("downloadUrl", result.getUrl());
				startActivity(intent);
			}

		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		});
		builder.show();
	}

	/**
	 * 强制更新对话框
	 */
	private void showForceDialog(final NewVersion result) {
		// Same as the optional dialog but with no cancel button, and it cannot be cancelled, so
		// the upgrade button is the only way to close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("升级到最新版本");
		builder.setMessage(result.getDescribe());
		builder.setCancelable(false);
		builder.setNegativeButton("升级", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getActivity(), VersionUpgradeActivity.class);
				intent.putExtra("downloadUrl", result.getUrl());
				startActivity(intent);
			}
		});
		builder.show();
	}

	@Override
	public void OnChanged(final boolean CheckState) {
		// A user who is not logged in sees the switch flipped straight back and no request is
		// sent.
		AbstractActivity abstractActivity = (AbstractActivity) getActivity();
		if (!abstractActivity.isLogin()) {
			slipButton.setCheck(CheckState ? false : true);
			return;
		}
		if (CheckState) {
			privacy = "0";// 如果是打开隐私设置（只对登录用户本人可见）状态是0
		} else {
			privacy = "1";// 如果关闭隐私设置（所有人可见）状态是1
		}
		new MyAsyncTask<Void, Void, BaseVo>(getActivity()) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().setPrivacy(privacy);
			}

			@Override
			public void after(BaseVo result) {
				// A non-"0" code flips the switch back so it matches the value it had before the
				// tap.
				if (!("0".equals(result.getCode()))) {
					slipButton.setCheck(CheckState ? false : true);
				}
				// The value is stored under "shezhi" and a toast is shown only when isSingleLogin
				// accepts the result.
				if (((AbstractActivity) getActivity()).isSingleLogin(result)) {
					SharedPreferenceUtil.saveString(getActivity(), "shezhi", privacy);
					if ("0".equals(privacy)) {
						Toast.makeText(getActivity(), "隐私设置成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "关闭隐私设置", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void exception() {

			}

		}.execute();
	}
}
