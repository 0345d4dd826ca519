/*
 * Shows one topic's details, fetched from the remote service, and lets the user collect it, praise
 * it, share it, comment on it and book its related program. After the details arrive, four tabs
 * (collectors, praisers, forwarders, comments) share one ListView and one pull-to-refresh view.
 * The field intType marks the active tab. Each tab keeps its own page counter, has-more flag and
 * cached list, so switching tabs shows cached data and fetches only when that tab is empty. Async
 * tasks run remote calls in before() and update views in after(). Sharing is finished through a
 * prepared Message handed to the Handler.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.video.VideoHActivity;
import com.pridenix.xinjiangtv.activity.video.Video_XiangQing_Activity;
import com.pridenix.xinjiangtv.adapter.ActionOrVoteAdapter;
import com.pridenix.xinjiangtv.adapter.CommentListViewAdapter;
import com.pridenix.xinjiangtv.adapter.ParticipatorAdapter;
import com.pridenix.xinjiangtv.adapter.RelatedPicGridViewAdapter;
import com.pridenix.xinjiangtv.adapter.Video_PingLun_Adapter;
import com.pridenix.xinjiangtv.beans.ActionOrVoteResponseVo;
import com.pridenix.xinjiangtv.beans.ActionOrVoteVo;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.beans.OperationVo;
import com.pridenix.xinjiangtv.beans.ParticipatorListVo;
import com.pridenix.xinjiangtv.beans.ParticipatorVo;
import com.pridenix.xinjiangtv.beans.PingLunVo;
import com.pridenix.xinjiangtv.beans.PingLunVo_List;
import com.pridenix.xinjiangtv.beans.PublicCommentVo;
import com.pridenix.xinjiangtv.beans.TopicDetailsResponseVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.FlyUtil;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.NetWorkUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 话题详情
 * 
 */
