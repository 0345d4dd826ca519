/*
 * Runs before() on the worker thread between an optional progress dialog and a main-thread
 * callback. A non-null result goes to after(). An exception is logged and the task cancels itself,
 * so AsyncTask calls onCancelled instead of onPostExecute and exception() runs. A null result
 * without an exception reaches neither callback.
 */
package com.pridenix.wallet.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pridenix.wallet.util.LogUtils;

/**
 * 钱包异步任务(带等待框)
 */
public abstract class MyAsyncTask<Result> extends AsyncTask<Void, Void, Result> {
	private Context context;
	private boolean isShowProgressDialog = true;
	private boolean cancelable = true;
	private ProgressDialog progressDialog;

	public MyAsyncTask(boolean isShowProgressDialog, Context context, boolean cancelable) {
		this.isShowProgressDialog = isShowProgressDialog;
		this.context = context;
		this.cancelable = cancelable;
	}

	/**
	 * Leaves the dialog on, since that field defaults to true.
	 */
	public MyAsyncTask(Context context, boolean cancelable) {
		this.context = context;
		this.cancelable = cancelable;
	}

	/** 后台运行, 抛出异常时不再调用after */
	public abstract Result before(Void... params) throws Exception;

	/** 界面操作 */
	public abstract void after(Result result);

	/** 异常处理 */
	public abstract void exception();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShowProgressDialog) {
			try {
				// Building or showing the dialog can throw when the context is not a live Activity
				// window; the field is then null and dismissDialog skips it.
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("加载中...");
				progressDialog.setCancelable(cancelable);
				progressDialog.show();
			} catch (Exception e) {
				progressDialog = null;
			}
		}
	}

	@Override
	protected Result doInBackground(Void... params) {
		try {
			return before(params);
		} catch (Exception e) {
			LogUtils.e("请求失败：" + e);
			// Cancelling from the worker routes the end of the task to onCancelled(Result); the
			// argument is false because this thread is the one running.
			cancel(false);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		dismissDialog();
		if (result != null) {
			after(result);
		}
	}

	@Override
	protected void onCancelled(Result result) {
		dismissDialog();
		exception();
	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
