/*
 * Help popup showing a text body and a back image. The constructor inflates the layout, and init
 * sizes the content panel from the screen width. init also wires the back image to dismiss the
 * dialog. setHelpText writes straight into the cached TextView, so it works only after
 * construction has run init.
 */
package com.pridenix.lexiaoyao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.lexiaoyao.config.Constants;
import com.pridenix.lexiaoyao.util.PxAndDip;
import com.pridenix.wallet.R;

/***
 * 乐消遥帮助弹框
*/
public class LeXiaoYaoHelpDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView helpContent;
	private String helpText;
	private View view;
	private Context context;
	
	public TextView getHelpContent() {
		return helpContent;
	}

	public void setHelpContent(TextView helpContent) {
		this.helpContent = helpContent;
	}
	
	
	
	public void setHelpText(String helpText) {
		this.helpText = helpText;
		// Text is pushed to the view at once; later changes to helpText do not update it.
		helpContent.setText(helpText);
	}

	public LeXiaoYaoHelpDialog(Context context){
		super(context, R.style.dialog);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(com.pridenix.xinjiangtv.R.layout.lexiaoyao_help_pop_bg, null);
        setContentView(view);
        init();
	}
	
	private void init() {
		ImageView backImg = (ImageView) view.findViewById(com.pridenix.xinjiangtv.R.id.help_back);
		helpContent  = (TextView) view.findViewById(com.pridenix.xinjiangtv.R.id.text_login_message);
		RelativeLayout rela_help_content = (RelativeLayout) view.findViewById(com.pridenix.xinjiangtv.R.id.rela_help_content);
		// Width is the window width minus 20dp and height keeps a 439:568 ratio, multiplied before
		// dividing to limit integer rounding; for example, width 1020 gives 1020*568/439 = 1319.
		rela_help_content.setLayoutParams(new RelativeLayout.LayoutParams(Constants.WINDOW_WIDTH-PxAndDip.dip2px(context, 20),(Constants.WINDOW_WIDTH-PxAndDip.dip2px(context, 20))*568/439));
		view.invalidate();
		backImg.setOnClickListener(this);
		// Outside touches are ignored, so the back image or back key closes it.
		setCanceledOnTouchOutside(false);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Exceptions from show are swallowed, leaving the dialog hidden without notice.
	 */
	public void show() {
		try {
			super.show();
		} catch (Exception ignored) { }
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, so no other id reaches this
		// switch.
		switch (v.getId()) {
		case com.pridenix.xinjiangtv.R.id.help_back:
			dismiss();
			break;
		}
	}
	
}
