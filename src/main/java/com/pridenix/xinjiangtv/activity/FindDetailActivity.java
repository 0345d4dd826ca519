/*
 * Shows one discovery post in detail. onCreate reads the item from the intent, and loadData
 * fetches the full record to fill the header, counters, collect and praise state and an optional
 * linked-program panel before comments load. Four radio tabs switch one ListView between
 * commenters, collectors, praisers and forwarders. intType marks the active tab, and each tab
 * keeps its own page, list and has-more flag for the pull-to-refresh callbacks. Bottom-bar clicks
 * post collect, praise, share and comment actions and patch counters locally. back hands the
 * changed item to the caller or the application handler.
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
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.expression.ExpressionUtil;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting;
import com.pridenix.xinjiangtv.activity.extend.DialogOfTagSetting.TagSettingListener;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.activity.video.Video_XiangQing_Activity;
import com.pridenix.xinjiangtv.adapter.ActionOrVoteAdapter;
import com.pridenix.xinjiangtv.adapter.FindDetailPhotoAdapter;
import com.pridenix.xinjiangtv.adapter.ParticipatorAdapter;
import com.pridenix.xinjiangtv.adapter.Video_PingLun_Adapter;
import com.pridenix.xinjiangtv.beans.ActionOrVoteResponseVo;
import com.pridenix.xinjiangtv.beans.ActionOrVoteVo;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.FindItemVoAndOrderVo;
import com.pridenix.xinjiangtv.beans.ImgPathVo;
import com.pridenix.xinjiangtv.beans.ParticipatorListVo;
import com.pridenix.xinjiangtv.beans.ParticipatorVo;
import com.pridenix.xinjiangtv.beans.PersonFindListsVo;
import com.pridenix.xinjiangtv.beans.PingLunVo_List;
import com.pridenix.xinjiangtv.beans.PublicCommentVo;
import com.pridenix.xinjiangtv.fragment.FindFragment.MyHandler;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.FlyUtil;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.MyAPP;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.calendar.StringUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnFooterRefreshListener;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 发现详情
 */
