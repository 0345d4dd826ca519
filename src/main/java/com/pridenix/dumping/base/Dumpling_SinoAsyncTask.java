/*
 * Wraps AsyncTask so subclasses supply before (background), after (success) and exception
 * (failure), with an optional non-cancelable progress dialog on the UI thread. If before throws,
 * the error is logged and the task calls cancel(false). AsyncTask then calls onCancelled instead
 * of onPostExecute, so only one of after and exception runs, and the dialog is dismissed on both
 * paths.
 */
package com.pridenix.dumping.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pridenix.xinjiangtv.util.LogUtil;

/**
 * 包饺子异步任务: before在后台运行, 出异常时调用exception而不调用after
 */
public abstract class Dumpling_SinoAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private Context context;
	private boolean isShowDialog;
	private ProgressDialog progressDialog;

	/**
	 * @param cancelable 等待框能否取消(显示等待框的调用都传false)
	 * @param isShowDialog 是否显示等待框
	 */
	public Dumpling_SinoAsyncTask(Context context, boolean cancelable, boolean isShowDialog) {
		this.context = context;
		this.isShowDialog = isShowDialog;
	}

	public abstract Result before(Params... params) throws Exception;

	public abstract void after(Result result);

	public abstract void exception();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Creating the dialog can fail; the task then runs without one, and dismissDialog skips
		// the null.
		if (isShowDialog) {
			try {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("加载中...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			} catch (Exception e) {
				progressDialog = null;
			}
		}
	}

	@Override
	protected Result doInBackground(Params... params) {
		try {
			return before(params);
		} catch (Exception e) {
			LogUtil.e("Dumpling_SinoAsyncTask", e);
			// cancel(false) does not interrupt the thread; it marks the task so that the null
			// returned below goes to onCancelled.
			cancel(false);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		dismissDialog();
		// after can receive null when before itself returned null.
		after(result);
	}

	@Override
	protected void onCancelled(Result result) {
		dismissDialog();
		exception();
	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				// Dismiss failures are swallowed, for example when the window is already gone.
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
