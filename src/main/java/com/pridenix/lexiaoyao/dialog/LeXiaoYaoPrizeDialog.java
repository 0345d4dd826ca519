/*
 * Result popup after a draw, switching between a prize layout and a no-prize layout. The
 * constructor inflates the layout and init caches the two layouts, the background, the prize image
 * and name views, and the default bitmap. It also wires the share and one-more images. Callers
 * call setType before setPrizeMessage, or setNoPrize instead, then show. Either button forwards to
 * praizeCallBackListener and then dismisses.
 */
package com.pridenix.lexiaoyao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.lexiaoyao.util.TextUtil;
import com.pridenix.wallet.R;

import net.tsz.afinal.FinalBitmap;

/***
 * 乐消遥领取奖品弹框
*/
public class LeXiaoYaoPrizeDialog extends Dialog implements android.view.View.OnClickListener {

	private ImageView imgPrize;
	private TextView textPrizeName;
	private Bitmap defaultPic;
	private LinearLayout linearHavePrize,linearNoPrize;
	/**
	 * Read only in setPrizeMessage; "1" means prizeUrl is a full address, and any other value,
	 * including the default empty string, means a path to prefix.
	 */
	private String type ="";
	private praizeCallBackListener callBackListener;
	private RelativeLayout bg;
	
	public static final int HAVE_PRIZE=0;
	public static final int NO_PRIZE=1;

	private String prizeUrl;
	private View view;
	
	private Context context;
	
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public ImageView getImgPrize() {
		return imgPrize;
	}

	public void setImgPrize(ImageView imgPrize) {
		this.imgPrize = imgPrize;
	}

	public TextView getTextPrizeName() {
		return textPrizeName;
	}

	public String getPrizeUrl() {
		return prizeUrl;
	}

	public void setPrizeUrl(String prizeUrl) {
		this.prizeUrl = prizeUrl;
	}

	public void setTextPrizeName(TextView textPrizeName) {
		this.textPrizeName = textPrizeName;
	}

	public LeXiaoYaoPrizeDialog(Context context){
		super(context, R.style.dialog);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(com.pridenix.xinjiangtv.R.layout.lexiaoyao_getprize, null);
        setContentView(view);
        init();
	}
	
	
	/**
	 * Hides the prize layout, shows the no-prize one and swaps the background to match.
	 */
	public void setNoPrize() {
		linearHavePrize.setVisibility(View.GONE);
		linearNoPrize.setVisibility(View.VISIBLE);
		bg.setBackgroundResource(com.pridenix.xinjiangtv.R.drawable.lexiaoyao_public_no_prize_bg);
	}
	
	/**
	 * Mirror of setNoPrize, and it also sets the name and starts an asynchronous image load.
	 */
	public void setPrizeMessage(String prizeName,String prizeUrl) {
		linearHavePrize.setVisibility(View.VISIBLE);
		linearNoPrize.setVisibility(View.GONE);
		bg.setBackgroundResource(com.pridenix.xinjiangtv.R.drawable.lexiaoyao_public_getprize_bg);
		textPrizeName.setText(prizeName);
		// With an empty URL the image view keeps whatever it showed before.
		if(TextUtil.stringIsNotNull(prizeUrl)){
			FinalBitmap fb = FinalBitmap.create(context);
			// type is read here, so setType must come before this call to take effect.
			if("1".equals(type)) {
				// defaultPic serves as both the loading and the failure image.
				fb.display(imgPrize, prizeUrl, defaultPic, defaultPic);
			} else {
				// For a non-"1" type the URL is treated as a relative path and joined to a fixed
				// base before loading.
				fb.display(imgPrize, "http://game.example" + prizeUrl, defaultPic, defaultPic);
			}
		}
	}
	
	public void setCallBackListener(praizeCallBackListener callBackListener){
		this.callBackListener = callBackListener;
	}

	private void init() {
		bg = (RelativeLayout) view.findViewById(com.pridenix.xinjiangtv.R.id.rela_get_prize);
		linearHavePrize = (LinearLayout) view.findViewById(com.pridenix.xinjiangtv.R.id.linear_has_prize);
		linearNoPrize = (LinearLayout) view.findViewById(com.pridenix.xinjiangtv.R.id.linear_no_prize);
		imgPrize = (ImageView) view.findViewById(com.pridenix.xinjiangtv.R.id.img_prize);
		textPrizeName = (TextView) view.findViewById(com.pridenix.xinjiangtv.R.id.text_prize_name);
		linearHavePrize = (LinearLayout) view.findViewById(com.pridenix.xinjiangtv.R.id.linear_has_prize);
		ImageView imgShare = (ImageView) view.findViewById(com.pridenix.xinjiangtv.R.id.img_share);
		imgShare.setOnClickListener(this);
		ImageView imgOneMore = (ImageView) view.findViewById(com.pridenix.xinjiangtv.R.id.img_onemore);
		imgOneMore.setOnClickListener(this);
		// Decoded once per dialog and reused for every load.
		defaultPic = BitmapFactory.decodeResource(context.getResources(), com.pridenix.xinjiangtv.R.drawable.public_middle_content_img_normal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.pridenix.xinjiangtv.R.id.img_share:
			callBackListener.doShare();
			break;
		case com.pridenix.xinjiangtv.R.id.img_onemore:
			callBackListener.doOneMore();
			break;
		}
		// Runs after either button's callback, so both actions close the popup.
		dismiss();
	}
	
	/**
	 * Any exception from show is swallowed, and the popup then stays hidden.
	 */
	public void show() {
		try {
			super.show();
		} catch (Exception ignored) { }
	}
	
	public interface praizeCallBackListener {
		
		/** 分享按钮回调方法*/
		void doShare();

		/** 再来一次按钮回调*/
		void doOneMore();
	}
}
