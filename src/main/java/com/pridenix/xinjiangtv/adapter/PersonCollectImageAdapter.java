/*
 * Shows a user's collected images in a list where each row has an image, avatar, user name and
 * time, and a delete button that only appears on the user's own collection. getView binds each row
 * and installs a touch listener through setconvertViewOnTouch. A horizontal swipe reveals a row's
 * delete button, and a short tap either hides that button or opens the image viewer. Confirming
 * the delete dialog calls delectData, which removes the row once the server reports success. Which
 * row shows its button is tracked by the per-item willDel flag together with willDELPisition and
 * olderWillDELPisition, and getView reads all three when it rebinds rows.
 */
package com.pridenix.xinjiangtv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.PhotoShowActivity;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.CollectVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PersonCollectImageAdapter extends BaseAdapter{
	
	/**
	 * The adapter keeps this list for its whole life: setData appends to it and getData returns
	 * this same instance, so a caller that changes the returned list changes the rows directly.
	 */
	private ArrayList<CollectVo> data = new ArrayList<CollectVo>() ;
	private LayoutInflater inflater;
	private Activity context;
	private PullToRefreshView mPullToRefreshView;
	private TextView messageText;
	private ListView listView;
	private FinalBitmap fb1;
	private FinalBitmap fb;
	private Bitmap defaultPic;
	private Bitmap defaultTouXinag;
	
	/** 记录即将删除条目在集合中的位置 */
    private int willDELPisition = -1; 
    /**
     * Holds the row whose button was hidden by a swipe on another row; getView plays the hide
     * animation for it on the next refresh and then resets it to -1.
     */
    private int olderWillDELPisition = -1; 
    
    /** 限定是否自己的收藏 */
    private boolean isSelf;
	
	/**
	 * The two placeholder bitmaps are decoded once here and shared by every row.
	 */
	public PersonCollectImageAdapter(Activity context,TextView message,PullToRefreshView pull,ListView listView,boolean isSelf) {
		this.context = context;
		this.messageText = message;
		this.mPullToRefreshView = pull;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.isSelf = isSelf;
		fb = FinalBitmap.create(context);
		fb1 = FinalBitmap.create(context);
		defaultPic = BitmapFactory.decodeResource(context.getResources(),R.drawable.image_moren_small);
		defaultTouXinag = BitmapFactory.decodeResource(context.getResources(),R.drawable.find_user_icon);
	}

	public int getWillDELPisition() {
		return willDELPisition;
	}

	public void setWillDELPisition(int willDELPisition) {
		this.willDELPisition = willDELPisition;
	}

	public int getOlderWillDELPisition() {
		return olderWillDELPisition;
	}

	public void setOlderWillDELPisition(int olderWillDELPisition) {
		this.olderWillDELPisition = olderWillDELPisition;
	}

	public ArrayList<CollectVo> getData() {
		return data;
	}

	/**
	 * Adds to the existing rows instead of replacing them, so each call (for example, a further
	 * page) grows the list; nothing here ever clears it.
	 */
	public void setData(ArrayList<CollectVo> data) {
		this.data.addAll(data) ;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes for later rows after a delete.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created only for a fresh view; a recycled view already carries its holder as
		// its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.personcollect_image_list_item, null) ;
			ViewHolder vh = new ViewHolder() ;
			vh.person_collect_image = (ImageView) convertView.findViewById(R.id.content_image) ;
			vh.person_touxiang = (ImageView) convertView.findViewById(R.id.collect_image_touxiang);
			vh.name = (TextView) convertView.findViewById(R.id.name) ;
			vh.creat_time = (TextView) convertView.findViewById(R.id.creat_time) ;
			vh.person_colllect_find_btn = (Button) convertView.findViewById(R.id.bt_person_fensi) ;
			convertView.setTag(vh) ;
		}
		final ViewHolder vh = (ViewHolder) convertView.getTag() ;
		vh.creat_time.setText(TimeUtil.parseTimeStampToString(data.get(position).getC_time())) ;
		vh.name.setText(data.get(position).getUser_name()) ;
		// The button is reset to hidden first so a recycled view never keeps another row's delete
		// state; the branch below shows it again only where it belongs.
		vh.person_colllect_find_btn.setVisibility(View.GONE);
		
		if (TextUtil.stringIsNull(data.get(position).getTouxiang())) {
			vh.person_touxiang.setVisibility(View.INVISIBLE);
		} else {
			vh.person_touxiang.setVisibility(View.VISIBLE);
		}
		/** 自己的  变换删除多选按钮的显示 */
		if(isSelf){
			if(data.get(position).isWillDel()){
				vh.person_colllect_find_btn.setVisibility(View.VISIBLE);
			}else if(position == olderWillDELPisition){
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.out) ;
				vh.person_colllect_find_btn.startAnimation(animation);
				vh.person_colllect_find_btn.setVisibility(View.GONE);
				
				// 隐藏动画只播放一次
				olderWillDELPisition=-1;
			}else{
				vh.person_colllect_find_btn.setVisibility(View.GONE);
			}
		}else{
			vh.person_colllect_find_btn.setVisibility(View.GONE);
			olderWillDELPisition=-1;
			willDELPisition = -1;
		}
		
		//图片缓存管理
		fb1.display(vh.person_collect_image, ConnectionUtil.IMG_URL+data.get(position).getPic(),defaultPic,defaultPic);
		fb.display(vh.person_touxiang, ConnectionUtil.IMG_URL+data.get(position).getTouxiang(), defaultTouXinag, defaultTouXinag);
		
		final int positions = position;
		vh.person_touxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Person_SeeOther_Activity.class) ;
				intent.putExtra("nike_id", data.get(positions).getUser_id()) ;
				context.startActivity(intent) ;
			}
		});
		// Installed on every bind so the listeners capture this row's current position even when
		// the view is recycled.
		setconvertViewOnTouch(position, convertView, vh) ;
		return convertView;
	}
	class ViewHolder{
		public ImageView person_collect_image ;
		public ImageView person_touxiang;
		public Button person_colllect_find_btn ;
		public TextView name ;
		public TextView creat_time ;
	}
	
	/**
	 * Down and up coordinates live on the adapter, so all rows share them; this works because only
	 * one gesture is tracked at a time.
	 */
	private float	x;
	private float	y;
	private float	ux;
	private float	uy;
	private void setconvertViewOnTouch(final int position,View parentView,final ViewHolder vhHolder){
		parentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				final ViewHolder holder = (ViewHolder) v.getTag(); 
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					x= event.getX();
					y = event.getY();
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					ux= event.getX();
					uy = event.getY();
					if(holder.person_colllect_find_btn != null){
						// Example: down at x=100 and up at x=150 gives 50 > 40, which counts as a
						// swipe; a horizontal movement of 40 or less counts as a tap.
						if(Math.abs(x-ux)>40){ 
							if(isSelf){
								// A second swipe on the row that already shows its button changes
								// nothing.
								if(willDELPisition != position){
									if(willDELPisition != -1){
										// Only one row may be marked at a time, so the previous
										// row's flag is cleared before the new row is marked.
										data.get(willDELPisition).setWillDel(false);
									}
									olderWillDELPisition = willDELPisition ;	// 记录之前的位置   刷新时播放隐藏动画
									willDELPisition = position ;
									PersonCollectImageAdapter.this.notifyDataSetChanged() ;
									data.get(position).setWillDel(true);
									// The touched holder is shown and animated in directly so the
									// swiped row reacts straight away.
									holder.person_colllect_find_btn.setVisibility(View.VISIBLE);
									Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.in) ;
									holder.person_colllect_find_btn.startAnimation(animation2);
									
								}
							}else{
								
								holder.person_colllect_find_btn.setVisibility(View.GONE);
								olderWillDELPisition =-1 ;
								willDELPisition =-1 ;
								
							}
							
						}else{
							// A tap on a row whose button is showing only hides it; both positions
							// end at -1, so no hide animation is queued for the next refresh.
							if(holder.person_colllect_find_btn.getVisibility() == View.VISIBLE){
								data.get(position).setWillDel(false);
								Animation animation = AnimationUtils.loadAnimation(context, R.anim.out) ;
								holder.person_colllect_find_btn.startAnimation(animation);
								holder.person_colllect_find_btn.setVisibility(View.GONE);
								willDELPisition =-1 ;
								olderWillDELPisition = willDELPisition ;
							}else{
							// 模拟findvo 封装图片数据和id
								FindItemVo imageVo = new FindItemVo() ;
								ImgPathVo imgPathVo = new ImgPathVo() ;
								imgPathVo.setImg(data.get(position).getBig());
								imgPathVo.setImg_id(data.get(position).getId()) ;
								imageVo.setImg_type(data.get(position).getType()) ;
								imageVo.getPath().add(imgPathVo) ;
								Intent intent = new Intent(context,PhotoShowActivity.class);
								//自己的收藏 传type
								if(isSelf)
									intent.putExtra("type",  "2");
								intent.putExtra("DETAIL",  imageVo) ;
								intent.putExtra("ISADDURL", "101") ;
								context.startActivity(intent);
							}
						}
						
					}
					
					// Once the finger lifts, the list may intercept touches again and resume
					// scrolling.
					v.getParent().requestDisallowInterceptTouchEvent(false) ; // 允许父容器重新拦截触摸事件
					
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
					// 算出  滑动了多大距离
					ux= event.getX();
					uy = event.getY();
					// Example: moving 30 px sideways and 50 px vertically gives 30 > 25, so the
					// list is stopped from taking over the gesture and the row keeps it.
					if(Math.abs(x-ux)>Math.abs(y-uy)*0.5){
						v.getParent().requestDisallowInterceptTouchEvent(true) ;			
					}
				}else{
					// Any other action, such as a cancel, gives touch handling back to the list.
					v.getParent().requestDisallowInterceptTouchEvent(false) ;
				}
				
				// Returning true consumes every event, so row taps are handled in the ACTION_UP
				// branch above rather than by a click listener.
				return true;
			}
		});
		// The delete button gets a click handler only in the user's own collection.
		if(isSelf){
			vhHolder.person_colllect_find_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tap installs this inner listener and then runs it, so the confirmation
					// dialog opens on the first tap.
					vhHolder.person_colllect_find_btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final DialogOfTagSetting mDialog = new DialogOfTagSetting(context);
							mDialog.
							setTitle("确定要取消该条收藏吗？").
							setDeleteData(true).setListener(new DialogOfTagSetting.TagSettingListener() {
								
								@Override
								public void doPositive(String value) {
									delectData(position) ;
								}

								@Override
								public void doNegative() {
								}
							});
							mDialog.show();
						}
					});
					vhHolder.person_colllect_find_btn.performClick();
				}
			});
		}
	}
	/**
	 * Captures the item when the delete is confirmed, asks the server to remove it by id, and
	 * updates the list on the main thread in after().
	 */
	private void delectData(final int position) {
		final CollectVo item = data.get(position);
		new MyAsyncTask<Void, Void, BaseVo>(context,false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				// The row read when the delete was confirmed is also the one removed below.
				return RemoteImpl.getInstance().getDelectCollectVo(item.getId(), "7") ;
			}
			@Override
			public void after(BaseVo result) {
				// Only code "0" removes the row; any other result leaves the list as it was.
				if(result.getCode().equals("0")){
					willDELPisition =-1 ;
					try {
						// The row is removed by reference rather than by index, so the right item
						// goes even if positions shifted while the request ran.
						data.remove(item);
						PersonCollectImageAdapter.this.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "抱歉，操作失败", Toast.LENGTH_SHORT).show();
					}
					
				}
				// This check runs whatever the result, so an empty list swaps the pull-to-refresh
				// view for the message text.
				if(data.size()==0){
					mPullToRefreshView.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void exception() {

			}
		}.execute();
	}

}
