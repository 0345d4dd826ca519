/*
 * Base for the app's screens. When isTemplate is true at onCreate, it inflates R.layout.template,
 * binds the title-bar views and routes every later setContentView into the template_body frame
 * below the bar; the left button finishes the activity. It also keeps one reused Toast, checks
 * login state through SharedPreferenceUtil and treats server code "99" as a forced logout. Shares
 * are posted through the Umeng social SDK. ItktAsyncTask is an inner task bound to this activity
 * for its dialog and callbacks.
 */
package com.pridenix.xinjiangtv.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.util.ITask;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

/**
 * 所有界面的基类：模板标题栏、登录判断、提示信息、分享和后台任务。
 * isTemplate为true时（默认），onCreate放入模板布局，setContentView的内容放在标题栏下面。
 */
public abstract class AbstractActivity extends FragmentActivity {

	/** 服务器返回此code表示账号已在其他设备登录 */
	public static final String OTHER_LOGIN_CODE = "99";

	/** 子类在super.onCreate之前设为false则不使用模板标题栏 */
	protected boolean isTemplate = true;

	/**
	 * These stay null when isTemplate is false, so subclasses that turn the template off must not
	 * use them.
	 */
	protected RelativeLayout titleRelativeLayout;
	protected TextView titleView;
	protected Button templateButtonLeft;
	protected Button templateButtonRight;
	protected ImageView sanjiaoImage;
	protected ImageView qrRightImg;

	private FrameLayout templateBody;
	private TextView templateInfo;

