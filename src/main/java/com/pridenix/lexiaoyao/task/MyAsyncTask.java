/*
 * Runs a subclass's before() off the UI thread inside Android's AsyncTask while a LoadingDialog is
 * shown, then hands a non-null result to after() on the UI thread. onPreExecute shows the dialog,
 * doInBackground calls before(), and either onPostExecute or onCancelled dismisses it. The failed
 * flag is set on the background thread and read in onCancelled, so exception() runs only when
 * before() threw and not on other cancellation.
 */
package com.pridenix.lexiaoyao.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.pridenix.lexiaoyao.dialog.LoadingDialog;

/**
 * 自定义有等待框的异步任务
 */
public abstract class MyAsyncTask<Result> extends AsyncTask<Void, Void, Result> implements
		ITask<Void, Void, Result> {
	private Context context;
	private boolean cancelable = true;
	private String message = "加载中...";
	private boolean isShowProgressDialog = true;
	private boolean failed;
	public MyAsyncTask(Context context) {
		this.context = context;
	}
	public MyAsyncTask(boolean isShowProgressDialog ,Context context) {
		this.context = context;
		this.isShowProgressDialog = isShowProgressDialog;
	}
	public MyAsyncTask(Context context, boolean cancelable) {
		this.context = context;
		this.cancelable = cancelable;
	}

	public MyAsyncTask(Context context, String mess) {
		this.context = context;
		message = mess;
	}
	
	public MyAsyncTask(Context context, String mess, boolean isShowDialog) {
		this.context = context;
		this.isShowProgressDialog = isShowDialog;
		message = mess;
	}

	public MyAsyncTask(Context context, boolean cancelable, String mess) {
		this.context = context;
		this.cancelable = cancelable;
		message = mess;
	}
	
	private LoadingDialog progressDialog;
	
	/**
	 * A dialog passed in here is reused as is; the message and cancelable settings are not applied
	 * to it, because showDialog only configures a dialog it creates itself.
	 */
	public MyAsyncTask(Context context, LoadingDialog progressDialog) {
		this.context = context;
		this.progressDialog = progressDialog;
	}


	
	protected void onPreExecute() {
		if (isShowProgressDialog)
			showDialog();
		super.onPreExecute();
	};

	@Override
	protected Result doInBackground(Void... params) {
		try {
			Result result = before(params);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Cancelling makes the framework call onCancelled instead of onPostExecute, so after()
			// is skipped, the dialog is still dismissed and exception() is called.
			failed = true;
			cancel(false);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		dismissDialog();
		// A null result from before() is dropped: neither after() nor exception() is called.
		if (result != null)
			after(result);
	};

	@Override
	protected void onCancelled(Result result) {
		dismissDialog();
		if (failed)
			exception();
	}

	private void showDialog() {
		if (progressDialog == null)
		{
			progressDialog = new LoadingDialog(context, message);
			progressDialog.setCancelable(cancelable);
		}
		// The listener is empty, so a user cancelling the dialog only closes it; the background
		// work keeps running and its callbacks still fire.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()&&context!=null) {
			progressDialog.dismiss();
		}
	}

}