public class TopicDetailsActivity extends AbstractActivity implements AbstractActivity.OnShareSuccessListener,
		View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener ,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Root of the inflated layout, kept so loadDetailsData can hide the whole page while the first
	 * load runs and show it only once the details arrive.
	 */
	View topicDetailsView;
	private ImageView iv_topic_bg;
	private ImageView iv_related_program_icon;
	private TextView tv_topic_name;
	private TextView iv_num;
	private TextView iv_time;
	private TextView tv_topic_details;
	private TextView tv_related_num;
	private TextView tv_related_program_introduce;
	/**
	 * Read from the launching Intent; every remote request on this screen is keyed by it.
	 */
	private String topicId;
	private GridView gv_related_pic;
	/**
	 * This list instance is shared with relatedAdapter, so it is refilled in place rather than
	 * replaced, and the adapter then sees the new images after notifyDataSetChanged.
	 */
	private List<ImgPathVo> tuPianList;
	private RelatedPicGridViewAdapter relatedAdapter;
	/**
	 * One ListView serves all four tabs; each tab's listener swaps in participatorAdapter or
	 * pingLun_Adapter.
	 */
	private ListView lvShow;
	private List<PingLunVo> pingLunList;
	private CommentListViewAdapter lvAdapter;
	private Button btn_appointment;

	TextView cbCollect;
	TextView cbPraize;

	LinearLayout btnComment;
	LinearLayout btnTransmit;

	/**
	 * Created lazily by showActiveLaunchPop and stays null until then, which is why onRestart
	 * wraps its dismiss in a try block.
	 */
	PopupWindow tipicPop;

	private ListView lv_vote;
	private ListView lv_action;

	private ActionOrVoteAdapter popAdapterVote;
	private ActionOrVoteAdapter popAdapterBehavior;

	/**
	 * Both lists are created in initPop, so they exist only after the popup has been built once.
	 */
	private List<ActionOrVoteVo> touPiaoList;
	private List<ActionOrVoteVo> xingDongList;
	DisplayMetrics dm;

	private  TextView tvPersonDesc;
	TextView tvCollect;
	TextView tvPraize;
	TextView tvTransmit;
	TextView tvComment;
	PullToRefreshView mPullToRefreshView;
	private LinearLayout llAppointment;
	private String jm_id;
	ScrollView sv;
	ParticipatorAdapter participatorAdapter;

	
	Bitmap defaultPic;
	/**
	 * Values of Message.what that handleMessage switches on; onShareSuccess sends SHARE_SUCCESS.
	 */
	private static final int SHARE_SUCCESS = 273;
	private static final int SHARE_FAILURE = 546;
	Video_PingLun_Adapter pingLun_Adapter;
	TextView tvPerson;
	private RadioButton rbCollect;
	private RadioButton rbPraize;
	private RadioButton rbTransmit;
	private RadioButton rbComment;

	RadioGroup rgStatic,rgScroll;
	/**
	 * Passed as the content type in participator requests; the same "2" is also passed literally
	 * in the comment, operation and adapter calls for this topic.
	 */
	String content_type="2";
	private String shareTitle,shareContent,shareImgUrl;
	/**
	 * Code of the active tab: 1 collect, 2 praise, 6 transmit, 8 comment. It starts at 8 to match
	 * rbComment being checked in onCreate, and it picks what the header and footer refresh load.
	 */
	int intType = 8;
	/**
	 * Each pageNumN is the next page to request for tab N. It rises by one after a page that has
	 * more to follow, and is reset to 1 on header refresh or after the matching toggle succeeds.
	 */
	int pageNum1 = 1;
	int pages1 = 1;
	int pageNum2 = 1;
	int pages2 = 1;
	int pageNum6 = 1;
	int pages6 = 1;
	int pageNum8 = 1;
	int pages8 = 1;
	/**
	 * Per-tab memory of whether more pages exist, so switching tabs can restore the footer's
	 * load-more state for that tab.
	 */
	boolean hasMore1 = false, hasMore2 = false, hasMore6 = false, hasMore8 = false;
	/**
	 * Cached participant lists for tabs 1, 2 and 6; participatorAdapter is pointed at whichever
	 * list belongs to the checked tab.
	 */
	ArrayList<ParticipatorVo> collectionList = new ArrayList<ParticipatorVo>();
	ArrayList<ParticipatorVo> praizeList = new ArrayList<ParticipatorVo>();
	ArrayList<ParticipatorVo> transmitList = new ArrayList<ParticipatorVo>();
	
	private ImageView bofang,bg;
	/**
	 * Null until details load; when it is empty, the play icon and its background are hidden.
	 */
	private String videoUrl=null;
	
	/**
	 * Built on the first play tap that needs confirmation and reused on later taps.
	 */
	private DialogOfTagSetting mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(topicDetailsView = LayoutInflater.from(this).inflate(R.layout.topic_details_activity,
				null));
		titleView.setText("节目详情");
		// The launcher must put a "topicId" string extra; there is no fallback when it is absent.
		this.topicId = getIntent().getExtras().getString("topicId");
		dm = getResources().getDisplayMetrics();
		// Views and listeners must exist before loadDetailsData and the rbComment check below,
		// since both touch them.
		init();
		templateButtonRight.setBackgroundResource(R.drawable.btn_flag);
		templateButtonRight.setVisibility(View.GONE);
		defaultPic=BitmapFactory.decodeResource(getResources(), R.drawable.video_image);
		// Passing true hides the page and shows the task's dialog until the first response.
		loadDetailsData(true);
		setOnShareSuccessListener(this);
		// Checking rbComment fires its listener: intType becomes 8, and because pingLun_Adapter is
		// still empty the first comment page is requested.
		rbComment.setChecked(true);
	}

	private void init() {
		sv = (ScrollView) findViewById(R.id.svTopic);
		bofang = (ImageView) findViewById(R.id.bofang);
		bg = (ImageView) findViewById(R.id.bg);
		iv_topic_bg = (ImageView) findViewById(R.id.iv_topic_bg);
		// 图片布局
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels,
				dm.widthPixels * 320 / 640);
		iv_topic_bg.setLayoutParams(params);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view_bottom);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Pull-down is off, and the view stays hidden until loadCommentData makes it visible after
		// the first comment response.
		mPullToRefreshView.setEnablePullTorefresh(false);
		mPullToRefreshView.setVisibility(View.GONE);
		
		iv_related_program_icon = (ImageView) findViewById(R.id.iv_related_program_icon);
		tv_topic_name = (TextView) findViewById(R.id.tv_topic_name);// 标题
		iv_num = (TextView) findViewById(R.id.iv_num);
		iv_time = (TextView) findViewById(R.id.iv_time);//时间
		tv_topic_details = (TextView) findViewById(R.id.tv_topic_details);
		tv_related_num = (TextView) findViewById(R.id.tv_related_num);
		tv_related_program_introduce = (TextView) findViewById(R.id.tv_related_program_introduce);
		rbCollect =(RadioButton) findViewById(R.id.rb_collect);
		rbPraize =(RadioButton) findViewById(R.id.rb_praise);
		rbTransmit =(RadioButton) findViewById(R.id.rb_transmit);
		rbComment =(RadioButton) findViewById(R.id.rb_comment);
		
		tvPerson =(TextView) findViewById(R.id.tvPerson);
		
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		tvTransmit = (TextView) findViewById(R.id.tvTransmit);
		tvPraize = (TextView) findViewById(R.id.tvPraize);
		tvComment = (TextView) findViewById(R.id.tvComment);
		llAppointment = (LinearLayout) findViewById(R.id.ll_appointment);
		// The four radio buttons are kept exclusive by hand: each checked listener unchecks the
		// other three, and that runs their else branches, which grey out their labels.
		rbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					rbTransmit.setChecked(false);
					rbPraize.setChecked(false);
					rbComment.setChecked(false);
					intType = 1;
					// Restores this tab's own load-more state so the footer matches the list being
					// shown.
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore1);
					participatorAdapter.setData(collectionList);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					// An empty cache triggers the first fetch for this tab; otherwise the cached
					// list is shown without a network call.
					if(collectionList.size() == 0){
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					}else{
						tvPersonDesc.setText("他们都收藏了这个话题");
					}
					tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_collect_icon_white, 0, 0, 0);
					tvCollect.setTextColor(Color.WHITE);
				}else{
					tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_collect_icon, 0, 0, 0);
					tvCollect.setTextColor(Color.GRAY);
				}
			}
		});
		rbPraize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbTransmit.setChecked(false);
					rbComment.setChecked(false);
					intType = 2;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore2);
					participatorAdapter.setData(praizeList);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					if(praizeList.size() == 0){
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					}else{
						tvPersonDesc.setText("他们都赞了这个话题");
					}
					tvPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_praise_icon_white, 0, 0, 0);
					tvPraize.setTextColor(Color.WHITE);
				}else{
					tvPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_praise_icon, 0, 0, 0);
					tvPraize.setTextColor(Color.GRAY);
				}
			}
		});
		rbTransmit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbPraize.setChecked(false);
					rbComment.setChecked(false);
					intType = 6;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore6);
					participatorAdapter.setData(transmitList);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					if(transmitList.size() == 0){
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					}else{
						tvPersonDesc.setText("他们都转发了这个话题");
					}
					tvTransmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_share_icon_white, 0, 0, 0);
					tvTransmit.setTextColor(Color.WHITE);
				}else{
					tvTransmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_share_icon, 0, 0, 0);
					tvTransmit.setTextColor(Color.GRAY);
				}
			}
		});
		rbComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// The comment tab uses pingLun_Adapter instead of the shared participatorAdapter
				// and loads through loadCommentData.
				if (isChecked) {
					rbCollect.setChecked(false);
					rbTransmit.setChecked(false);
					rbPraize.setChecked(false);
					intType = 8;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore8);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(pingLun_Adapter);
					if(pingLun_Adapter.getCount() == 0){
						tvPersonDesc.setText("");
						loadCommentData();
					}else{
						tvPersonDesc.setText("他们都评论了这个话题");
					}
					tvComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_white, 0, 0, 0);
					tvComment.setTextColor(Color.WHITE);
				}else{
					tvComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_comment_icon, 0, 0, 0);
					tvComment.setTextColor(Color.GRAY);
				}
			}
		});
		bofang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This call refreshes the static NetWorkUtil.ONLYWAP that is read right after:
				// true plays at once, false asks for confirmation first.
				NetWorkUtil.getNetWorkInfoType(TopicDetailsActivity.this);
				if(NetWorkUtil.ONLYWAP){
				Intent intent = new Intent(TopicDetailsActivity.this,VideoHActivity.class);
				intent.putExtra("url",videoUrl);
				startActivity(intent);
				}else{
					if(mDialog==null){
			            mDialog = new DialogOfTagSetting(TopicDetailsActivity.this).setTitle("您当前网络为2g/3g网!")
			    				.setString("您确定播放视频？").setDeleteData(true).setListener(new DialogOfTagSetting.TagSettingListener() {
			    					@Override
			    					public void doPositive(String mTag) {
			    						Intent intent = new Intent(TopicDetailsActivity.this,VideoHActivity.class);
			    						intent.putExtra("url",videoUrl);
			    						startActivity(intent);
			    					}

			    					@Override
			    					public void doNegative() {
			    						mDialog.dismiss();
			    					}
			    				});
					}
					mDialog.show();
				}
			}
		});
		
		
		// The result is set only when the topic is not collected, giving the caller
		// CHANG_EFINDITEMVO = 2 with RESULT_CANCELED. The back key does the same in onKeyDown.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isCollected) {

					Intent intent = new Intent();
					intent.putExtra("CHANG_EFINDITEMVO", 2);
					setResult(RESULT_CANCELED, intent);
				}
				finish();
			}
		});
		gv_related_pic = (GridView) findViewById(R.id.gv_related_pic);
		tuPianList = new ArrayList<ImgPathVo>();
		relatedAdapter = new RelatedPicGridViewAdapter(TopicDetailsActivity.this, tuPianList);
		gv_related_pic.setAdapter(relatedAdapter);

		lvShow = (ListView) findViewById(R.id.lv_comment);
		pingLunList = new ArrayList<PingLunVo>();
		lvAdapter = new CommentListViewAdapter(TopicDetailsActivity.this, pingLunList);
		lvShow.setAdapter(lvAdapter);

		btn_appointment = (Button) findViewById(R.id.btn_appointment);

		cbCollect = (TextView) findViewById(R.id.cb_collect);
		cbPraize = (TextView) findViewById(R.id.cb_praise);
		btnComment = (LinearLayout) findViewById(R.id.btn_comment);
		btnTransmit = (LinearLayout) findViewById(R.id.btn_transmit);

		tvPersonDesc=(TextView) findViewById(R.id.tvPersonDesc);
		tvPersonDesc.setVisibility(View.VISIBLE);

		btn_appointment.setOnClickListener(this);
		btnComment.setOnClickListener(this);
		btnTransmit.setOnClickListener(this);
		cbCollect.setOnClickListener(this);
		cbPraize.setOnClickListener(this);
		
		rgScroll = (RadioGroup) findViewById(R.id.include_layout_topic).findViewById(R.id.rgShow);
		// Built with the same "2" content type and topicId that loadCommentData uses, so the
		// comment tab's rows refer to this topic.
		pingLun_Adapter = new Video_PingLun_Adapter(this, "2", topicId);
		participatorAdapter = new ParticipatorAdapter(TopicDetailsActivity.this);
		
		
	}
	
	/**
	 * Called after a list refresh with the saved scroll offset, so the ScrollView returns to where
	 * the user was instead of jumping.
	 */
	private void scrollto(final int x, final int y) {
		sv.scrollTo(x, y);
		sv.smoothScrollTo(x, y);
	}

	/**
	 * Stores the flag for the given tab, but changes the footer only when that tab is active. A
	 * late response for another tab therefore cannot alter the footer currently shown.
	 */
	private void setLoadMore(int type, boolean more) {
		switch (type) {
		case 1: hasMore1 = more; break;
		case 2: hasMore2 = more; break;
		case 6: hasMore6 = more; break;
		case 8: hasMore8 = more; break;
		default: break;
		}
		if (type == intType) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(more);
		}
	}

	/**
	 * Fills every details view from result.getHuati(). It also wires the listeners that need the
	 * response and keeps the title, text and image used by the share action.
	 */
	private void setViewValue(final TopicDetailsResponseVo result) {
		FinalBitmap fb = FinalBitmap.create(this);
		String jm_id2 = result.getHuati().getJm_id();
		shareTitle = result.getHuati().getName();
		shareContent = result.getHuati().getContent();
		shareImgUrl = result.getHuati().getZhanshitu();
		// An empty or "0" program id hides the appointment block. jm_id is assigned only in the
		// else branch, so the appointment requests rely on that branch having run.
		if (TextUtil.stringIsNull(jm_id2) || "0".equals(jm_id2)) {
			llAppointment.setVisibility(View.GONE);
		} else {
			fb = FinalBitmap.create(this);
			// This local bitmap shadows the field defaultPic; it is used only for the program
			// icon, while the banner below uses the field.
			Bitmap defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.image_moren_small);
			fb.display(iv_related_program_icon, ConnectionUtil.IMG_URL + result.getHuati().getJiemu().getPic(),
					defaultPic, defaultPic);
			tv_related_program_introduce.setText(result.getHuati().getJiemu().getIntroduction());
			jm_id = result.getHuati().getJm_id();
			String yuyue = result.getHuati().getJiemu().getYuyue();
			// The label chosen here holds the booking state: onClick reads "预约" or "已预约" to book
			// or cancel, and the llAppointment listener reads "已播出" to open the program. Any yuyue
			// other than "0" or "1" counts as aired.
			if ("0".equals(yuyue)) {
				btn_appointment.setText("预约");
			} else if ("1".equals(yuyue)) {
				btn_appointment.setText("已预约");
			} else {
				btn_appointment.setText("已播出");
			}
		}
		videoUrl=result.getHuati().getShipin();
		if(TextUtil.stringIsNull(videoUrl)){
			bofang.setVisibility(View.GONE);
			bg.setVisibility(View.GONE);
		}else{
			bofang.setVisibility(View.VISIBLE);
			bg.setVisibility(View.VISIBLE);
		}
		// The counts are stored as text; the collect, praise and transmit handlers later parse
		// this text back to add or subtract one.
		tvCollect.setText(result.getHuati().getShoucang_nums());
		tvComment.setText(result.getHuati().getPinglun_nums());
		tvPraize.setText(result.getHuati().getZan_nums());
		tvTransmit.setText(result.getHuati().getZhuanfa_nums());
		
		fb.display(iv_topic_bg,  ConnectionUtil.IMG_URL + result.getHuati().getZhanshitu(),defaultPic, defaultPic);
		tv_topic_name.setText(result.getHuati().getName());
		iv_num.setText(result.getHuati().getCanyu_nums());
		iv_time.setText(TimeUtil.parseTimeStampToDate(result.getHuati().getCreate_time()));
		tv_topic_details.setText(result.getHuati().getContent());
		// A null image list shows a count of 0 instead of failing.
		if (result.getHuati().getLists() != null) {
			int size = result.getHuati().getLists().size();
			tv_related_num.setText("相关图片(" + size + ")");
		} else {
			tv_related_num.setText("相关图片(0)");
		}

		// Only "1" marks the topic collected; any other value leaves the button in its initial
		// state.
		String is_shoucang = result.getHuati().getIs_shoucang();
		if("1".equals(is_shoucang)){
			setCollected();
		}
		String is_zan = result.getHuati().getIs_zan();
		if("1".equals(is_zan)){
			setPraised();
		}
		// Set again each time details load, replacing the previous listener. It captures this
		// response so the photo viewer gets the current image list and the tapped position.
		gv_related_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Pauses the app-wide player before leaving, so audio does not keep playing behind
				// the photo screen.
				if(FlyApplication.mediaPlayer!=null)
				{
					FlyApplication.mediaPlayer.pause();
				}
				Intent intent = new Intent(TopicDetailsActivity.this,PhotoShowActivity.class);
				FindItemVo findItemVo =new FindItemVo();
				findItemVo.setPath(result.getHuati().getLists());
				findItemVo.setImg_type("2");
				intent.putExtra("DETAIL", findItemVo );
				intent.putExtra("POSITION", position);
				intent.putExtra("type","1");
				intent.putExtra("ISADDURL","101");
				startActivity(intent);
			}
		});
		// The whole block reacts only when the program has aired; booking and cancelling are
		// handled by btn_appointment through onClick.
		llAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if("已播出".equals(btn_appointment.getText())){
					Intent intent = new Intent(TopicDetailsActivity.this,Video_XiangQing_Activity.class);
					intent.putExtra("id", result.getHuati().getJm_id());
					FlyUtil.intentForward(TopicDetailsActivity.this,intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
				
			}
		});
		templateButtonRight.setOnClickListener(this);
	}

	/**
	 * Sets the flag that the next praise tap reads to choose between praising and cancelling.
	 */
	private void setPraised() {
		isPraized = true;
		cbPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_love_colored_big, 0, 0, 0);
		cbPraize.setText("已赞");
		cbPraize.setTextColor(getResources().getColor(R.color.text_orange));
	}

	private void setCollected() {
		isCollected = true;
		cbCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_colored_big, 0, 0, 0);
		cbCollect.setText("已收藏");
		cbCollect.setTextColor(getResources().getColor(R.color.text_orange));
	}

	boolean isCollected = false;
	boolean isPraized = false;

	/**
	 * With isShowDialog true, the page stays hidden until a "0" code arrives. onRestart passes
	 * false, so the content stays visible while it refreshes.
	 */
	private void loadDetailsData(final boolean isShowDialog) {
		if(isShowDialog){
		topicDetailsView.setVisibility(View.GONE);
		}
		new MyAsyncTask<Void, Void, TopicDetailsResponseVo>(this, isShowDialog) {
			@Override
			public TopicDetailsResponseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTopicDetails(topicId,
						SharedPreferenceUtil.getUserId());
			}

			@Override
			public void after(final TopicDetailsResponseVo result) {
				// A null result hides the page; a non-"0" code also passes the code to otherLogin
				// and shows the server message.
				if(result!=null)
				{
				if ("0".equals(result.getCode())) {
					topicDetailsView.setVisibility(View.VISIBLE);
					// The images are refilled before setViewValue runs, so the grid and the
					// "相关图片(n)" label agree.
					List<ImgPathVo> tempList = result.getHuati().getLists();
					if (tempList != null) {
						tuPianList.clear();
						tuPianList.addAll(tempList);
					}
					relatedAdapter.notifyDataSetChanged();
					setViewValue(result);
				} else {
					otherLogin(result.getCode());
					topicDetailsView.setVisibility(View.GONE);
					showShortToastMessage(result.getMessage());
				}
				}else{
					topicDetailsView.setVisibility(View.GONE);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * The parameter shadows the field intType. A request started for one tab therefore stores its
	 * records in that tab's list even if the user has switched tabs since.
	 */
	private void loadParticipatorData(final int intType) {
		new MyAsyncTask<Void, Void, ParticipatorListVo>(this, false) {
			@Override
			public ParticipatorListVo before(Void... params) throws Exception {
				ParticipatorListVo participatorListVo = null;
				switch (intType) {
				case 1:
					// Page numbers are read on the background thread when the request is made;
					// after() advances them only on success.
					participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, topicId, "", pageNum1 + "");
					break;
				case 2:
					participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, topicId, "", pageNum2 + "");
					break;
				case 6:
					participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, topicId, "", pageNum6 + "");
					break;
				default:
					participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, topicId, "", pageNum1 + "");
					break;
				}
				return participatorListVo;
			}

			@Override
			public void after(ParticipatorListVo result) {
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// The scroll offset is captured before the list changes and restored by scrollto
				// at the end of a successful load.
				int y = sv.getScrollY();// 滚动条位置
				if (result != null && "0".equals(result.getCode())) {
					switch (intType) {
					case 1:
						// Page 1 means a fresh load, so the cached list is cleared before the new
						// records are added.
						if (pageNum1 == 1) {
							collectionList.clear();
							handler.sendEmptyMessage(3);
						}
						
						collectionList.addAll(result.getRecord());
						// A next_page of "2" ends paging for this tab; any other value re-enables
						// the footer and advances the page. For example, pageNum1 = 1 with
						// next_page "1" means the next footer pull asks for page 2.
						if ("2".equals(result.getNext_page())) {
							LogUtil.i("赞收藏等不能再下拉加载了");
							setLoadMore(1, false);
						} else {
							setLoadMore(1, true);
							pageNum1++;
						}
						break;
					case 2:
						if (pageNum2 == 1) {
							praizeList.clear();
							handler.sendEmptyMessage(3);
						}
						
						praizeList.addAll(result.getRecord());
						if ("2".equals(result.getNext_page())) {
							LogUtil.i("赞收藏等不能再下拉加载了");
							setLoadMore(2, false);
						} else {
							setLoadMore(2, true);
							pageNum2++;
						}
						break;
					case 6:
						if (pageNum6 == 1) {
							transmitList.clear();
							handler.sendEmptyMessage(3);
						}
						
						transmitList.addAll(result.getRecord());
						if ("2".equals(result.getNext_page())) {
							LogUtil.i("赞收藏等不能再下拉加载了");
							setLoadMore(6, false);
						} else {
							setLoadMore(6, true);
							pageNum6++;
						}
						break;
					default:
						
						break;
					}

					// The adapter is notified whatever tab is loaded, since it may currently show
					// any of the three participant lists.
					participatorAdapter.notifyDataSetChanged();
					setPersonDescByOthers();
					scrollto(0, y);
				} else {
					// A failed or null response disables load-more for the requested tab and still
					// updates the description, so an empty tab shows its "还没有小伙伴" text.
					setLoadMore(intType, false);
					setPersonDescByOthers();
				}
			}
			
			// Only the checked tab writes the description; counts come from participatorAdapter,
			// which holds the checked tab's list.
			private void setPersonDescByOthers() {
				if(rbCollect.isChecked()){
					if(participatorAdapter.getCount() == 0){
						tvPersonDesc.setText("还没有小伙伴收藏");
					}else{
						tvPersonDesc.setText("他们都收藏了这个话题");
					}
				}
				 if(rbPraize.isChecked()){
					 if(participatorAdapter.getCount() == 0){
						tvPersonDesc.setText("还没有小伙伴点赞");
					}else{
						tvPersonDesc.setText("他们都赞了这个话题");
					}
				}
				if(rbTransmit.isChecked()){
					 if(participatorAdapter.getCount() == 0){
							tvPersonDesc.setText("还没有小伙伴转发");
						}else{
					tvPersonDesc.setText("他们都转发了这个话题");
						}
				}
			}

			@Override
			public void exception() {
			}

		}.execute();

	}

	/**
	 * Requests comments ten per page, starting from pageNum8.
	 */
	private void loadCommentData() {
		new MyAsyncTask<Void, Void, PingLunVo_List>(this, false) {
			@Override
			public PingLunVo_List before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPingLunVo_List("2", topicId, "", "" + pageNum8, "10");
			}

			@Override
			public void after(PingLunVo_List result) {
				// Makes the pull view visible after the first comment response, whether it
				// succeeded or failed, and stops any running refresh spinners.
				mPullToRefreshView.setVisibility(View.VISIBLE);
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (result != null && "0".equals(result.getCode())) {
					if (result.getPinglun() != null) {
						// On page 1 the adapter is cleared before the new records are handed to
						// it, so a header refresh or a newly posted comment replaces the old rows.
						if (pageNum8 == 1) {
							pingLun_Adapter.clearData();
						}
						pingLun_Adapter.setPinglun(result.getPinglun());
					}
					// Uses the same next_page rule as the participant lists: "2" ends paging,
					// anything else advances pageNum8.
					if ("2".equals(result.getNext_page())) {
						LogUtil.i("赞收藏等不能再下拉加载了");
						setLoadMore(8, false);
					} else {
						setLoadMore(8, true);
						pageNum8++;
					}
					setPersonDescByComment();
				} else {
					setLoadMore(8, false);
					setPersonDescByComment();
				}
			}
			
			private void setPersonDescByComment() {
				if(rbComment.isChecked()){
					 if(pingLun_Adapter.getCount() == 0){
							tvPersonDesc.setText("还没有小伙伴评论");
						}else{
					tvPersonDesc.setText("他们都评论了这个话题");
						}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Handles the booking, title-bar, share, comment, collect and praise controls. Most actions
	 * first require isLogin().
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_appointment:
			if (isLogin()) {
				// The current label decides the request: "预约" books, "已预约" cancels, and "已播出" does
				// nothing here.
				if ("预约".equals(btn_appointment.getText())) {
					loadAppointmentData();
				} else if ("已预约".equals(btn_appointment.getText())) {
					loadCancelAppointmentData();
				}
			}

			break;
		case R.id.title_but_right:
			showActiveLaunchPop();
			break;
		case R.id.title_but_left:
			finish();
			break;
		case R.id.btn_transmit:
			if (isLogin()) {
			// Without a share image, the app icon drawable is passed with an empty image URL;
			// otherwise the full image URL is built from ConnectionUtil.IMG_URL.
			if (TextUtils.isEmpty(shareImgUrl)) {
				setShare(shareContent, shareTitle, null,
						"http://share.example/index.php/download", R.drawable.ic_launcher, "");
			} else {
				setShare(shareContent, shareTitle, null,
						"http://share.example/index.php/download", 0, ConnectionUtil.IMG_URL + shareImgUrl);
			}
				// Prepared after setShare so onShareSuccess can set its what code and post it. The
				// Bundle carries the topic id that the handler sends with the transmit operation.
				msg = Message.obtain();
				Bundle data = new Bundle();
				data.putString("id", topicId);
				msg.setData(data);
				msg.obj = rbTransmit;
			}
			break;
		case R.id.btn_comment:// 评论
			if (isLogin()) {
				if(FlyApplication.mediaPlayer!=null)
				{
					FlyApplication.mediaPlayer.pause();
				}
				Intent intent = new Intent(this, SendCommentActivity.class);
				PublicCommentVo commentVo = new PublicCommentVo("2", topicId, "");
				intent.putExtra("PUBLICCOMMENTVO", commentVo);
				// Request code 3 matches onActivityResult; a result code of 3 there reloads
				// comments from page 1.
				startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		// Delegates to the cb_collect branch by calling onClick with that view.
		case R.id.llCollect:
			onClick(cbCollect);
			break;
		case R.id.cb_collect:
			LogUtil.i("isCollected=="+isCollected);
			if (isLogin()) {
				// Disabled while the request runs so a second tap cannot send another request;
				// after() enables it again.
				cbCollect.setEnabled(false);
				new ItktOtherAsyncTask<Void, Void, BaseVo>() {
					@Override
					public BaseVo before(Void... params) throws Exception {
						OperationVo vo = null;
						// The current isCollected value picks add or cancel. The flag flips only
						// in after() on success, so a failed call leaves the state unchanged.
						if(!isCollected){
							LogUtil.i("原来未收藏");
							vo = RemoteImpl.getInstance().publicOperation("1", "2", topicId,"");
						}else{
							LogUtil.i("原来已收藏");
							vo = RemoteImpl.getInstance().publicOperationOfCancle("1", "2", topicId);
						}
						return vo;
					}

					@Override
					public void after(BaseVo result) {
						cbCollect.setEnabled(true);
						if(result != null && isSingleLogin(result)){
							// On success, the collect tab's cache is reloaded from page 1 so the
							// user's own entry appears or disappears, then the button state and
							// count are flipped.
							pageNum1 = 1;
							loadParticipatorData(1);
						if (!isCollected) {
							LogUtil.i("原来未收藏");
							setCollected();
							try {
								// The displayed count is parsed and adjusted, for example "12"
								// becomes "13". Text that does not parse is left as it is.
								int collectNum = (Integer.parseInt(tvCollect.getText().toString()) + 1);
								tvCollect.setText(collectNum + "");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							LogUtil.i("原来已收藏");
							setUnCollected();
							try {
								int collectNum = (Integer.parseInt(tvCollect.getText().toString()) - 1);
								tvCollect.setText(collectNum + "");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						}
					}

					// Clears the flag so the next tap sends the collect request again.
					private void setUnCollected() {
						cbCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_gray_big, 0, 0, 0);
						isCollected = false;
						cbCollect.setText("收藏");
						cbCollect.setTextColor(getResources().getColor(R.color.text_white));
					}

					@Override
					public void exception() {
					}
				}.execute();
			}
			break;
		case R.id.llPraize:
			onClick(cbPraize);
			break;
		case R.id.cb_praise:
			LogUtil.i("isPraized=="+isPraized);
			// Mirrors the collect branch, using the praise flag, page counter, list and counter
			// label.
			if (isLogin()) {
				cbPraize.setEnabled(false);
				new ItktOtherAsyncTask<Void, Void, BaseVo>() {
					@Override
					public BaseVo before(Void... params) throws Exception {
						OperationVo vo = null;
						if(!isPraized){
							LogUtil.i("原来未赞");
							vo = RemoteImpl.getInstance().publicOperation("2", "2", topicId,"");
						}else{
							LogUtil.i("原来已赞");
							vo = RemoteImpl.getInstance().publicOperationOfCancle("2", "2", topicId);
						}
						return vo;
					}

					@Override
					public void after(BaseVo result) {
						cbPraize.setEnabled(true);
						if(result != null && isSingleLogin(result)){
							pageNum2 = 1;
						loadParticipatorData(2);
						if (!isPraized) {
							LogUtil.i("原来未赞");
							setPraised();
							try {
								int praizeNum = (Integer.parseInt(tvPraize.getText().toString()) + 1);
								tvPraize.setText(praizeNum + "");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else{
							LogUtil.i("原来已赞");
							setUnPraized();
							try {
								int praizeNum = (Integer.parseInt(tvPraize.getText().toString()) - 1);
								tvPraize.setText(praizeNum + "");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						}
					}

					// Clears the flag so the next tap sends the praise request again.
					private void setUnPraized() {
						isPraized = false;
						cbPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_love_gray_big, 0, 0, 0);
						cbPraize.setText("赞");
						cbPraize.setTextColor(getResources().getColor(R.color.text_white));
					}

					@Override
					public void exception() {
					}
				}.execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels the booking for the program id stored by setViewValue.
	 */
	private void loadCancelAppointmentData() {
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {

			@Override
			public OperationVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().publicOperationOfCancle("4", "6", jm_id);
			}

			@Override
			public void after(BaseVo result) {
				// The label is reset only when the server accepts the request, since it drives the next tap.
				if (result != null && isSingleLogin(result)) {
					btn_appointment.setText("预约");
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Books the program id stored by setViewValue, then switches the label to "已预约" so the next
	 * tap cancels.
	 */
	private void loadAppointmentData() {
		new ItktOtherAsyncTask<Void, Void, BaseVo>() {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().publicOperation("4", "6", jm_id, "");
			}

			@Override
			public void after(BaseVo result) {
				btn_appointment.setText("已预约");
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Fills the action and vote lists created by initPop, then shows the popup at the bottom of
	 * the page. Codes "0" and "2" are both treated as usable; any other code only shows the server
	 * message.
	 */
	private void loadActionOrVoteData() {
		new MyAsyncTask<Void, Void, ActionOrVoteResponseVo>(this, false) {
			@Override
			public ActionOrVoteResponseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getActionOrVote(topicId);
			}

			@Override
			public void after(ActionOrVoteResponseVo result) {
				if (("0".equals(result.getCode())) || ("2".equals(result.getCode()))) {
					List<ActionOrVoteVo> tempListXingDong = result.getXingdong();
					List<ActionOrVoteVo> tempListTouPiao = result.getToupiao();
					if (tempListTouPiao != null) {
						touPiaoList.clear();
						touPiaoList.addAll(tempListTouPiao);
						popAdapterVote.notifyDataSetChanged();
					}
					if (tempListXingDong != null) {
						xingDongList.clear();
						xingDongList.addAll(tempListXingDong);
						popAdapterBehavior.notifyDataSetChanged();
					}
					tipicPop.showAtLocation(topicDetailsView, Gravity.BOTTOM, 0, 0);
				} else {
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
	/**
	 * Loads the next page of the active tab only when load-more is enabled. Otherwise it completes
	 * at once, so the footer spinner does not hang.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{

		if (view.isEnablePullLoadMoreDataStatus()) {
			switch (intType) {
			case 8:
				loadCommentData();
				break;
			default:
				loadParticipatorData(intType);
				break;
			}
		} else {
			view.onFooterRefreshComplete();
		}
	
	}
	
	/**
	 * Resets the active tab's page to 1 before loading, so the first-page branch clears the cached
	 * list.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		switch (intType) {
		case 1:
			pageNum1 = 1;
			loadParticipatorData(intType);
			break;
		case 2:
			pageNum2 = 1;
			loadParticipatorData(intType);
			break;
		case 6:
			pageNum6 = 1;
			loadParticipatorData(intType);
			break;
		case 8:
			pageNum8 = 1;
			loadCommentData();
			break;
		default:
			break;
		}
		
	}


	/**
	 * The back key sets the same result as the left title button, then lets the superclass finish
	 * the Activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!isCollected) {

				Intent intent = new Intent();
				intent.putExtra("CHANG_EFINDITEMVO", 2);
				setResult(RESULT_CANCELED, intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The popup is built once. Its first showing waits for loadActionOrVoteData to finish; later
	 * taps show it again without reloading.
	 */
	private void showActiveLaunchPop() {
		if (tipicPop == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.topic_related_pop, null);
			tipicPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// tipicPop is assigned on the line above, so initPop can pass the live popup to both
			// adapters.
			initPop(contentView);
			tipicPop.setBackgroundDrawable(new BitmapDrawable());
			tipicPop.setOutsideTouchable(true);
			tipicPop.setFocusable(true);
			// An ARGB value with zero alpha makes the popup background fully transparent, and it
			// replaces the BitmapDrawable set just above.
			ColorDrawable dw = new ColorDrawable(0x000000);
			// 设置弹出窗体的背景
			tipicPop.setBackgroundDrawable(dw);
			tipicPop.setAnimationStyle(R.style.animationFade);
			tipicPop.update();
			loadActionOrVoteData();
		} else {
			tipicPop.showAtLocation(topicDetailsView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Builds both adapters over fresh lists and gives each one the popup and the current topic
	 * title. Action items use type "1", vote items use type "2".
	 */
	private void initPop(View contentView) {
		lv_action = (ListView) contentView.findViewById(R.id.lv_action);
		xingDongList = new ArrayList<ActionOrVoteVo>();
		popAdapterBehavior = new ActionOrVoteAdapter(this, xingDongList, "1", null, tv_topic_name.getText().toString(),
				"0",topicId);
		popAdapterBehavior.setPop(tipicPop);
		lv_action.setAdapter(popAdapterBehavior);
		lv_vote = (ListView) contentView.findViewById(R.id.lv_vote);
		touPiaoList = new ArrayList<ActionOrVoteVo>();
		popAdapterVote = new ActionOrVoteAdapter(this, touPiaoList, "2", null, tv_topic_name.getText().toString(),
				"0",topicId);
		popAdapterVote.setPop(tipicPop);
		lv_vote.setAdapter(popAdapterVote);

	}

	/**
	 * For request codes 1 and 3: result 1 adds a returned action, result 2 adds a returned vote,
	 * and result 3 reloads comments from page 1.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
		case 3:
			switch (resultCode) {
			case 1:
				if (data != null) {
					ActionOrVoteVo actionOrVoteVo = (ActionOrVoteVo) data.getSerializableExtra(FlyApplication.FROM_ONE);
					popAdapterBehavior.addItem(actionOrVoteVo);
				}
				break;
			case 2:
				if (data != null) {
					ActionOrVoteVo actionOrVoteVo = (ActionOrVoteVo) data.getSerializableExtra(FlyApplication.FROM_ONE);
					popAdapterVote.addItem(actionOrVoteVo);
				}
				break;
			case 3:
				pageNum8 = 1;
				loadCommentData();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * On return to the screen, the popup is closed (the try covers it never having been built) and
	 * the details are reloaded without the blocking dialog.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		try {
		tipicPop.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadDetailsData(false);
	}
	
	/**
	 * Releases the app-wide player and clears its reference, so later screens see null and skip
	 * pause calls.
	 */
	@Override
	public void onDestroy() {
		if(FlyApplication.mediaPlayer!=null)
		{
			FlyApplication.mediaPlayer.release();
			FlyApplication.mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Filled in the btn_transmit branch and posted by onShareSuccess.
	 */
	private Message msg;
	@Override
	public void onShareSuccess() {
		msg.what = SHARE_SUCCESS;
		handler.sendMessage(msg);
	}
	

	/**
	 * Runs on the main thread. A share success reports the transmit operation for the id in the
	 * message's Bundle, then refreshes the forwarder tab and count.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHARE_SUCCESS:
				final String id = msg.getData().getString("id");
				new ItktAsyncTask<Void, Void, BaseVo>() {
					
					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().publicOperation("6","2",id,"");
					}
					
					@Override
					public void exception() {
					}
					
					@Override
					public void after(BaseVo result) {
						if("0".equals(result.getCode())){
						showShortToastMessage("转发成功");
							// Resets the forwarder tab to page 1 so its cached list is rebuilt
							// with the new forward.
							pageNum6 = 1;
							loadParticipatorData(6);
							try {
								// The displayed forward count goes up by one, for example "4"
								// becomes "5"; text that does not parse is left unchanged.
								int transmitNum = (Integer.parseInt(tvTransmit.getText().toString()) + 1);
								tvTransmit.setText(transmitNum + "");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}else{
							showShortToastMessage(result.getMessage());
						}
					}
				}.execute();
				
				break;
			case SHARE_FAILURE:
				Toast.makeText(TopicDetailsActivity.this, "分享失败:网络不佳或短时间内不能分享相同内容。", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
