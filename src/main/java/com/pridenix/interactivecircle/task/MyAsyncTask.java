package com.pridenix.interactivecircle.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.pridenix.lexiaoyao.dialog.LoadingDialog;

/**
 * Runs before() off the main thread and hands a non-null result to after(), or calls exception()
 * when before() throws. A loading dialog is shown unless it is turned off.
 */
public abstract class MyAsyncTask <Result> extends AsyncTask<Void,Void,Result> implements ITask<Void,Void,Result>{
	private LoadingDialog progressDialog;
	private Context context;
	private boolean cancelable = true;
	private String message = "加载中...";
	//添加一个属性  是否显示对话框
	private boolean isShowProgressDialog = true;
	private boolean failed;
	public MyAsyncTask(Context context){
		this.context = context;
	}
	public MyAsyncTask(Context context,boolean cancelable){
		this.context = context;
		this.cancelable = cancelable;
	}
	public MyAsyncTask(Context context,boolean cancelable,String message){
		this.context = context;
		this.cancelable = cancelable;
		this.message = message;
	}
	public MyAsyncTask(Context context,String message){
		this.context = context;
		this.message = message;
	}
	public MyAsyncTask(Context context,String message,boolean isShowProgressDialog){
		this.context = context;
		this.isShowProgressDialog = isShowProgressDialog;
		this.message = message;
	}
	//提供自定义对话框，可以来自定义加载时候的动画效果
	public MyAsyncTask(Context context, LoadingDialog progressDialog) {
		super();
		this.context = context;
		this.progressDialog = progressDialog;
	}
	//提供 一个新的构造方法  如果调用这个方法  将不显示默认的 对话框  调用者自己加载
	public MyAsyncTask(boolean isShowProgressDialog,Context context){
		this.context = context;
		this.isShowProgressDialog = isShowProgressDialog;
	}
	
	@Override
	protected void onPreExecute() {
		if(isShowProgressDialog){//显示对话框
			showDialog();
		}
		super.onPreExecute();
	}
	@Override
	protected Result doInBackground(Void... params) {
		Result result = null;
		try {
			result = before(params);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the task is cancelled, so onCancelled runs instead of onPostExecute,
			// after() is skipped and exception() is called.
			failed = true;
			this.cancel(false);
		}
		return result;
	}
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		dismissDialog();
		// A null from before() gets no callback at all.
		if(result!=null){
			after(result);
		}
	}
	
	@Override
	protected void onCancelled(Result result) {
		dismissDialog();
		if(failed){
			exception();
		}
	}
	private void showDialog(){
		if(progressDialog==null){
			progressDialog = new LoadingDialog(context, message);
			progressDialog.setCancelable(cancelable);
		}
		// The listener does nothing, so cancelling the dialog does not stop the task.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		}); 
		// If show() fails, the error is swallowed so the load still goes ahead.
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}
	
	private void dismissDialog(){
		// Skips a dialog that was never created or is already closed.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
}
