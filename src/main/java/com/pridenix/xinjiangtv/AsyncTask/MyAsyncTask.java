/*
 * Generic AsyncTask for the ITask callbacks. before() runs on the worker thread. onPostExecute
 * then dismisses the optional dialog and calls exception() if before() threw, otherwise after()
 * with the result, which may be null. A cancelled task only dismisses the dialog, since
 * onPostExecute then never runs.
 */
package com.pridenix.xinjiangtv.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pridenix.xinjiangtv.util.ITask;
import com.pridenix.xinjiangtv.util.LogUtil;

/**
 * 后台执行before()，成功后在主线程把结果（可为空）交给after()，出错时调用exception()；默认显示加载对话框
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements
		ITask<Params, Progress, Result> {
	private ProgressDialog progressDialog;
	private Context context;
	private String message = "加载中...";
	// 是否显示对话框
	private boolean isShowProgressDialog = true;
	private Exception error;

	public MyAsyncTask(Context context) {
		this.context = context;
	}

	public MyAsyncTask(Context context, boolean isShowProgressDialog) {
		this.context = context;
		this.isShowProgressDialog = isShowProgressDialog;
	}

	public MyAsyncTask(Context context, String message, boolean cancelable, boolean isShowProgressDialog) {
		this.context = context;
		this.message = message;
		this.isShowProgressDialog = isShowProgressDialog;
	}

	@Override
	protected void onPreExecute() {
		if (isShowProgressDialog) {
			showDialog();
		}
		super.onPreExecute();
	}

	@Override
	protected Result doInBackground(Params... params) {
		try {
			return before(params);
		} catch (Exception e) {
			LogUtil.w("MyAsyncTask", "before() failed", e);
			// Kept instead of rethrown, so the failure is reported on the main thread in
			// onPostExecute.
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		dismissDialog();
		// An AsyncTask runs only once, so error cannot carry over from an earlier run.
		if (error != null) {
			exception();
		} else {
			after(result);
		}
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	/**
	 * Toast needs a Looper thread, so this belongs in after() or exception(), not in before().
	 */
	public void showShortToastMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private void showDialog() {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(message);
			}
			// show() can throw when the context is not a live Activity window; that is logged and
			// the task runs on without a dialog.
			progressDialog.show();
		} catch (Exception e) {
			LogUtil.w("MyAsyncTask", "dialog not shown", e);
		}
	}

	private void dismissDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			LogUtil.w("MyAsyncTask", "dialog not dismissed", e);
		}
	}
}