	private Toast toast;
	private OnShareSuccessListener onShareSuccessListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isTemplate) {
			// Calls the superclass method directly, since this class's override would try to place
			// the template into templateBody.
			super.setContentView(R.layout.template);
			titleRelativeLayout = (RelativeLayout) findViewById(R.id.title_layout);
			titleView = (TextView) findViewById(R.id.title_text);
			templateButtonLeft = (Button) findViewById(R.id.title_but_left);
			templateButtonRight = (Button) findViewById(R.id.title_but_right);
			sanjiaoImage = (ImageView) findViewById(R.id.title_sanjiao);
			qrRightImg = (ImageView) findViewById(R.id.title_qr_right);
			templateBody = (FrameLayout) findViewById(R.id.template_body);
			templateInfo = (TextView) findViewById(R.id.template_info);
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Before onCreate has bound templateBody, or with the template off, the layout goes to the
		// activity as usual.
		if (isTemplate && templateBody != null) {
			// Passing templateBody as parent with attachToRoot false lets the root's layout params
			// resolve against a frame; the View overload then replaces them with MATCH_PARENT both
			// ways.
			setContentView(getLayoutInflater().inflate(layoutResID, templateBody, false));
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	public void setContentView(View view) {
		if (isTemplate && templateBody != null) {
			// Replaces any earlier body and hides the text that showBodyInfo may have put in its
			// place.
			templateBody.removeAllViews();
			templateBody.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			templateInfo.setVisibility(View.GONE);
			templateBody.setVisibility(View.VISIBLE);
		} else {
			super.setContentView(view);
		}
	}

	/**
	 * The cast is unchecked, so a wrong T fails with ClassCastException where the result is
	 * assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * 已登录（本地保存了user_id）返回true；否则打开登录界面并返回false
	 */
	public boolean isLogin() {
		// Only a non-empty stored user ID is checked; on false the login screen is already
		// opening.
		if (!TextUtils.isEmpty(SharedPreferenceUtil.getString(this, SharedPreferenceUtil.USER_ID))) {
			return true;
		}
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		return false;
	}

	/**
	 * code为"0"返回true；账号在其他设备登录时转去重新登录，其他失败提示服务器信息，都返回false
	 */
	public boolean isSingleLogin(BaseVo vo) {
		// Examples: code "99" logs out and opens login with its own toast; code "2" with message
		// "x" shows "x"; a null vo returns false silently.
		if (vo == null) {
			return false;
		}
		if ("0".equals(vo.getCode())) {
			return true;
		}
		if (!otherLogin(vo.getCode()) && !TextUtils.isEmpty(vo.getMessage())) {
			showShortToastMessage(vo.getMessage());
		}
		return false;
	}

	/**
	 * code表示账号已在其他设备登录时：清除本地登录信息，打开登录界面，返回true；否则返回false
	 */
	public boolean otherLogin(String code) {
		if (!OTHER_LOGIN_CODE.equals(code)) {
			return false;
		}
		// Resets the stored profile to logged-out values: empty strings, with type "0", sex "1"
		// and shezhi "0".
		SharedPreferenceUtil.saveString(this, "user_id", "");
		SharedPreferenceUtil.saveString(this, "type", "0");
		SharedPreferenceUtil.saveString(this, "img", "");
		SharedPreferenceUtil.saveString(this, "sex", "1");
		SharedPreferenceUtil.saveString(this, "nike_name", "");
		SharedPreferenceUtil.saveString(this, "user_name", "");
		SharedPreferenceUtil.saveString(this, "background", "");
		SharedPreferenceUtil.saveString(this, "remark", "");
		SharedPreferenceUtil.saveString(this, "tag", "");
		SharedPreferenceUtil.saveString(this, "shezhi", "0");
		SharedPreferenceUtil.saveString(this, "miyao", "");
		showShortToastMessage("您的账号已在其他设备登录，请重新登录");
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		return true;
	}

	/**
	 * 可以发布行动/投票：已登录且不是普通用户
	 */
	public boolean canPublish() {
		// isLogin opens the login screen itself, so the only message here is for user type "1".
		if (!isLogin()) {
			return false;
		}
		if ("1".equals(SharedPreferenceUtil.getUserType())) {
			showShortToastMessage("普通用户暂不能发布");
			return false;
		}
		return true;
	}

	/**
	 * 无网络提示
	 */
	public void notNetWorkInfo(int type) {
		showShortToastMessage("网络连接不可用，请检查网络设置");
	}

	/**
	 * 在标题栏下面的内容区显示一条信息（代替内容）
	 */
	public void showBodyInfo(String info) {
		// Needs the template, since templateInfo and templateBody are bound only when isTemplate
		// is true.
		templateInfo.setText(info);
		templateInfo.setVisibility(View.VISIBLE);
		templateBody.setVisibility(View.GONE);
	}

	public void showShortToastMessage(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		// One Toast is reused through setText, so quick messages replace the shown text instead of
		// queuing. The application context keeps it from holding this activity.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	/**
	 * 分享。media为null时显示分享平台选择；res为分享的本地图片，img为网络图片（不为空时优先）
	 */
	public void setShare(String content, String title, SHARE_MEDIA media, String url, int res, String img) {
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Example: title "A", no content and url "u" give "A\nu".
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(title)) {
			text.append(title).append("\n");
		}
		if (!TextUtils.isEmpty(content)) {
			text.append(content).append("\n");
		}
		if (!TextUtils.isEmpty(url)) {
			text.append(url);
		}
		controller.setShareContent(text.toString());
		// A non-empty img URL wins over res; with neither, the share media is cleared.
		if (!TextUtils.isEmpty(img)) {
			controller.setShareMedia(new UMImage(this, img));
		} else if (res != 0) {
			controller.setShareMedia(new UMImage(this, res));
		} else {
			controller.setShareMedia(null);
		}
		// A null media opens the chooser, which reports through the registered listener; postShare
		// takes the listener directly.
		if (media == null) {
			controller.registerListener(snsPostListener);
			controller.openShare(this, false);
		} else {
			controller.postShare(this, media, snsPostListener);
		}
	}

	private final SnsPostListener snsPostListener = new SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
			// Unregisters on every completion, so repeated openShare calls do not stack
			// registrations.
			UMServiceFactory.getUMSocialService("com.umeng.share").unregisterListener(this);
			if (eCode == StatusCode.ST_CODE_SUCCESSED) {
				LogUtil.i("分享成功");
				if (onShareSuccessListener != null) {
					onShareSuccessListener.onShareSuccess();
				}
			} else {
				showShortToastMessage("分享失败");
			}
		}
	};

	public void setOnShareSuccessListener(OnShareSuccessListener onShareSuccessListener) {
		this.onShareSuccessListener = onShareSuccessListener;
	}

	public interface OnShareSuccessListener {
		void onShareSuccess();
	}

	/**
	 * 后台任务：before()在后台执行，成功后在界面线程调用after()，出错调用exception()。
	 * 默认显示加载对话框。
	 */
	public abstract class ItktAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
			implements ITask<Params, Progress, Result> {
		/**
		 * Inner class, so every task holds this activity; its dialog is built on it, and
		 * isFinishing() refers to it.
		 */
		private boolean isShowDialog = true;
		private String message = "正在加载...";
		private ProgressDialog progressDialog;
		private Exception error;

		public ItktAsyncTask() {
		}

		public ItktAsyncTask(boolean isShowDialog) {
			this.isShowDialog = isShowDialog;
		}

		public ItktAsyncTask(String message) {
			this.message = message;
		}

		@Override
		protected void onPreExecute() {
			// No dialog is started on a finishing activity; show() can still throw, which is only
			// logged.
			if (isShowDialog && !isFinishing()) {
				try {
					progressDialog = new ProgressDialog(AbstractActivity.this);
					progressDialog.setMessage(message);
					progressDialog.show();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}

		@Override
		protected Result doInBackground(Params... params) {
			try {
				return before(params);
			} catch (Exception e) {
				LogUtil.e(e);
				// Stored so that onPostExecute reports the failure on the main thread through
				// exception().
				error = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			dismissDialog();
			if (error != null) {
				exception();
			} else {
				after(result);
			}
		}

		@Override
		protected void onCancelled() {
			// After a cancel, onPostExecute never runs, so neither after() nor exception() is
			// called.
			dismissDialog();
		}

		private void dismissDialog() {
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	/** 操作和分页请求任务（供Fragment和Adapter通过宿主Activity使用） */
	public abstract class ItktOtherAsyncTask<Params, Progress, Result> extends ItktAsyncTask<Params, Progress, Result> {
		/**
		 * Constructors only forward, so this subclass behaves exactly like ItktAsyncTask.
		 */
		public ItktOtherAsyncTask() {
			super();
		}

		public ItktOtherAsyncTask(boolean isShowDialog) {
			super(isShowDialog);
		}

		public ItktOtherAsyncTask(String message) {
			super(message);
		}
	}
}
