/*
 * Shows a film's detail page. onCreate reads the "filmproId" extra and sizes the poster and the
 * two horizontal strips from the screen width, then loadData fetches the film record and setData
 * fills the text rows, the collapsible plot, the trailer strip and the still strip. Rows with
 * empty values are hidden. Click listeners are attached only after the data arrives, because the
 * trailer and photo handlers read fields that setData fills. Tapping a trailer plays it in
 * VideoHActivity, tapping a still opens PhotoShowActivity, "more" opens FilmMorePhotoActivity with
 * the full list, and one shared touch helper keeps sideways swipes on either strip from being
 * taken by the parent.
 */
package com.pridenix.xinjiangtv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.cehua.PxToDp;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting.TagSettingListener;
import com.pridenix.xinjiangtv.activity.video.VideoHActivity;
import com.pridenix.xinjiangtv.adapter.HorizontalPhotoAdapter;
import com.pridenix.xinjiangtv.adapter.HorizontalTrailerAdapter;
import com.pridenix.xinjiangtv.beans.FilmProgListVo;
import com.pridenix.xinjiangtv.beans.FilmProgPhoto;
import com.pridenix.xinjiangtv.beans.FilmProgTrailer;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.FlyUtil;
import com.pridenix.xinjiangtv.util.NetWorkUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.widget.myViews.HorizontalLV;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FilmDetailActivity extends AbstractActivity{
	private ImageView	filmDetailImg;
	private TextView filmName;//电影名称
	private TextView directorTv;//导演
	private TextView actorTv;//演员
	private TextView anthernameTv;//又名
	private TextView weekShow;//本周剧集
	private TextView categoryTv;//类型
	private TextView areaTv;//区域
	private TextView languageTv;//语言
	private TextView plotTv;//剧情介绍
	private LinearLayout textOpenLy;
	private ImageView isOpenimg;//点击图标
	private TextView isOpenText;//更多
	/**
	 * True while the plot text is expanded; the textOpenLy click handler flips it and swaps the
	 * line limit, icon and label together.
	 */
	private boolean isOpen=false;
	private TextView photoMore;
	private HorizontalLV previewLv;//预告片
	private HorizontalLV juzhaoLv;//剧照
	FinalBitmap fb;
	private String filmProId;
	private FilmProgListVo filmProgListVo;
	private FindItemVo findItemVo;
	/**
	 * findItemVo backs the still viewer and holds either the first 8 stills or all of them, while
	 * findItemVoAll is filled only when there are more than 8 stills and is what the "more" link
	 * passes on.
	 */
	private FindItemVo findItemVoAll;
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams layoutParamImg;
	private int width;
	private int height;
	private ArrayList<FilmProgTrailer> trailer;
	private HorizontalTrailerAdapter trailerAdapter;
	private ImgPathVo imgPathVo;
	private ImgPathVo imgPathVoAll;
	
	private ArrayList<FilmProgPhoto> photo;
	private HorizontalPhotoAdapter photoAdapter;
	private List<ImgPathVo> path;
	private List<ImgPathVo> pathAll;
	private RelativeLayout imgBg;
	private LinearLayout previewLy;
	private LinearLayout filmPhotoLy;
	private DialogOfTagSetting mDialog;
	/**
	 * Kept as a field because the confirmation dialog is built once and its positive action reads
	 * this value, so each tap must store its index here before the dialog is shown.
	 */
	private int trailerPosition;//当前点击的预告片
	/**
	 * Touch-down coordinates shared by the listeners of both strips; each ACTION_MOVE measures its
	 * drift against them.
	 */
	private float x;
	private float y;
	private int widthImg;//图片的宽
	private int heightImg;//图片高
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content view is set, so this precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film_detail);
		templateButtonRight.setVisibility(View.GONE);
		// Views are bound before loading starts because setData writes straight into these fields.
		init();
		filmProId=getIntent().getExtras().getString("filmproId");
		// fb has to exist before setData runs, since setData uses it to load the poster image.
		fb = FinalBitmap.create(this);
		loadData(true);
	}
	private void init() {
		filmDetailImg = (ImageView) findViewById(R.id.film_detail_img);//电影剧照
		filmDetailImg.setScaleType(ScaleType.CENTER);//设置缩放的类型
		filmName = (TextView) findViewById(R.id.film_name_tv);
		directorTv = (TextView) findViewById(R.id.film_director_name);
		actorTv = (TextView) findViewById(R.id.film_role_name);
		anthernameTv = (TextView) findViewById(R.id.film_other_name);
		weekShow = (TextView) findViewById(R.id.film_focus);
		categoryTv = (TextView) findViewById(R.id.film_category);
		areaTv = (TextView) findViewById(R.id.film_area);
		languageTv = (TextView) findViewById(R.id.film_language);
		textOpenLy=(LinearLayout) findViewById(R.id.program_open_introduce);
		plotTv = (TextView) findViewById(R.id.program_introduce);
		isOpenimg=(ImageView) findViewById(R.id.program_open_img);
		isOpenText=(TextView) findViewById(R.id.open_text);
		photoMore = (TextView) findViewById(R.id.more_pic_tv);
		previewLv = (HorizontalLV) findViewById(R.id.preview_listView);
		juzhaoLv = (HorizontalLV) findViewById(R.id.film_tv_listView);
		imgBg = (RelativeLayout) findViewById(R.id.bg_Rl);
		previewLy = (LinearLayout) findViewById(R.id.preview_ly);
		filmPhotoLy = (LinearLayout) findViewById(R.id.film_tv_Ly);
		
		// The poster is one third of the screen width with an 11:15 aspect ratio, e.g. 1080 px
		// wide gives 360 × 490 (5400/11 truncated).
		widthImg=FlyApplication.widthPixels/3;
		heightImg=widthImg*15/11;
		
		LinearLayout.LayoutParams para;  
		para = (LinearLayout.LayoutParams) imgBg.getLayoutParams();
		// The poster's container is made 15 dp taller than the poster itself.
		para.height = heightImg+PxToDp.dip2px(this, 15);
		imgBg.setLayoutParams(para);
		RelativeLayout.LayoutParams params1;
		params1 = (RelativeLayout.LayoutParams) filmDetailImg.getLayoutParams();
		params1.width = widthImg;
		params1.height = heightImg;
		filmDetailImg.setLayoutParams(params1);
		// FIT_XY stretches the image to exactly the computed box.
		filmDetailImg.setScaleType(ScaleType.FIT_XY);
		
		// Strip items are sized so three and a half fit across the screen after 40 dp of margins,
		// e.g. 1080 px at density 3 gives (1080−120)/3.5 = 274 wide and 274*15/11 = 373 high.
		width = (int) ((FlyApplication.widthPixels-PxToDp.dip2px(this, 40))/3.5);
		height = width*15/11;
		layoutParams = new LinearLayout.LayoutParams(width,height);
		LinearLayout.LayoutParams params;  
		params = (LinearLayout.LayoutParams) previewLv.getLayoutParams();
		// Each strip is 10 dp taller than one item.
		params.height = height+ PxToDp.dip2px(this, 10);
		previewLv.setLayoutParams(params);
		LinearLayout.LayoutParams param;  
		param = (LinearLayout.LayoutParams) juzhaoLv.getLayoutParams();
		param.height = height+ PxToDp.dip2px(this, 10);
		juzhaoLv.setLayoutParams(param);
		onTouch(previewLv);
		onTouch(juzhaoLv);
	}
	
	private void loadData(boolean isShowDialog) {
		new ItktOtherAsyncTask<Void, Void, FilmProgListVo>(isShowDialog) {
			@Override
			public FilmProgListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getFilmProgDetailVo(filmProId);
			}
			@Override
			public void after(FilmProgListVo result) {
				// Only the code "0" counts as success; any other code shows the server's message
				// and leaves the page unfilled.
				if (!"0".equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
				} else {
					filmProgListVo = result;
					setData(filmProgListVo);
				}
			}
			@Override
			public void exception() {
				
			}
		}.execute();
	}
	private void setData(final FilmProgListVo filmProgListVo) {
		titleView.setText(filmProgListVo.getVideoname());
		fb.display(filmDetailImg,filmProgListVo.getPhotoone());
		filmName.setText(filmProgListVo.getVideoname());	
		if(TextUtil.stringIsNotNull(filmProgListVo.getDirector())){
			directorTv.setText("导演："+filmProgListVo.getDirector());	
		}else{
			directorTv.setVisibility(View.GONE);
		}
		if(TextUtil.stringIsNotNull(filmProgListVo.getActor())){
			actorTv.setText("演员："+filmProgListVo.getActor());	
		}else{
			actorTv.setVisibility(View.GONE);
		}
		if(TextUtil.stringIsNotNull(filmProgListVo.getAnthername())){
			anthernameTv.setText("又名："+filmProgListVo.getAnthername());
		}else{
			anthernameTv.setVisibility(View.GONE);
		}
		if(TextUtil.stringIsNotNull(filmProgListVo.getWeekshow())){
			weekShow.setText("本周剧集："+filmProgListVo.getWeekshow());	
		}else{
			weekShow.setVisibility(View.GONE);
		}
		if(TextUtil.stringIsNotNull(filmProgListVo.getCategory())){
			categoryTv.setText("类型："+filmProgListVo.getCategory());		
		}else{
			categoryTv.setVisibility(View.GONE);
		}
		if(TextUtil.stringIsNotNull(filmProgListVo.getArea())){
			areaTv.setText("区域："+filmProgListVo.getArea());
		}else{
			areaTv.setVisibility(View.GONE);
		}
		if(TextUtil.stringIsNotNull(filmProgListVo.getLanguage())){
			languageTv.setText("语言："+filmProgListVo.getLanguage());
		}else{
			languageTv.setVisibility(View.GONE);
		}
		if(TextUtil.stringIsNotNull(filmProgListVo.getPlot())){
			// Plots shorter than 60 characters get no expand/collapse toggle; longer ones show it.
			if(filmProgListVo.getPlot().length()<60){
				textOpenLy.setVisibility(View.GONE);
			}else{
				textOpenLy.setVisibility(View.VISIBLE);
			}
			textOpenLy.setOnClickListener(new View.OnClickListener() {
						@Override
							public void onClick(View v) {
								// Collapsing sets the plot back to 3 lines, and expanding lifts
								// the limit with Integer.MAX_VALUE.
								if (isOpen) {
									isOpen = false;
									plotTv.setMaxLines(3);
									isOpenimg.setImageResource(R.drawable.plazaprogramhome_arrow_more_dowm);
									isOpenText.setText("更多");
								} else {
									isOpen = true;
									plotTv.setMaxLines(Integer.MAX_VALUE);//设置为显示全部
									isOpenimg.setImageResource(R.drawable.plazaprogramhome_arrow_more_up);
									isOpenText.setText("收起");
								}
						}
				  });
			plotTv.setText("剧情介绍："+filmProgListVo.getPlot());
		}else{
			textOpenLy.setVisibility(View.GONE);
			plotTv.setVisibility(View.GONE);
		}
		// The trailer row is shown only for a non-null, non-empty list; the trailer field set here
		// is what the item-click handler indexes into.
		if(filmProgListVo.getTrailer()!=null&&filmProgListVo.getTrailer().size()>0){
			previewLy.setVisibility(View.VISIBLE);
			trailer = filmProgListVo.getTrailer();
			trailerAdapter = new HorizontalTrailerAdapter(this, trailer);
			previewLv.setAdapter(trailerAdapter);
		}else{
			previewLy .setVisibility(View.GONE);
		}
		
		if(filmProgListVo.getPhoto()!=null&&filmProgListVo.getPhoto().size()>0){
			filmPhotoLy.setVisibility(View.VISIBLE);
			photo = filmProgListVo.getPhoto();
			photoAdapter = new HorizontalPhotoAdapter(this, photo);
			juzhaoLv.setAdapter(photoAdapter);
			findItemVo = new FindItemVo();
			findItemVoAll = new FindItemVo();
			path = new ArrayList<ImgPathVo>();
			pathAll = new ArrayList<ImgPathVo>();
			// With more than 8 stills, pathAll gets every still and path gets the first 8, and the
			// "more" link appears. For example, 12 stills give ids "0"–"11" in pathAll and "0"–"7"
			// in path. Each entry uses the same URL for both the small and the big image.
			if (photo.size()>8) {
				photoMore.setVisibility(View.VISIBLE);
				for (int i = 0; i < photo.size(); i++) {
					imgPathVoAll = new ImgPathVo();
					imgPathVoAll.setImg(photo.get(i).getPhoto());
					imgPathVoAll.setImgBig(photo.get(i).getPhoto());
					imgPathVoAll.setImg_id(String.valueOf(i));
					pathAll.add(i, imgPathVoAll);
					findItemVoAll.setPath(pathAll);
				}
				for (int i = 0; i < 8; i++) {
					imgPathVo = new ImgPathVo();
					imgPathVo.setImg(photo.get(i).getPhoto());
					imgPathVo.setImgBig(photo.get(i).getPhoto());
					imgPathVo.setImg_id(String.valueOf(i));
					path.add(i, imgPathVo);
					findItemVo.setPath(path);
				}
			}else {
				// With 8 or fewer stills there is no "more" link, and path holds all of them.
				photoMore.setVisibility(View.GONE);
				for (int i = 0; i < photo.size(); i++) {
					imgPathVo = new ImgPathVo();
					imgPathVo.setImg(photo.get(i).getPhoto());
					imgPathVo.setImgBig(photo.get(i).getPhoto());
					imgPathVo.setImg_id(String.valueOf(i));
					path.add(i, imgPathVo);
					findItemVo.setPath(path);
				}
			}
		}else{
			filmPhotoLy.setVisibility(View.GONE);
		}
		// Listeners are attached here rather than in init so they only run once trailer,
		// findItemVo and findItemVoAll have been set.
		setonClickListener();
	}
	private void setonClickListener() {
		photoMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FilmDetailActivity.this,FilmMorePhotoActivity.class);
				Bundle bundle = new Bundle();
				// Sent under "DETAIL1", the key FilmMorePhotoActivity reads.
				bundle.putSerializable("DETAIL1",findItemVoAll);
				intent.putExtras(bundle);
				FlyUtil.intentForward(FilmDetailActivity.this,intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		//预告片
		previewLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				// Refreshes the network state so that ONLYWAP reflects the current connection
				// before it is tested.
				NetWorkUtil.getNetWorkInfoType(FilmDetailActivity.this);
				// When ONLYWAP is false, playback waits for the user to confirm in a dialog;
				// otherwise it starts straight away.
				if(!NetWorkUtil.ONLYWAP){
					trailerPosition = position;
					// The dialog is created only on the first tap and reused after that; because
					// its listener reads trailerPosition, updating that field at each tap makes it
					// play the latest one.
					if(mDialog==null){
						mDialog = new DialogOfTagSetting(FilmDetailActivity.this).setTitle("您当前网络为2g/3g网!")
								.setString("您确定播放视频？").setDeleteData(true).setListener(
										new TagSettingListener() {
											
											@Override
											public void doPositive(String message) {
												Intent intent = new Intent(FilmDetailActivity.this, VideoHActivity.class);
												intent.putExtra("url", trailer.get(trailerPosition).getTrailervideo());
												startActivity(intent);
											}
											
											@Override
											public void doNegative() {
												mDialog.dismiss();
											}
										});
					}
					mDialog.show();
				}else{
					Intent intent = new Intent(FilmDetailActivity.this, VideoHActivity.class);
					intent.putExtra("url", trailer.get(position).getTrailervideo());
					startActivity(intent);
				}
			}
		});
		//剧照
		juzhaoLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(FilmDetailActivity.this,PhotoShowActivity.class);
				Bundle bundle = new Bundle();
				// The viewer receives the tapped index as "POSITION", together with findItemVo and
				// the fixed "type", "ISADDURL" and img_type values.
				findItemVo.setImg_type("1");
				intent.putExtra("type", "2");
				bundle.putSerializable("DETAIL", findItemVo);
				intent.putExtras(bundle);
				intent.putExtra("POSITION", position);
				intent.putExtra("ISADDURL", "100");
				FlyUtil.intentForward(FilmDetailActivity.this,intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
	}
	/**
	 * Attaches a touch listener that decides, gesture by gesture, whether the parent may intercept
	 * a strip's touches.
	 */
	private void onTouch(final View view){
		view.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A new gesture resets the origin to where the finger landed.
					x = 0;
					y = 0;
					x = event.getX();
					y = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int intX = (int)Math.abs(event.getX() - x);
					int intY = (int)Math.abs(event.getY() - y);
					// Mostly sideways movement of more than 10 px keeps the gesture in the strip.
					// For example, dx 25 and dy 5 block the parent, while dx 8 or dx 5 with dy 20
					// let the parent scroll.
					if(intX>intY&&intX>10){
						v.getParent().requestDisallowInterceptTouchEvent(true);
					}else{
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Lifting or cancelling gives the parent back its ability to intercept for the
					// next gesture.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Returning true claims every event this listener receives.
				return true;
			}
		});
	}
}
