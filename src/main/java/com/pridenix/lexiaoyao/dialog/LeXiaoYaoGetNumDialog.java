/*
 * Confirmation dialog with confirm and cancel images, a title and a cost-score text. The
 * constructor inflates the layout and init wires both images to this dialog and caches the two
 * TextViews. Callers fill those through the getters, then route the user's choice through
 * CallBackListener.
 */
package com.pridenix.lexiaoyao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.wallet.R;

/***
 * 乐消遥领取弹框
*/
public class LeXiaoYaoGetNumDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView castScore;
	/**
	 * Starts at "0" and no code in this class changes it.
	 */
	private String castScoreNum="0";
	private CallBackListener callBackListener;
	private View view;
	private TextView title;
	
	
	public String getCastScoreNum() {
		return castScoreNum;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}


	public TextView getCastScore() {
		return castScore;
	}

	public void setCastScore(TextView castScore) {
		this.castScore = castScore;
	}
	
	public LeXiaoYaoGetNumDialog(Context context){
		super(context, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(com.pridenix.xinjiangtv.R.layout.lexiaoyao_get_num_dialog, null);
        setContentView(view);
        // init must run after the inflate, because it looks up every child inside view.
        init();
	}
	
	private void init() {
		ImageView imgSure = (ImageView) view.findViewById(com.pridenix.xinjiangtv.R.id.img_sure);
		imgSure.setOnClickListener(this);
		ImageView imgCancle = (ImageView) view.findViewById(com.pridenix.xinjiangtv.R.id.img_cancle);
		imgCancle.setOnClickListener(this);
		title = (TextView) view.findViewById(com.pridenix.xinjiangtv.R.id.dialog_title);
		castScore = (TextView) view.findViewById(com.pridenix.xinjiangtv.R.id.text_cast_score);
		// Touching outside does not close the dialog, so a tap on one of the two images is the
		// normal way out.
		setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Any exception from the platform show is swallowed, so a failed show leaves the dialog hidden
	 * and the caller is not told.
	 */
	public void show() {
		try {
			super.show();
		} catch (Exception ignored) { }
	}

	@Override
	public void onClick(View v) {
		// Both the confirm and cancel images arrive here. The cancel image calls cancle and the
		// confirm image calls doSureBtnClick before dismissing. The listener must be set before the first click.
		if (v.getId() == com.pridenix.xinjiangtv.R.id.img_cancle) {
			callBackListener.cancle();
		} else {
			callBackListener.doSureBtnClick();
		}
		// Runs after either callback, so the listener still sees the dialog showing when it is
		// called.
		dismiss();
	}
	
	/**
	 * Replaces any earlier listener; only one is held.
	 */
	public void setOnCallBackListener(CallBackListener onCallBackListener) {
		callBackListener = onCallBackListener;
	}
	
	public interface CallBackListener {
		
		/** 点击确定按钮回调方法*/
		void doSureBtnClick();
		
		/** 取消按钮回调*/
		void cancle();
		
	}
}