public class FindDetailActivity extends AbstractActivity implements OnClickListener, OnHeaderRefreshListener,
		OnFooterRefreshListener, AbstractActivity.OnShareSuccessListener {

	/**
	 * What value of the message that sendMessageofChange posts to the application handler; that
	 * message carries the updated item.
	 */
	private static final int CHANGED = 16;
	/**
	 * What values for the local handler: onShareSuccess sends SHARE_SUCCESS, and handleMessage
	 * shows a toast for SHARE_FAILURE.
	 */
	private static final int SHARE_FAILURE = 0x222;
	private static final int SHARE_SUCCESS = 0x111;
	/**
	 * Passed unchanged as the content-type argument of every participator list request.
	 */
	String content_type = "1";
	private TextView title;
	private ImageView userIcon;
	private TextView userName;
	private ImageView positionIcon;
	private TextView position;
	private TextView time;
	private TextView delete;
	private GridView image;
	private TextView content;
	private LinearLayout find_details_order;
	private TextView btnAppointment;
	DialogOfTagSetting mDialog;
	private Bitmap defaultPic;
	/**
	 * Comes from the DETAIL extra and is overwritten field by field once the detail request
	 * succeeds, so later click handlers and back() see the server values.
	 */
	private FindItemVo findItemVo = null;// 每条目的内容
	/**
	 * Last successful detail response; the appointment click reads and updates its yuyue value, so
	 * it stays null until loadData succeeds.
	 */
	private FindItemVoAndOrderVo findItemVoAndOrderVo;
	private View findDetails;
	private ImageView relatedIcon;// 关联节目小图标
	private TextView relatedIntroduce;// 关联节目介绍
	/**
	 * Set once from the intent item and used as the post id for the list, popup and relevance
	 * requests.
	 */
	private String findId;
	private RadioButton rbCollect;// 收藏
	private RadioButton rbPraize;// 赞
	private RadioButton rbTransmit;// 转发
	private RadioButton rbComment;// 评论
	private TextView cbCollect;// 收藏
	private TextView cbPraize;// 赞
	private LinearLayout btBottomTransmit;// 转发
	private LinearLayout btBottomComment;// 评论
	LinearLayout llCollect;// 收藏
	LinearLayout llPraize;// 赞
	/**
	 * True when the intent item had no nickname, meaning only ids were passed; back() then reports
	 * changes through the application handler instead of the activity result.
	 */
	private boolean change;

	RadioGroup rgScroll;
	RadioGroup rgStatic;
	TextView tvPerson;
	TextView tvCollect;
	TextView tvTransmit;
	TextView tvPraize;
	TextView tvComment;

	/**
	 * Decides which list the header and footer refresh act on, and which tab's has-more flag
	 * setLoadMore may apply to the footer.
	 */
	int intType = 8;// 1收藏 2赞 6转发 8评论
	ParticipatorAdapter participatorAdapter;
	private ListView lvShow;
	private TextView tvPersonDesc;
	private ScrollView scrollview;
	/**
	 * Next page to request per tab, with the suffix matching intType; each starts at 1, is reset
	 * to 1 for a fresh load and is incremented after a page that reports more data.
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
	 * Whether another page exists for each tab; a tab's listener copies its flag to the footer
	 * whenever that tab becomes checked.
	 */
	boolean hasMore1 = false, hasMore2 = false, hasMore6 = false, hasMore8 = false;
	/**
	 * Accumulated rows for the collect, praise and forward tabs; they share participatorAdapter,
	 * which setData points at the list of the checked tab.
	 */
	ArrayList<ParticipatorVo> collectionList = new ArrayList<ParticipatorVo>();
	ArrayList<ParticipatorVo> praizeList = new ArrayList<ParticipatorVo>();
	ArrayList<ParticipatorVo> transmitList = new ArrayList<ParticipatorVo>();
	/**
	 * Holds the comment rows; it is bound to lvShow only while the comment tab is checked.
	 */
	Video_PingLun_Adapter pingLun_Adapter;
	/**
	 * Mirror what the bottom collect and praise buttons show, and decide whether the next click
	 * adds or cancels the action.
	 */
	boolean isCollected = false;
	boolean isPraized = false;
	MyAPP myAPP = null;// 我的app
	/**
	 * Application-wide handler fetched in onCreate; sendMessageofChange posts the changed item to
	 * it.
	 */
	MyHandler mHandler = null;// 句柄
	/** 刷新的View */
	private PullToRefreshView mPullToRefreshView;

	/** 返回按钮的点击事件 */
	private OnClickListener backBtOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is when Android stops
		// accepting them.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		findDetails = LayoutInflater.from(FindDetailActivity.this).inflate(R.layout.find_details, null);
		setContentView(findDetails);		
		// -1 when the caller passed no COMMENT extra; back() branches on this value.
		type = getIntent().getIntExtra("COMMENT", -1);
		// Precondition: the intent must carry a FindItemVo under DETAIL.
		findItemVo = (FindItemVo) getIntent().getExtras().getSerializable("DETAIL");
		if (findItemVo.getNike_name() == null) {
			change = true;// 为封装的fxid对象
		} else {
			change = false;// 为完整的finditemvo对象
		}
		findId = findItemVo.getFx_id();
		// init has to run before setlistener and loadData, which use the views and adapters it
		// creates.
		init();
		// The list area stays hidden until loadData or loadCommentData succeeds and makes it
		// visible.
		mPullToRefreshView.setVisibility(View.INVISIBLE);
		myAPP = MyAPP.getApplicationInstance();
		mHandler = myAPP.getHandler();
		titleView.setText("发现");
		templateButtonRight.setVisibility(View.GONE);
		setlistener();
		loadData();
		// Raised while this activity lives and lowered again in onDestroy.
		RegisterPasswordActivity.isCreate = true;
		// Registers this activity for the base class share callback, which lands in
		// onShareSuccess.
		setOnShareSuccessListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RegisterPasswordActivity.isCreate = false;
	}
	/** 加载用户信息 */
	private void loadData() {
		// The whole layout is hidden while the request runs, and loadCommentData's completion
		// shows it again.
		findDetails.setVisibility(View.GONE);
		new ItktAsyncTask<Void, Void, FindItemVoAndOrderVo>() {
			@Override
			public FindItemVoAndOrderVo before(Void... params) throws Exception {
				// Runs off the main thread; at this point findItemVo may hold only the user id and
				// the post id.
				return RemoteImpl.getInstance().getFindDetail(findItemVo.getUser_id(), findId);
			}

			@Override
			public void after(FindItemVoAndOrderVo result) {
				// A null result leaves the screen hidden and shows no message.
				if (result == null) {
				} else if ("0".equals(result.getCode())) {
					pageNum8 = 1;
					// Checking the comment tab below fires its listener, which starts
					// loadCommentData itself when the adapter is empty. This flag records that
					// case so comments are not requested twice. Example: tab unchecked with 0
					// comments gives true, so the listener loads. Tab already checked gives false,
					// because setChecked(true) then fires nothing, so the explicit call below
					// loads.
					boolean commentLoading = !rbComment.isChecked() && pingLun_Adapter.getCount() == 0;
					rbComment.setChecked(true);
					findItemVoAndOrderVo = result;
					// Copies the response into findItemVo before update() reads from it.
					initFindItem(result);
					// Placeholder for the user avatar while it loads or if it fails.
					defaultPic = BitmapFactory.decodeResource(FindDetailActivity.this.getResources(),
							R.drawable.find_user_icon);
					update();					
					// The linked-program panel is shown only when the response carries an
					// introduction.
					if (!StringUtil.isNullOrEmpty(result.getIntroduction())) {
						find_details_order.setVisibility(View.VISIBLE);
						Bitmap defaultOrderpic = BitmapFactory.decodeResource(FindDetailActivity.this.getResources(),
								R.drawable.image_moren_small);
						// yuyue 1 shows the booked label, 2 the book label and 3 the aired label.
						// The click handlers compare against these labels, so any other value
						// keeps the button's existing text.
						if ("1".equals(result.getYuyue())) {
							btnAppointment.setText("已预约");
						} else if ("2".equals(result.getYuyue())) {
							btnAppointment.setText("预约");
						} else if ("3".equals(result.getYuyue())) {
							btnAppointment.setText("已播出");
						}
						FinalBitmap.create(FindDetailActivity.this).display(
								relatedIcon,
								ConnectionUtil.IMG_URL + result.getPic(), defaultOrderpic, defaultOrderpic);
						relatedIntroduce.setText(result.getIntroduction());
					}
					// Sets the collect and praise buttons from the response flags before the
					// counters are filled.
					initChecked(result);
					initNum(result);//设置文本数
					// Loads comments only when the tab listener above did not already start it.
					if (!commentLoading) {
						loadCommentData();
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
				} else {
					// For a non-zero code the message is shown both as a toast and in the body
					// area.
					showShortToastMessage(result.getMessage());
					showBodyInfo(result.getMessage());
				}
			}

			// Copies every displayed field from the response into the intent item, so the object
			// that back() returns carries fresh counts and flags.
			private void initFindItem(FindItemVoAndOrderVo result) {
				findItemVo.setUser_id(result.getUser_id());
				findItemVo.setNike_name(result.getNike_name());
				findItemVo.setImg(result.getImg());
				findItemVo.setFx_id(result.getFx_id());
				findItemVo.setTitle(result.getTitle());
				findItemVo.setContent(result.getContent());
				findItemVo.setSite(result.getSite());
				findItemVo.setCreate_time(result.getCreate_time());
				findItemVo.setHuodong_id(result.getHuodong_id());
				findItemVo.setJiemu_id(result.getJiemu_id());
				findItemVo.setShoucang_nums(result.getShoucang_nums());//收藏
				findItemVo.setZan_nums(result.getZan_nums());//赞
				findItemVo.setZhuanfa_nums(result.getZhuanfa_nums());//转发			
				findItemVo.setPinglun_nums(result.getPinglun_nums());//评论
				findItemVo.setPath(result.getPath());
				findItemVo.setShoucang(result.getShoucang());//是否收藏
				findItemVo.setZan(result.getZan());//是否赞
				findItemVo.setDelete(result.getDelete());//是否删除按钮
				findItemVo.setXingdong_id(result.getXingdong_id());
				findItemVo.setToupiao_id(result.getToupiao_id());
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	//设置文本数
	private void initNum(FindItemVoAndOrderVo itemVoAndOrderVo) {
		// Counts are shown as the server strings; the collect, praise and share handlers later
		// parse these texts or the item's counts as integers to bump them.
		tvCollect.setText(itemVoAndOrderVo.getShoucang_nums());
		tvPraize.setText(itemVoAndOrderVo.getZan_nums());
		tvTransmit.setText(itemVoAndOrderVo.getZhuanfa_nums());
		tvComment.setText(itemVoAndOrderVo.getPinglun_nums());
	}

	//设置收藏和赞状态
	private void initChecked(FindItemVoAndOrderVo findItemVoAndOrderVo) {
		// Only the string 1 counts as collected or praised; any other value, including null, shows
		// the inactive state.
		if ("1".equals(findItemVoAndOrderVo.getShoucang())) {
			setCollected();
		} else {
			setUnCollected();
		}
		if ("1".equals(findItemVoAndOrderVo.getZan())) {
			setPraised();
		} else {
			setUnPraized();
		}
	}

	/**
	 * Each of these four setters changes the flag together with the button icon, label and colour,
	 * so the state and its display stay in step.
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

	private void setUnCollected() {
		cbCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_gray_big, 0, 0, 0);
		isCollected = false;
		cbCollect.setText("收藏");
		cbCollect.setTextColor(getResources().getColor(R.color.text_white));
	}

	private void setUnPraized() {
		isPraized = false;
		cbPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_love_gray_big, 0, 0, 0);
		cbPraize.setText("赞");
		cbPraize.setTextColor(getResources().getColor(R.color.text_white));
	}

	/**
	 * Every tab and bottom-bar view routes to onClick below, which switches on the view id; the
	 * two title buttons get their own listeners.
	 */
	private void setlistener() {
		delete.setOnClickListener(this);
		btnAppointment.setOnClickListener(this);
		find_details_order.setOnClickListener(this);
		rbCollect.setOnClickListener(this);
		rbPraize.setOnClickListener(this);
		rbTransmit.setOnClickListener(this);
		rbComment.setOnClickListener(this);
		cbCollect.setOnClickListener(this);
		llCollect.setOnClickListener(this);
		cbPraize.setOnClickListener(this);
		llPraize.setOnClickListener(this);
		btBottomTransmit.setOnClickListener(this);
		btBottomComment.setOnClickListener(this);
		templateButtonLeft.setOnClickListener(backBtOnClickListener);
		templateButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showActiveLaunchPop();
			}
		});

	}

	/**
	 * Turns emoticon codes in the message into images, using the map loaded by ExpressionUtil.
	 */
	private void setMessageAddExpression(String message, TextView textView) {
		Map<String, String> maps = ExpressionUtil.xmlChangeMap(FindDetailActivity.this);
		/** 正则表达式 **/
		String zhengze = "/[\u4e00-\u9fa5]{2}|/[A-Za-z]{2}";
		try {
			SpannableString spannableString = ExpressionUtil.getExpressionString(FindDetailActivity.this, message,
					zhengze, maps);
			textView.setText(spannableString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**显示图片和全文显示*/
	private void update() {
		title.setText(findItemVo.getTitle());
		FinalBitmap fb = FinalBitmap.create(this);
		fb.display(userIcon, findItemVo.getImg(), defaultPic, defaultPic);
		userName.setText(findItemVo.getNike_name());
		// The location row is hidden when the site is empty or equals the location-failed label.
		if ("定位失败".equals(findItemVo.getSite()) || StringUtil.isNullOrEmpty(findItemVo.getSite())) {
			positionIcon.setVisibility(View.GONE);
			position.setVisibility(View.GONE);
		} else {
			positionIcon.setVisibility(View.VISIBLE);
			position.setVisibility(View.VISIBLE);
			position.setText(findItemVo.getSite());
		}
		// create_time is treated as a timestamp and formatted by TimeUtil for display.
		time.setText(TimeUtil.parseTimeStampToDate(findItemVo.getCreate_time()));

		setMessageAddExpression(findItemVo.getContent(), content);
		// The delete label is empty unless the delete flag is exactly 1.
		if(!"1".equals(findItemVo.getDelete())){
			delete.setText("");	
		}else{
			delete.setText("删除");
		}
		// The avatar opens the author's profile, but only for a logged-in user.
		userIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isLogin()) {
					Intent intent = new Intent(FindDetailActivity.this, Person_SeeOther_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("nike_id", findItemVo.getUser_id());
					intent.putExtras(bundle);
					FlyUtil.intentForward(FindDetailActivity.this, intent);
				}

			}
		});
		// The photo grid is filled from the item's image path list.
		image.setAdapter(new FindDetailPhotoAdapter(FindDetailActivity.this, findItemVo.getPath()));
	}

	private void init() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.finddetail_pull_to_refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setVisibility(View.GONE);
		scrollview = (ScrollView) findViewById(R.id.sv);
		title = (TextView) findViewById(R.id.find_detail_title);
		userIcon = (ImageView) findViewById(R.id.find_detail_user_icon);
		userName = (TextView) findViewById(R.id.find_detail_user_name);
		positionIcon = (ImageView) findViewById(R.id.find_detail_position_icon);
		position = (TextView) findViewById(R.id.find_detail_position);
		time = (TextView) findViewById(R.id.find_detail_item_time);
		delete = (TextView) findViewById(R.id.find_detail_item_del);
		image = (GridView) findViewById(R.id.find_gv);
		content = (TextView) findViewById(R.id.find_detail_content);
		find_details_order = (LinearLayout) findViewById(R.id.find_details_order);
		btnAppointment = (TextView) findViewById(R.id.btn_find_appointment);
		relatedIcon = (ImageView) findViewById(R.id.iv_find_related_program_icon);
		relatedIntroduce = (TextView) findViewById(R.id.tv_find_related_program_introduce);

		tvPersonDesc = (TextView) findViewById(R.id.tvPersonDesc);
		// The description starts with the comment wording because the comment tab is the default.
		tvPersonDesc.setVisibility(View.VISIBLE);
		tvPersonDesc.setText("他们都评论了这个发现");

		// The tab buttons sit inside the find_detail_include layout and the action buttons inside
		// find_bottom_include, so each is looked up within its include.
		rbCollect = (RadioButton) findViewById(R.id.find_detail_include).findViewById(R.id.rb_collect);
		rbPraize = (RadioButton) findViewById(R.id.find_detail_include).findViewById(R.id.rb_praise);
		rbTransmit = (RadioButton) findViewById(R.id.find_detail_include).findViewById(R.id.rb_transmit);
		rbComment = (RadioButton) findViewById(R.id.find_detail_include).findViewById(R.id.rb_comment);

		cbCollect = (TextView) findViewById(R.id.find_bottom_include).findViewById(R.id.cb_collect);
		cbPraize = (TextView) findViewById(R.id.find_bottom_include).findViewById(R.id.cb_praise);
		llCollect = (LinearLayout) findViewById(R.id.find_bottom_include).findViewById(R.id.llCollect);
		llPraize = (LinearLayout) findViewById(R.id.find_bottom_include).findViewById(R.id.llPraize);
		btBottomTransmit = (LinearLayout) findViewById(R.id.find_bottom_include).findViewById(R.id.btn_transmit);
		btBottomComment = (LinearLayout) findViewById(R.id.find_bottom_include).findViewById(R.id.btn_comment);

		lvShow = (ListView) findViewById(R.id.lv_comment);
		participatorAdapter = new ParticipatorAdapter(FindDetailActivity.this);

		// Tapping a photo opens the viewer at that index, passing the whole item with img_type set
		// to 1.
		image.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindDetailActivity.this, PhotoShowActivity.class);
				Bundle bundle = new Bundle();
				findItemVo.setImg_type("1");
				bundle.putSerializable("DETAIL", findItemVo);
				intent.putExtras(bundle);
				intent.putExtra("POSITION", position);
				intent.putExtra("ISADDURL", "101");
				FlyUtil.intentForward(FindDetailActivity.this, intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		rgScroll = (RadioGroup) findViewById(R.id.find_detail_include).findViewById(R.id.rgShow);

		tvPerson = (TextView) findViewById(R.id.tvPerson);
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		tvTransmit = (TextView) findViewById(R.id.tvTransmit);
		tvPraize = (TextView) findViewById(R.id.tvPraize);
		tvComment = (TextView) findViewById(R.id.tvComment);

		// Each tab listener unchecks the other three, so the buttons act as one exclusive group
		// although they are wired separately. It then sets intType, applies that tab's has-more
		// flag, binds the tab's list and fetches page one only if the list is still empty.
		rbCollect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbTransmit.setChecked(false);
					rbPraize.setChecked(false);
					rbComment.setChecked(false);
					intType = 1;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore1);
					participatorAdapter.setData(collectionList);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					// An empty list means the tab has not loaded yet; the description is blanked
					// until loadParticipatorData fills it.
					if (collectionList.size() == 0) {
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					} else {
						tvPersonDesc.setText("他们都收藏了这个发现");
					}
					tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_collect_icon_white, 0, 0, 0);
					tvCollect.setTextColor(Color.WHITE);
				} else {
					tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_collect_icon, 0, 0, 0);
					tvCollect.setTextColor(Color.GRAY);
				}
			}
		});
		rbPraize.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbTransmit.setChecked(false);
					rbComment.setChecked(false);

					intType = 2;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore2);
					participatorAdapter.setData(praizeList);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					if (praizeList.size() == 0) {
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					} else {
						tvPersonDesc.setText("他们都赞了这个发现");
					}
					tvPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_praise_icon_white, 0, 0, 0);
					tvPraize.setTextColor(Color.WHITE);
				} else {
					tvPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_praise_icon, 0, 0, 0);
					tvPraize.setTextColor(Color.GRAY);
				}
			}
		});
		rbTransmit.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbPraize.setChecked(false);
					rbComment.setChecked(false);
					intType = 6;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore6);
					participatorAdapter.setData(transmitList);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					if (transmitList.size() == 0) {
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					} else {
						tvPersonDesc.setText("他们都转发了这个发现");
					}
					tvTransmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_share_icon_white, 0, 0, 0);
					tvTransmit.setTextColor(Color.WHITE);
				} else {
					tvTransmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_share_icon, 0, 0, 0);
					tvTransmit.setTextColor(Color.GRAY);
				}
			}
		});
		// The comment tab binds pingLun_Adapter instead of the shared participator adapter.
		rbComment.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbTransmit.setChecked(false);
					rbPraize.setChecked(false);

					intType = 8;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore8);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(pingLun_Adapter);
					if (pingLun_Adapter.getCount() == 0) {
						tvPersonDesc.setText("");
						loadCommentData();
					} else {
						tvPersonDesc.setText("他们都评论了这个发现");
					}
					tvComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_white, 0, 0, 0);
					tvComment.setTextColor(Color.WHITE);
				} else {
					tvComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_comment_icon, 0, 0, 0);
					tvComment.setTextColor(Color.GRAY);
				}
			}
		});

		// Uses the post id from the intent item, and must exist before loadData completes, because
		// that completion reads its count.
		pingLun_Adapter = new Video_PingLun_Adapter(FindDetailActivity.this, "1", findItemVo.getFx_id());
		participatorAdapter = new ParticipatorAdapter(FindDetailActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The confirm dialog is built once and reused; confirming calls delete().
		case R.id.find_detail_item_del:// 删除按钮
			if (isLogin()) {
				if (mDialog == null) {
					mDialog = new DialogOfTagSetting(FindDetailActivity.this).setTitle("是否删除该选项？")
							.setDeleteData(true).setListener(new TagSettingListener() {
								@Override
								public void doPositive(String message) {
									delete();
								}

								@Override
								public void doNegative() {
									mDialog.dismiss();
								}
							});
				}
				mDialog.show();
			}
			break;
		case R.id.find_details_order:// 关联节目
			// The linked-program panel navigates only when the program is marked as aired.
			if ("已播出".equals(btnAppointment.getText())) {
				intentToVideoDetail();
			}
			break;
		case R.id.btn_find_appointment:// 预约/已预约
			if (isLogin()) {
				// A program id is required; without one the click does nothing.
				if (TextUtil.stringIsNotNull(findItemVo.getJiemu_id())) {
					new MyAsyncTask<Void, Void, BaseVo>(FindDetailActivity.this) {
						@Override
						public BaseVo before(Void... params) throws Exception {
							// Books when yuyue is 2 and cancels when it is 1. In any other state
							// the task returns null, and after() then opens the video page if the
							// label reads aired.
							if ("2".equals(findItemVoAndOrderVo.getYuyue())) {
								return RemoteImpl.getInstance().publicOperation("4", "6", findItemVo.getJiemu_id(), "");
							} else if ("1".equals(findItemVoAndOrderVo.getYuyue())) {
								return RemoteImpl.getInstance().publicOperationOfCancle("4", "6",
										findItemVo.getJiemu_id());
							}
							return null;
						}

						@Override
						public void after(BaseVo result) {
							if (result == null) {
								if ("已播出".equals(btnAppointment.getText())) {
									intentToVideoDetail();
								}
							} else if (isSingleLogin(result)) {
								// The label and yuyue are flipped together so the next click takes
								// the opposite branch.
								if ("预约".equals(btnAppointment.getText())) {
									btnAppointment.setText("已预约");
									findItemVoAndOrderVo.setYuyue("1");
								} else if ("已预约".equals(btnAppointment.getText())) {
									btnAppointment.setText("预约");
									findItemVoAndOrderVo.setYuyue("2");
								}
							}
						}

						@Override
						public void exception() {
						}

					}.execute();
				}
			}
			break;
		case R.id.btn_transmit:// 底下的转发
			if (isLogin()) {
				// The share image is the first photo with small replaced by big in its path,
				// prefixed with IMG_URL. Without photos the launcher icon is used.
				if (findItemVo.getPath().size() > 0) {
					String url = ConnectionUtil.IMG_URL
							+ ((ImgPathVo) findItemVo.getPath().get(0)).getImg().replace("small", "big");
					setShare(findItemVo.getContent(), findItemVo.getTitle(), null, "http://share.example/index.php/find_details/index?id="+findItemVo.getFx_id(), 0, url);
				} else {
					setShare(findItemVo.getContent(), findItemVo.getTitle(), null, "http://share.example/index.php/find_details/index?id="+findItemVo.getFx_id(), R.drawable.ic_launcher, "");
				}
				// onShareSuccess later stamps this message with SHARE_SUCCESS and sends it; it
				// carries the post id for the server-side count.
				msg = Message.obtain();
				Bundle data = new Bundle();
				data.putString("id", findItemVo.getFx_id());
				msg.setData(data);
				msg.obj = rbTransmit;
			}
			break;
		case R.id.btn_comment:// 底下的评论
			if (isLogin()) {
				// Request code 3 returns to onActivityResult, where result 3 reloads comments from
				// page one.
				Intent intent = new Intent(FindDetailActivity.this, SendCommentActivity.class);
				PublicCommentVo commentVo = new PublicCommentVo("1", findItemVo.getFx_id(),
						"");
				intent.putExtra("PUBLICCOMMENTVO", commentVo);
				FlyUtil.intentFowardResult(FindDetailActivity.this, intent, 3);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		// The row and its text share one handler by re-entering onClick with the text view.
		case R.id.llCollect:
			onClick(cbCollect);
			break;
		case R.id.cb_collect://底下的收藏
			// The type and the item JSON are stored before the login check, so they are saved even
			// when isLogin returns false.
			SharedPreferenceUtil.saveInt(this, "finddetailactivity_type", type);
			SharedPreferenceUtil.saveString(this, "finddetailactivity_findItemVo", JSON.toJSONString(findItemVo));
			if (isLogin()) {
				// Disabled while the request runs so that a second tap on the text cannot send a
				// duplicate add or cancel.
				cbCollect.setEnabled(false);
				new MyAsyncTask<Void, Void, BaseVo>(FindDetailActivity.this) {
					@Override
					public BaseVo before(Void... params) throws Exception {
						// Whether this adds or cancels follows isCollected at the moment of the
						// request.
						if (!isCollected) {
							return RemoteImpl.getInstance().publicOperation("1", "1", findItemVo.getFx_id(), "");
						} else {
							return RemoteImpl.getInstance().publicOperationOfCancle("1", "1", findItemVo.getFx_id());
						}
					}

					@Override
					public void after(BaseVo result) {
						cbCollect.setEnabled(true);
						// On success the collect tab's first page is reloaded and the count is
						// patched locally instead of being refetched.
						if (result != null && isSingleLogin(result)) {
							pageNum1 = 1;
							loadParticipatorData(1);
							if (!isCollected) {
								setCollected();
								findItemVo.setShoucang("1");
								try {
									//设置收藏值
									findItemVo.setShoucang_nums("" + (Integer.parseInt(findItemVo.getShoucang_nums()) + 1));
									tvCollect.setText((Integer.parseInt(tvCollect.getText().toString()) + 1) + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else {
								setUnCollected();
								findItemVo.setShoucang("2");
								try {
									//设置收藏值
									findItemVo.setShoucang_nums("" + (Integer.parseInt(findItemVo.getShoucang_nums()) - 1));
									// The decrement shows the item's new count instead of parsing
									// the label text.
									tvCollect.setText(Integer.parseInt(findItemVo.getShoucang_nums()) + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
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
		case R.id.cb_praise://底下的点赞
			if (isLogin()) {
				// Same add-or-cancel flow as collect, keyed on isPraized.
				cbPraize.setEnabled(false);
				new MyAsyncTask<Void, Void, BaseVo>(FindDetailActivity.this) {
					@Override
					public BaseVo before(Void... params) throws Exception {
						if (!isPraized) {
							return RemoteImpl.getInstance().publicOperation("2", "1", findItemVo.getFx_id(), "");
						} else {
							return RemoteImpl.getInstance().publicOperationOfCancle("2", "1", findItemVo.getFx_id());
						}
					}

					@Override
					public void after(BaseVo result) {
						cbPraize.setEnabled(true);
						if (result != null && isSingleLogin(result)) {
							pageNum2 = 1;
							loadParticipatorData(2);
							if (!isPraized) {
								setPraised();
								findItemVo.setZan("1");
								try {
									//设置赞值
									findItemVo.setZan_nums("" + (Integer.parseInt(findItemVo.getZan_nums()) + 1));
									tvPraize.setText(Integer.parseInt(findItemVo.getZan_nums()) + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else {
								setUnPraized();
								findItemVo.setZan("2");
								try {
									//设置赞值
									findItemVo.setZan_nums("" + (Integer.parseInt(findItemVo.getZan_nums()) - 1));
									tvPraize.setText(Integer.parseInt(findItemVo.getZan_nums()) + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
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
	 * Opens the linked program's video page by jiemu_id.
	 */
	private void intentToVideoDetail() {
		Intent intent = new Intent(FindDetailActivity.this, Video_XiangQing_Activity.class);
		intent.putExtra("id", findItemVo.getJiemu_id());
		FlyUtil.intentForward(FindDetailActivity.this, intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 删除 */
	private void delete() {
		new ItktAsyncTask<Void, Void, PersonFindListsVo>() {
			@Override
			public PersonFindListsVo before(Void... params) throws Exception {
				// Removes this post. On code 0 the activity closes with result 2 and the extra
				// delete=true; any other code shows the server message.
				return RemoteImpl.getInstance().getCancleFind(findItemVo.getFx_id(), "1", "1");
			}

			@Override
			public void after(PersonFindListsVo result) {
				// 加载完毕初始化数据
				if (!"0".equals(result.getCode())) {
					showShortToastMessage(result.getMessage());
				} else {
					Intent intent = getIntent();
					intent.putExtra("delete", true);
					setResult(2, intent);
					finish();
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	ActionOrVoteVo actionOrVoteVo;

	private ListView lv_action, lv_vote;
	private List<ActionOrVoteVo> xingDongList;
	private List<ActionOrVoteVo> touPiaoList;
	private ActionOrVoteAdapter popAdapterBehavior;
	private ActionOrVoteAdapter popAdapterVote;

	/** 关联预约窗口 */
	private PopupWindow tipicPop;

	/**
	 * The popup is built only on first use; later calls just show it again.
	 */
	private void showActiveLaunchPop() {
		if (tipicPop == null) {
			final View contentView = LayoutInflater.from(this).inflate(R.layout.topic_related_pop, null);
			tipicPop = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// initPop runs after tipicPop is assigned because it passes the popup to both
			// adapters.
			initPop(contentView);
			tipicPop.setBackgroundDrawable(new BitmapDrawable());
			tipicPop.setOutsideTouchable(true);
			tipicPop.setFocusable(true);
			ColorDrawable dw = new ColorDrawable(0);// 点击pop空白处，pop消失，空白处无背景
			// Replaces the BitmapDrawable background set a few lines above.
			tipicPop.setBackgroundDrawable(dw);
			tipicPop.setAnimationStyle(R.style.animationFade);
			tipicPop.update();
			// Related data is fetched only when the popup is first built; afterwards the lists
			// change only through addRelavance.
			loadActionOrVoteData();// 加载关联信息
		}
		tipicPop.showAtLocation(findDetails, Gravity.BOTTOM, 0, 0);

	}

	private void loadActionOrVoteData() {
		new MyAsyncTask<Void, Void, ActionOrVoteResponseVo>(FindDetailActivity.this) {
			@Override
			public ActionOrVoteResponseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getFindActionOrVote(findItemVo.getXingdong_id(),
						findItemVo.getToupiao_id());
			}

			@Override
			public void after(ActionOrVoteResponseVo result) {
				if (result == null) {
					return;
				}
				if (!"0".equals(result.getCode())) {
					showShortToastMessage(result.getMessage());					
				} else {
					// Each list is replaced only when the response contains it; a missing list
					// keeps its earlier rows.
					List<ActionOrVoteVo> tempListTouPiao = result.getToupiao();
					List<ActionOrVoteVo> tempListXingDong = result.getXingdong();
					if (tempListXingDong != null) {
						xingDongList.clear();
						xingDongList.addAll(tempListXingDong);
					}
					popAdapterBehavior.notifyDataSetChanged();
					if (tempListTouPiao != null) {
						touPiaoList.clear();
						touPiaoList.addAll(tempListTouPiao);
					}
					popAdapterVote.notifyDataSetChanged();
					// The popup is shown again once the data has arrived.
					tipicPop.showAtLocation(findDetails, Gravity.BOTTOM, 0, 0);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Action rows use list type 1 and vote rows list type 2; both adapters get the item title, the
	 * post id and the popup.
	 */
	private void initPop(View contentView) {
		lv_action = (ListView) contentView.findViewById(R.id.lv_action);
		xingDongList = new ArrayList<ActionOrVoteVo>();
		popAdapterBehavior = new ActionOrVoteAdapter(this, xingDongList, "1",
				findItemVo.getTitle(), null, findId, "0");
		popAdapterBehavior.setPop(tipicPop);
		lv_action.setAdapter(popAdapterBehavior);

		lv_vote = (ListView) contentView.findViewById(R.id.lv_vote);
		touPiaoList = new ArrayList<ActionOrVoteVo>();
		popAdapterVote = new ActionOrVoteAdapter(this, touPiaoList, "2", findItemVo.getTitle(),
				null, findId, "0");
		popAdapterVote.setPop(tipicPop);
		lv_vote.setAdapter(popAdapterVote);
	}

	private void loadParticipatorData(final int intType) {
		new MyAsyncTask<Void, Void, ParticipatorListVo>(this, false) {
			@Override
			public ParticipatorListVo before(Void... params) throws Exception {
				// Sends the tab type, which is the same code as intType, together with that tab's
				// current page number.
				switch (intType) {
				case 1:
					return RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, findId, "",
							pageNum1 + "");
				case 2:
					return RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, findId, "",
							pageNum2 + "");
				case 6:
					return RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, findId, "",
							pageNum6 + "");
				default:
					return RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, findId, "",
							pageNum1 + "");
				}

			}

			@Override
			public void after(ParticipatorListVo result) {
				// Both refresh indicators are closed whatever the outcome.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// On failure only the has-more flag is cleared; rows already loaded stay in place.
				if (result == null || !"0".equals(result.getCode())) {
					setLoadMore(intType, false);
					setPersonDescByOthers();
					return;
				}
				// The scroll offset is saved before the list grows and restored afterwards, so
				// appending a page does not make the view jump.
				int y = scrollview.getScrollY();
				switch (intType) {
				case 1:
					// Page one replaces the list; later pages append to it.
					if (pageNum1 == 1) {
						collectionList.clear();
						// Message 3 goes to the local handler, whose switch has no case for it, so
						// only its log line runs.
						handler.sendEmptyMessage(3);
					}
					collectionList.addAll(result.getRecord());
					// next_page 2 means there is no further page, so the footer is disabled. Any
					// other value enables the footer and advances the page; for example, after
					// page 1 the next footer pull requests page 2.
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
				participatorAdapter.notifyDataSetChanged();
				setPersonDescByOthers();
				scrollto(0, y);
			}

			// Picks the empty or non-empty wording for whichever participator tab is checked.
			private void setPersonDescByOthers() {
				if (rbCollect.isChecked()) {
					if (participatorAdapter.getCount() == 0) {
						tvPersonDesc.setText("还没有小伙伴收藏");
					} else {
						tvPersonDesc.setText("他们都收藏了这个发现");
					}
				}
				if (rbPraize.isChecked()) {
					if (participatorAdapter.getCount() == 0) {
						tvPersonDesc.setText("还没有小伙伴点赞");
					} else {
						tvPersonDesc.setText("他们都赞了这个发现");
					}
				}
				if (rbTransmit.isChecked()) {
					if (participatorAdapter.getCount() == 0) {
						tvPersonDesc.setText("还没有小伙伴转发");
					} else {
						tvPersonDesc.setText("他们都转发了这个发现");
					}
				}
			}
			@Override
			public void exception() {
			}

		}.execute();
	}

	/** 加载评论内容 */
	private void loadCommentData() {
		new MyAsyncTask<Void, Void, PingLunVo_List>(FindDetailActivity.this, false) {
			@Override
			public PingLunVo_List before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPingLunVo_List("1", findId, "", pageNum8 + "",
						"20");
			}

			@Override
			public void after(PingLunVo_List result) {
				// 加载完毕初始化数据
				findDetails.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (result != null && "0".equals(result.getCode())) {
					if (result.getPinglun() != null) {
						// For page one the view returns to the top; for later pages the current
						// offset is kept.
						int y = pageNum8 == 1 ? 0 : scrollview.getScrollY();
						if (pageNum8 == 1) {
							// Page one clears the old comments so a refresh does not duplicate
							// rows.
							pingLun_Adapter.clearData();
						}
						pingLun_Adapter.setPinglun(result.getPinglun());
						scrollto(0, y);
					}
					// 处理上拉刷新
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
				// Shows the no-comment text only when the comment tab is checked and has no rows.
				if (rbComment.isChecked() && pingLun_Adapter.getCount() == 0) {
					tvPersonDesc.setText("还没有小伙伴评论");
				} else {
					tvPersonDesc.setText("他们都评论了这个发现");
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	private void scrollto(final int x, final int y) {
		// Jumps to the point and then smooth-scrolls to it as well.
		scrollview.scrollTo(x, y);
		scrollview.smoothScrollTo(x, y);
	}

	/**
	 * Stores the flag for the given tab, and applies it to the footer only if that tab is the one
	 * shown. Example: a praise reload that finishes while comments are shown updates hasMore2 but
	 * leaves the footer alone.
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

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull loads the next page of the active tab only when more data is flagged;
		// otherwise the indicator is closed at once.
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

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull resets the active tab's page to 1 and reloads it, which clears the list
		// when the load completes.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs back(), which sets the result and finishes; the key event is still
		// passed on to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 跳转时传入的COMMENT值，未传入时为-1 */
	private int type = -1;

	/** 返回 */
	private void back() {
		// With a COMMENT extra, the caller hears about the item only when it is not collected:
		// result 0 with CHANG_EFINDITEMVO set to 1, plus the handler message.
		if (type != -1) {
			//如果未收藏
			if (!isCollected) {
				Intent intent = new Intent();
				intent.putExtra("CHANG_EFINDITEMVO", 1);
				setResult(0, intent);
				sendMessageofChange();
			}
		} else {
			// Without the extra, a full item goes back as result 1 holding the updated object,
			// while an id-only item is reported through the application handler.
			if (!change) {
				Intent intent = new Intent();
				intent.putExtra("CHANG_EFINDITEMVO", findItemVo);
				setResult(1, intent);
			} else {
				sendMessageofChange();
			}
		}
		finish();
	}

	private void sendMessageofChange() {
		// Obtained from mHandler itself so that the message targets the application handler.
		Message msg = mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putSerializable("CHANG_EFINDITEMVO", findItemVo);
		msg.setData(bundle);
		msg.what = CHANGED;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// Dismisses the popup if it was built; before the first build tipicPop is null, and the
		// resulting exception is caught.
		try {
			tipicPop.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reloads everything on return, so counts and comments reflect changes made in other
		// screens.
		loadData();
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3:
			switch (resultCode) {
			case 1:// 行动
				if (data != null) {
					// Results 1 and 2 link the returned action or vote to this post; the other id
					// is sent empty.
					actionOrVoteVo = (ActionOrVoteVo) data.getSerializableExtra(FlyApplication.FROM_ONE);
					addRelavance(actionOrVoteVo.getId(), "");
				}
				break;
			case 2:// 投票
				if (data != null) {
					actionOrVoteVo = (ActionOrVoteVo) data.getSerializableExtra(FlyApplication.FROM_ONE);
					addRelavance("", actionOrVoteVo.getId());
				}
				break;
			case 3:
				// Result 3 restarts the comment list from page one.
				pageNum8 = 1;
				loadCommentData();
				break;
			}
			break;

		default:
			break;
		}
	}

	private void addRelavance(final String behaviorId, final String voteId) {
		new MyAsyncTask<Void, Void, BaseVo>(this, false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().addRelevance(findId, behaviorId, voteId);
			}

			@Override
			public void after(BaseVo result) {
				// On success the item is added to the popup list that matches its type, with type
				// 1 going to the action list.
				if (isSingleLogin(result)) {
					if ("1".equals(actionOrVoteVo.getType())) {
						popAdapterBehavior.addItem(actionOrVoteVo);
					} else {
						popAdapterVote.addItem(actionOrVoteVo);
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	private Message msg;
	/**
	 * Runs on the main thread that created it. SHARE_SUCCESS reports the forward to the server and
	 * refreshes the forward tab.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.i("handler 收到消息");
			switch (msg.what) {
			case SHARE_SUCCESS:
				// 客户端向服务器端发送分享成功次数
				final String id = msg.getData().getString("id");
				new ItktAsyncTask<Void, Void, BaseVo>() {

					@Override
					public BaseVo before(Void... params) throws Exception {
						// Uses the post id carried in the message's bundle.
						return RemoteImpl.getInstance().publicOperation("6", "1", id, "");
					}

					@Override
					public void after(BaseVo result) {
						// On code 0 the forward list restarts at page one and the counter text is
						// bumped, for example from 3 to 4.
						if ("0".equals(result.getCode())) {
							showShortToastMessage("转发成功");
							pageNum6 = 1;
							loadParticipatorData(6);
							try {
								tvTransmit.setText((Integer.parseInt(tvTransmit.getText().toString()) + 1) + "");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							showShortToastMessage(result.getMessage());
						}
					}

					@Override
					public void exception() {
					}

				}.execute();
				break;
			case SHARE_FAILURE:
				Toast.makeText(FindDetailActivity.this, "分享失败:网络不佳或短时间内不能分享相同内容。", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onShareSuccess() {
		// Relies on the message prepared by the forward click; it sets the what value and hands
		// the message to the local handler.
		this.msg.what = SHARE_SUCCESS;
		this.handler.sendMessage(this.msg);
	}
}
