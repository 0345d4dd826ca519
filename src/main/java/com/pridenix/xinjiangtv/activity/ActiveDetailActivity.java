/*
 * Shows one activity's detail screen: its header, image, counts, related items, vote list, and
 * five tabs listing who joined, collected, praised or forwarded it, plus its comments. loadData
 * fetches the detail through RemoteImpl and fills the views. On the first load it also creates the
 * comment adapter, wires the tab listeners and picks the starting tab from the result's type, so
 * addCheckedListner must never run before that point. Each tab keeps its own page counter and
 * more-pages flag, and intType names the visible tab so pull-to-refresh and setLoadMore act on it.
 * Clicks send collect, praise, join and share operations, update the counts on screen, then reload
 * the affected list from page one.
 */
package com.pridenix.xinjiangtv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.person.Person_SeeOther_Activity;
import com.pridenix.xinjiangtv.adapter.ActiveGridviewAdapter;
import com.pridenix.xinjiangtv.adapter.ParticipatorAdapter;
import com.pridenix.xinjiangtv.adapter.Video_PingLun_Adapter;
import com.pridenix.xinjiangtv.adapter.VoteAdapter;
import com.pridenix.xinjiangtv.beans.ActiveDetailVo;
import com.pridenix.xinjiangtv.beans.ActiveVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.beans.OperationVo;
import com.pridenix.xinjiangtv.beans.ParticipatorListVo;
import com.pridenix.xinjiangtv.beans.ParticipatorVo;
import com.pridenix.xinjiangtv.beans.PingLunVo_List;
import com.pridenix.xinjiangtv.beans.PublicCommentVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.TextUtil;
import com.pridenix.xinjiangtv.util.TimeUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.myViews.MyGridView;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 活动详情
 *
 */
public class ActiveDetailActivity extends AbstractActivity  implements AbstractActivity.OnShareSuccessListener,View.OnClickListener,
						PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	/**
	 * Wraps the scroll view. A header pull reloads page one of the visible tab; a footer pull
	 * loads the next page, but only while loading more is enabled for that tab.
	 */
	PullToRefreshView mPullToRefreshView;
	ScrollView sv;
	View mainView;
	/**
	 * These TextViews act as toggles. Their state lives in isCollected and isPraized, not in the
	 * views themselves.
	 */
	TextView cbCollect,cbPraize;
	LinearLayout llCollect,llPraize,llFindCorelation,llTopicCorelation;
	/**
	 * Comes from the launching intent and must not be null. Its id keys every remote call, and
	 * loadData copies type, shenhe_id and author_id into it from the detail result.
	 */
	ActiveVo activeVo;
	MyGridView gridView;
	ActiveGridviewAdapter activeGridviewAdapter;
	Video_PingLun_Adapter pingLun_Adapter;
	/**
	 * lvShow is shared by the collect, praise and forward tabs, which use participatorAdapter, and
	 * by the comment tab, which uses pingLun_Adapter. The adapter is swapped in each time the tab
	 * changes.
	 */
	ListView lvShow, lvVote;
	ParticipatorAdapter participatorAdapter;
	VoteAdapter voteAdapter;
	/**
	 * Both are filled from the detail result. Tapping the related find or topic title opens its
	 * screen only when the matching id is non-empty.
	 */
	String findId,topicId;
	TextView tvPersonDesc;
	TextView tvPerson, tvCollect, tvTransmit, tvPraize, tvComment;//滚动按钮
	RadioButton rbPerson, rbCollect, rbTransmit, rbPraize, rbComment;//滚动按钮
	/**
	 * The static row shows the same counts as the scrolling row. The collect and praise handlers
	 * write the new count into both rows.
	 */
	RadioButton rbPerson2, rbCollect2, rbTransmit2, rbPraize2, rbComment2;//静止按钮
	RadioGroup rgScroll;
	TextView tvActiveName, tvActiveContent, tvPersonNum, tvCreateTime, tvFindTitle, tvFindContent, tvTopicTitle, tvTopicContent;
    RelativeLayout rlPerson;
	LinearLayout btnComment, btnTransmit;
	Button btnJoin;
	ImageView ivPicture;
	/**
	 * Both flags start false. Server flags in loadData set them, and successful operations toggle
	 * them. They decide whether a tap sends an add request or a cancel request.
	 */
	boolean isPraized,isCollected = false;
	/**
	 * Sent as the content type in every remote call. It stays "3" unless the detail type is "1",
	 * in which case it becomes "4".
	 */
	String content_type = "3";
	/**
	 * Parsed from getCanyu_nums and incremented by resetParticipatorNum. If parsing fails, it
	 * keeps its previous value, which is 0 on the first load.
	 */
	int personNum;
	int intType = 7;//2赞;8评论;6转发;1收藏;7参与;
	
	/**
	 * pageNumN is the next page to request for tab N. It starts at 1, is reset to 1 to reload, and
	 * grows by one after each page the server says is followed by more. For example, after page 1
	 * of praises arrives with more pages left, pageNum2 becomes 2 and the next footer pull
	 * requests "2".
	 */
	int pageNum1 = 1, pages1 = 1, pageNum2 = 1, pages2 = 1; 
	int pageNum7 = 1, pages7 = 1, pageNum6 = 1, pages6 = 1;
	int pageNum8 = 1, pages8 = 1;
	/**
	 * Remembers per tab whether more pages exist, so switching tabs restores the right footer
	 * state.
	 */
	boolean hasMore1 = false, hasMore2 = false, hasMore6 = false, hasMore7 = false, hasMore8 = false;

	/**
	 * These lists grow page by page, and participatorAdapter.setData points the adapter at one of
	 * them. Join data is held inside activeGridviewAdapter and comments inside pingLun_Adapter.
	 */
	ArrayList<ParticipatorVo> collectionList = new ArrayList<ParticipatorVo>();
	ArrayList<ParticipatorVo> praizeList = new ArrayList<ParticipatorVo>();
	ArrayList<ParticipatorVo> transmitList = new ArrayList<ParticipatorVo>();

	/**
	 * Message codes handled by handler: success reports the forward to the server, failure shows a
	 * toast.
	 */
	private static final int SHARE_SUCCESS = 0x111;
	private static final int SHARE_FAILURE = 0x222;
	int[] location = new int[2];
	int[] location2 = new int[2];
	Bitmap defaultPic;
	boolean isTopPressed;

	/**
	 * Hold the detail result's getMingcheng, getContent and getImg values. They are reused as the
	 * text and image for sharing.
	 */
	private String topicContent;
	private String topicTitle;

	private String imgUrl;

	/**
	 * Built when the share button is tapped and carries the activity id. onShareSuccess later sets
	 * its what code and sends it to handler, so a share must start from that button before the
	 * callback can fire.
	 */
	private Message msg;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field so loadData can hide the whole content until the detail arrives.
		mainView = LayoutInflater.from(this).inflate(R.layout.active_detail, null);
		setContentView(mainView);
		titleView.setText("活动详情");
		// Must be read before initView, because initView passes activeVo.getId() to VoteAdapter.
		activeVo = (ActiveVo) getIntent().getSerializableExtra(FlyApplication.FROM_ONE);
		initView();
		// true shows the loading dialog and runs the first-time setup; onRestart calls it with
		// false to refresh only the data.
		loadData(true);
		setOnShareSuccessListener(this);//分享监听
	}

	private void initView() {
		sv = (ScrollView) findViewById(R.id.svActive);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.activedetail_pull_to_refreshView);
		
		cbCollect = (TextView) findViewById(R.id.cb_collect);
		llCollect = (LinearLayout)findViewById(R.id.llCollect);
		cbPraize = (TextView) findViewById(R.id.cb_praise);
		llPraize = (LinearLayout)findViewById(R.id.llPraize);
		btnComment = (LinearLayout) findViewById(R.id.btn_comment);
		btnTransmit = (LinearLayout) findViewById(R.id.btn_transmit);
		
		gridView = (MyGridView) findViewById(R.id.gv_person_pic);
		activeGridviewAdapter = new ActiveGridviewAdapter(this);
		gridView.setAdapter(activeGridviewAdapter);
		lvShow = (ListView) findViewById(R.id.lv_comment);
		participatorAdapter = new ParticipatorAdapter(this);
		voteAdapter = new VoteAdapter(this, activeVo.getId());
		lvVote = (ListView) findViewById(R.id.rgVote);
		lvVote.setDivider(null);
		lvVote.setAdapter(voteAdapter);
		
		//滚动按钮
		rbPerson = (RadioButton) findViewById(R.id.rgScroll).findViewById(R.id.rb_person);
		rbCollect = (RadioButton) findViewById(R.id.rgScroll).findViewById(R.id.rb_collect);
		rbTransmit = (RadioButton) findViewById(R.id.rgScroll).findViewById(R.id.rb_transmit);
		rbPraize = (RadioButton) findViewById(R.id.rgScroll).findViewById(R.id.rb_praise);
		rbComment = (RadioButton) findViewById(R.id.rgScroll).findViewById(R.id.rb_comment);
		tvPerson = (TextView) findViewById(R.id.rgScroll).findViewById(R.id.tvPerson);
		tvCollect = (TextView) findViewById(R.id.rgScroll).findViewById(R.id.tvCollect);
		tvTransmit = (TextView) findViewById(R.id.rgScroll).findViewById(R.id.tvTransmit);
		tvPraize = (TextView) findViewById(R.id.rgScroll).findViewById(R.id.tvPraize);
		tvComment = (TextView) findViewById(R.id.rgScroll).findViewById(R.id.tvComment);
        rlPerson = (RelativeLayout) findViewById(R.id.rgScroll).findViewById(R.id.rl_person);
		//静止按钮
		rbPerson2 = (RadioButton) findViewById(R.id.rgStatic).findViewById(R.id.rb_person);
		// The static row reuses the same child ids as the scrolling row, so each lookup is scoped
		// to its own container to keep the two rows apart. Only count text is ever set on these
		// buttons.
		rbCollect2 = (RadioButton) findViewById(R.id.rgStatic).findViewById(R.id.rb_collect);
		rbTransmit2 = (RadioButton) findViewById(R.id.rgStatic).findViewById(R.id.rb_transmit);
		rbPraize2 = (RadioButton) findViewById(R.id.rgStatic).findViewById(R.id.rb_praise);
		rbComment2 = (RadioButton) findViewById(R.id.rgStatic).findViewById(R.id.rb_comment);
		
		tvPersonDesc = (TextView) findViewById(R.id.tvPersonDesc);
		tvActiveName = (TextView) findViewById(R.id.tv1);
		tvPersonNum = (TextView) findViewById(R.id.tv2);
		tvCreateTime = (TextView) findViewById(R.id.tv3);
		llFindCorelation = (LinearLayout) findViewById(R.id.llFindCorrelation);
		tvFindTitle = (TextView) findViewById(R.id.tv4);
		tvFindContent = (TextView) findViewById(R.id.tv5);
		tvFindContent.setVisibility(View.GONE);//正文先不显示
		llTopicCorelation = (LinearLayout) findViewById(R.id.llTopicCorrelation);
		tvTopicTitle = (TextView) findViewById(R.id.tv6);
		tvTopicContent = (TextView) findViewById(R.id.tv7);
		tvTopicContent.setVisibility(View.GONE);//正文先不显示
		ivPicture = (ImageView) findViewById(R.id.image);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The image height is half the screen width. For example, a 1080-pixel-wide screen gives a
		// 540-pixel-tall image at full width.
		ivPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 2));
		btnJoin = (Button) findViewById(R.id.btnJoin);
		tvPersonDesc.setVisibility(View.VISIBLE);
		rgScroll = (RadioGroup) findViewById(R.id.rgScroll).findViewById(R.id.rgShow);
		tvActiveContent = (TextView) findViewById(R.id.tvActiveContent);
	}

	/**
	 * 滚动按钮切换时，取消其他按钮选中并显示对应列表
	 */
	private void addCheckedListner() {
		// Each listener handles checking and unchecking itself. On check it unchecks the other
		// four buttons, sets intType, restores that tab's footer state and shows either the grid
		// or the list. It fetches page one only when that tab is still empty, then highlights its
		// icon. On uncheck it only grays the icon and text. The comment listener uses
		// pingLun_Adapter, so this must run after that adapter exists.
		rbPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbTransmit.setChecked(false);
					rbPraize.setChecked(false);
					rbComment.setChecked(false);
					// intType must be set before loading, because setLoadMore only touches the
					// pull view when the loaded type equals intType.
					intType = 7;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore7);
					gridView.setVisibility(View.VISIBLE);
					lvShow.setVisibility(View.GONE);
					// Loading only when empty lets returning to a tab reuse the pages already
					// fetched instead of requesting them again.
					if (activeGridviewAdapter.getCount() == 0) {
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					} else {
						tvPersonDesc.setText("很多小伙伴已经加入了");
					}
					tvPerson.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_icon_white, 0, 0, 0);
					tvPerson.setTextColor(Color.WHITE);
				} else {
					tvPerson.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_icon, 0, 0, 0);
					tvPerson.setTextColor(Color.GRAY);
				}
			}
		});
		rbCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbPerson.setChecked(false);
					rbTransmit.setChecked(false);
					rbPraize.setChecked(false);
					rbComment.setChecked(false);
					intType = 1;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore1);
					// The adapter is pointed at collectionList before being attached, so the list
					// shows collections rather than whatever the previous tab left in the adapter.
					participatorAdapter.setData(collectionList);
					gridView.setVisibility(View.GONE);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					if (collectionList.size() == 0) {
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					} else {
						tvPersonDesc.setText("他们都收藏了这个活动");
					}
					tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_collect_icon_white, 0, 0, 0);
					tvCollect.setTextColor(Color.WHITE);
				} else {
					tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_collect_icon, 0, 0, 0);
					tvCollect.setTextColor(Color.GRAY);
				}
			}
		});
		rbPraize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbTransmit.setChecked(false);
					rbPerson.setChecked(false);
					rbComment.setChecked(false);
					intType = 2;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore2);
					participatorAdapter.setData(praizeList);
					gridView.setVisibility(View.GONE);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					if (praizeList.size() == 0) {
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					} else {
						tvPersonDesc.setText("他们都赞了这个活动");
					}
					tvPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_praise_icon_white, 0, 0, 0);
					tvPraize.setTextColor(Color.WHITE);
				} else {
					tvPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_praise_icon, 0, 0, 0);
					tvPraize.setTextColor(Color.GRAY);
				}
			}
		});
		rbTransmit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbPerson.setChecked(false);
					rbPraize.setChecked(false);
					rbComment.setChecked(false);
					intType = 6;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore6);
					participatorAdapter.setData(transmitList);
					gridView.setVisibility(View.GONE);
					lvShow.setVisibility(View.VISIBLE);
					lvShow.setAdapter(participatorAdapter);
					if (transmitList.size() == 0) {
						tvPersonDesc.setText("");
						loadParticipatorData(intType);
					} else {
						tvPersonDesc.setText("他们都转发了这个活动");
					}
					tvTransmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_share_icon_white, 0, 0, 0);
					tvTransmit.setTextColor(Color.WHITE);
				} else {
					tvTransmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_share_icon, 0, 0, 0);
					tvTransmit.setTextColor(Color.GRAY);
				}
			}
		});
		rbComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rbCollect.setChecked(false);
					rbTransmit.setChecked(false);
					rbPraize.setChecked(false);
					rbPerson.setChecked(false);
					intType = 8;
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(hasMore8);
					gridView.setVisibility(View.GONE);
					lvShow.setVisibility(View.VISIBLE);
					// The comment tab puts its own adapter into the shared list view in place of
					// participatorAdapter.
					lvShow.setAdapter(pingLun_Adapter);
					if (pingLun_Adapter.getCount() == 0) {
						tvPersonDesc.setText("");
						loadCommentData();
					} else {
						tvPersonDesc.setText("他们都评论了这个活动");
					}
					tvComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_white, 0, 0, 0);
					tvComment.setTextColor(Color.WHITE);
				} else {
					tvComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.find_comment_icon, 0, 0, 0);
					tvComment.setTextColor(Color.GRAY);
				}
			}
		});
	}
	
	/**
	 * scrollview滚动到某个位置
	 * @param x
	 * @param y
	 */
	private void scrollto(final int x, final int y) {
		// The first call jumps straight to the point and the second asks for a smooth scroll to
		// the same point. Callers pass the scrollY they saved before the list content changed.
		sv.scrollTo(x, y);
		sv.smoothScrollTo(x, y);
	}

	/**
	 * Stores the flag for the given tab, but applies it to the pull view only when that tab is the
	 * visible one. For example, with intType 7, setLoadMore(1, false) changes only hasMore1 and
	 * leaves the join tab's footer alone.
	 */
	private void setLoadMore(int type, boolean more) {
		switch (type) {
		case 1: hasMore1 = more; break;
		case 2: hasMore2 = more; break;
		case 6: hasMore6 = more; break;
		case 7: hasMore7 = more; break;
		case 8: hasMore8 = more; break;
		default: break;
		}
		if (type == intType) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(more);
		}
	}
	
	/**
	 * Called from loadData's success path, so it runs again on every successful reload.
	 */
	private void addListener() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		templateButtonRight.setOnClickListener(this);
		btnComment.setOnClickListener(this);
		btnTransmit.setOnClickListener(this);
		btnJoin.setOnClickListener(this);
		cbCollect.setOnClickListener(this);
		cbPraize.setOnClickListener(this);
		llPraize.setOnClickListener(this);
		llCollect.setOnClickListener(this);
		// When the activity is not collected, it sets result code 0 with CHANG_EFINDITEMVO = 3
		// before finishing, which matches onKeyDown's back-key path.
		templateButtonLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(!isCollected){
					Intent intent = new Intent();
					intent.putExtra("CHANG_EFINDITEMVO", 3);
					setResult(0,intent);
				}
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = personNum + "";
				finish();
			}});
		tvTopicTitle.setOnClickListener(this);
		tvFindTitle.setOnClickListener(this);
	}


	/**
	 * before runs the remote fetch off the UI thread; after fills the views. When isShowDialog is
	 * true the content is hidden until the data arrives.
	 */
	private void loadData(final boolean isShowDialog) {
		if (isShowDialog) {
			mainView.setVisibility(View.INVISIBLE);
		}
		new ItktAsyncTask<Void, Void, ActiveDetailVo>(isShowDialog) {

			@Override
			public ActiveDetailVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getActiveDetailVo(activeVo.getId());
			}

			@Override
			public void after(final ActiveDetailVo result) {
				// A null result only shows the error text. Otherwise the views are filled only
				// when isSingleLogin accepts the result.
				if (result == null) {
					showBodyInfo("数据加载失败");
				} else if (isSingleLogin(result)) {
					topicTitle = result.getMingcheng();
					topicContent = result.getContent();
					imgUrl = result.getImg();
                    mainView.setVisibility(View.VISIBLE);
					// The same bitmap serves as both the loading image and the failure image for
					// the remote picture.
					defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.image_moren_small);
					synchronized (result) {
						FinalBitmap fb = FinalBitmap
								.create(ActiveDetailActivity.this);
						fb.display(ivPicture, ConnectionUtil.IMG_URL
								+ result.getImg(), defaultPic, defaultPic);

					}
					// First-time setup runs only on the dialog load. onRestart reloads therefore
					// keep the current tab and adapters.
					if(isShowDialog){
						activeVo.setType(result.getType());
						pingLun_Adapter = new Video_PingLun_Adapter(
								ActiveDetailActivity.this, "3",
								activeVo.getId());
						addCheckedListner();
						// Type "1" hides the join button, switches content_type to "4" and opens
						// on the comment tab. Any other type hides the vote list, shows the join
						// tab and opens on it.
						if("1".equals(result.getType())){
							pingLun_Adapter.setType("4");//投票是4
							btnJoin.setVisibility(View.GONE);
							content_type = "4";
							tvPersonDesc.setText("他们都评论了这个活动");
							intType = 8;
							// Checking the button fires the listener registered just above, which
							// loads the first page of comments.
							rbComment.setChecked(true);
						} else {
                            content_type = "3";
                            tvPersonDesc.setText("很多小伙伴已经加入了");
                            lvVote.setVisibility(View.GONE);
                            rlPerson.setVisibility(View.VISIBLE);
                            rbPerson.setChecked(true);
                        }
					}					
					// When getShifou is "1", the join button shows as already joined and is
					// disabled. Otherwise its state is left as it was.
					if ("1".equals(result.getShifou())) {
						btnJoin.setText("已加入");
						btnJoin.setEnabled(false);
					}
					findId = result.getFaxian_id();
					topicId = result.getHuati_id();
					activeVo.setShenhe_id(result.getShenhe_id());
					activeVo.setAuthor_id(result.getAuthor_id());
					addListener();
					tvActiveName.setText(result.getMingcheng());
					tvActiveContent.setText(result.getContent());
					tvCreateTime.setText(TimeUtil.parseTimeStampToDate(result.getCreate_time()));
					// On bad input, personNum keeps its earlier value, so the label still shows a
					// number.
					try {
						personNum = Integer.parseInt(result.getCanyu_nums());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					tvPersonNum.setText("参与人数" + personNum);
					// The scrolling join tab shows getJiaru_nums, while the static row shows
					// getCanyu_nums.
					tvPerson.setText(result.getJiaru_nums());
					rbPerson2.setText(result.getCanyu_nums());
					tvCollect.setText(result.getShoucang_nums());
					rbCollect2.setText(result.getShoucang_nums());
					tvPraize.setText(result.getZan_nums());
					rbPraize2.setText(result.getZan_nums());
					tvTransmit.setText(result.getZhuanfa_nums());
					rbTransmit2.setText(result.getZhuanfa_nums());
					tvComment.setText(result.getPinglun_nums());
					rbComment2.setText(result.getPinglun_nums());
					
					if ("1".equals(result.getIscollected())) {
						setCollected();
					}
					if ("1".equals(result.getIspraized())) {
						setPraised();
					}
					// The related-find block is hidden only when both its title and content are
					// empty by TextUtil's test. If either has text, the block is shown.
					if(TextUtil.stringIsNull(result.getFindtitle()) && TextUtil.stringIsNull(result.getFindcontent())){
						llFindCorelation.setVisibility(View.GONE);
						LogUtil.i(" 没有关联发现");
					} else {
						llFindCorelation.setVisibility(View.VISIBLE);
						tvFindTitle.setText(result.getFindtitle());
						tvFindContent.setText(result.getFindcontent());
					}
					if(TextUtil.stringIsNull(result.getTopictitle()) && TextUtil.stringIsNull(result.getTopiccontent())){
						llTopicCorelation.setVisibility(View.GONE);
						LogUtil.i(" 没有关联话题");
					} else {
						llTopicCorelation.setVisibility(View.VISIBLE);
						tvTopicTitle.setText(result.getTopictitle());
						tvTopicContent.setText(result.getTopiccontent());
					}
					// A missing or empty vote list hides the list view. Otherwise the adapter's
					// items are replaced with the new ones.
					if(result.getToupiao() == null || result.getToupiao().size() == 0){
					    lvVote.setVisibility(View.GONE);
                    } else {
						voteAdapter.clearData();
						voteAdapter.addData(result.getToupiao());				
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * Only sets the flag and the highlighted look. Counts are adjusted by the callers.
	 */
	private void setPraised() {
		isPraized = true;
		cbPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_love_colored_big, 0,0,0);
		cbPraize.setText("已赞");
		cbPraize.setTextColor(getResources().getColor(R.color.text_orange));
	}

	private void setCollected() {
		isCollected = true;
		cbCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_colored_big, 0,0,0);
		cbCollect.setText("已收藏");
		cbCollect.setTextColor(getResources().getColor(R.color.text_orange));
	}

	/**
	 * 按不同状态获取 收藏，赞等数据
	 * @param intType
	 */
	private void loadParticipatorData(final int intType) {
		// The parameter intType hides the field of the same name, so inside this task it is the
		// requested type, not the visible tab. before picks that type's page counter; any type
		// other than 1, 2, 6 or 7 uses pageNum1.
		new MyAsyncTask<Void, Void, ParticipatorListVo>(this,false) {

			@Override
			public ParticipatorListVo before(Void... params) throws Exception {
				ParticipatorListVo participatorListVo = null;
				switch (intType) {
					case 1: participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, activeVo.getId(), "", pageNum1 + "");
						break;
					case 2: participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, activeVo.getId(), "", pageNum2 + "");
						break;
					case 7: participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, activeVo.getId(), "", pageNum7 + "");
						break;
					case 6: participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, activeVo.getId(), "", pageNum6 + "");
						break;
					default: participatorListVo = RemoteImpl.getInstance().getParticipatorListVo(intType + "", content_type, activeVo.getId(), "", pageNum1 +"");
				}
				return participatorListVo;
			}
			@Override
			public void after(ParticipatorListVo result) {
			    mainView.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				// 记录当前滚动条所在的位置
				int y = sv.getScrollY();
				// Both header and footer are marked complete, because the same load serves either
				// kind of pull.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
				// Only a result with code "0" and a non-null record counts as success. Anything
				// else disables loading more for that type.
				if (result != null && "0".equals(result.getCode()) && result.getRecord() != null) {
					switch (intType) {
					// Page one clears the old data before adding, so a refresh replaces the list;
					// later pages append to it.
					case 1: if(pageNum1 == 1){
								collectionList.clear();
								handler.sendEmptyMessage(3);
							}
							collectionList.addAll(result.getRecord());
							// A next_page of "2" means no more pages, so loading more is turned
							// off. Otherwise it is turned on and the counter advances, for example
							// from 1 to 2.
							if ("2".equals(result.getNext_page())) {
								LogUtil.i("赞收藏等不能再下拉加载了");
								setLoadMore(1, false);
							} else {
								setLoadMore(1, true);
								pageNum1++;
							}
						break;
					case 2: if(pageNum2 == 1){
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
					case 6: if(pageNum6 == 1){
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
					case 7: if(pageNum7 == 1){
								activeGridviewAdapter.clearData();
								handler.sendEmptyMessage(3);
							}
							activeGridviewAdapter.addData(result.getRecord());	
							if ("2".equals(result.getNext_page())) {
								LogUtil.i("赞收藏等不能再下拉加载了");
								setLoadMore(7, false);
							} else {
								setLoadMore(7, true);
								pageNum7++;
							}
						break;
					default: break;	
					}
					// Notifies participatorAdapter for every type. The join grid refreshes through
					// its own addData.
					participatorAdapter.notifyDataSetChanged();
					setPersonDescByOthers();
					// 防止滚动条自动滚动
					scrollto(0, y);
				} else {
					setLoadMore(intType, false);
					setPersonDescByOthers();
				}
			}

			// Sets the tab description from whichever participant tab is checked, with an
			// empty-state text when its adapter has no rows. The comment tab is handled in
			// loadCommentData.
			private void setPersonDescByOthers() {
				if(rbPerson.isChecked()){
					if(activeGridviewAdapter.getCount() == 0) tvPersonDesc.setText("还没有小伙伴加入");
					else tvPersonDesc.setText("他们都加入了这个活动");
				} 
				if(rbCollect.isChecked()){
					if(participatorAdapter.getCount() == 0) tvPersonDesc.setText("还没有小伙伴收藏");
					else tvPersonDesc.setText("他们都收藏了这个活动");
				}
				if(rbPraize.isChecked()){
					if(participatorAdapter.getCount() == 0) tvPersonDesc.setText("还没有小伙伴点赞");
					else tvPersonDesc.setText("他们都赞了这个活动");
				}
				if(rbTransmit.isChecked()){
					if(participatorAdapter.getCount() == 0) tvPersonDesc.setText("还没有小伙伴转发");
					else tvPersonDesc.setText("他们都转发了这个活动");
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}
	
	private void loadCommentData(){
		// Requests comments in pages of "10" using pageNum8, and follows the same
		// clear-on-page-one and next_page rules as the participant loader.
		new MyAsyncTask<Void, Void, PingLunVo_List>(this,false) {
			@Override
			public PingLunVo_List before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPingLunVo_List(content_type, activeVo.getId(), "", pageNum8 +"", "10");
			}
			@Override
			public void after(PingLunVo_List result) {
			    mainView.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				int y = sv.getScrollY();
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (result != null && "0".equals(result.getCode()) ) {
					if (pageNum8 == 1) {
						pingLun_Adapter.clearData();
						handler.sendEmptyMessage(3);
					}
					// Hands the fetched page to the adapter, which was cleared first when this was
					// page one.
					pingLun_Adapter.setPinglun(result.getPinglun());
					if ("2".equals(result.getNext_page())) {
						LogUtil.i("赞收藏等不能再下拉加载了");
						setLoadMore(8, false);
					} else {
						setLoadMore(8, true);
						pageNum8++;
					}
					setPersonDescByComment();
					scrollto(0, y);// 防止滚动条自动滚动
				} else {
					setLoadMore(8, false);
					setPersonDescByComment();
				}
			}
			private void setPersonDescByComment() {
				if(rbComment.isChecked()){
					if(pingLun_Adapter.getCount() == 0) tvPersonDesc.setText("还没有小伙伴评论");
					else tvPersonDesc.setText("他们都评论了这个活动");
				}
			}
			@Override
			public void exception() {

			}
		}.execute();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_but_right && isLogin() && TextUtil.stringIsNotNull(activeVo.getAuthor_id())) {
			Intent intent = new Intent(this,Person_SeeOther_Activity.class);
			intent.putExtra("nike_id", activeVo.getAuthor_id());
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (id == R.id.tv6 && TextUtil.stringIsNotNull(topicId)) {
			Intent intent = new Intent(this,TopicDetailsActivity.class);
			intent.putExtra("topicId", topicId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		} else if (id == R.id.tv4 && TextUtil.stringIsNotNull(findId)) {
			Intent intent = new Intent(this,FindDetailActivity.class);
			FindItemVo findItemVo = new FindItemVo();
			findItemVo.setFx_id(findId);
			intent.putExtra("DETAIL", findItemVo);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		} else if (id == R.id.btnJoin && isLogin()) {// 加入
			new ItktOtherAsyncTask<Void, Void, OperationVo>() {
				@Override
				public OperationVo before(Void... params) throws Exception {
					OperationVo operationVo = null;
					LogUtil.i("原来未加入");
					operationVo = RemoteImpl.getInstance().publicOperation("7", content_type, activeVo.getId(), "");
					return operationVo;
				}
				@Override
				public void after(OperationVo result) {
					if (result != null && isSingleLogin(result)) {
						if("2".equals(result.getCanyu_nums())) resetParticipatorNum();
						btnJoin.setText("已加入");
						btnJoin.setEnabled(false);
						try {
							tvPerson.setText((Integer.parseInt(tvPerson.getText().toString())+1)+"");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						pageNum7 = 1;
						loadParticipatorData(7);
					}
				}
				@Override
				public void exception() {

				}
			}.execute();
		} else if(R.id.btn_transmit == id && isLogin()){// 分享
			//content,title,img,url(下载位置)
			if(TextUtils.isEmpty(imgUrl)){
				setShare(topicContent, topicTitle, null, "http://app.example/index.php/download", R.drawable.ic_launcher,"");
			} else {
				setShare(topicContent, topicTitle, null, "http://app.example/index.php/download", 0,ConnectionUtil.IMG_URL + imgUrl);
			}
			// Prepared after setShare so that onShareSuccess can send it later with the activity
			// id.
			msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("id", activeVo.getId());
			msg.setData(bundle);
			msg.obj = tvTransmit;
		} else if (R.id.btn_comment == id && isLogin()) {// 评论
			// Request code 3 pairs with onActivityResult, which reloads comments from page one
			// when the result code is also 3.
			Intent intent = new Intent(this, SendCommentActivity.class);
			PublicCommentVo commentVo = new PublicCommentVo(content_type, activeVo.getId(), "");
			intent.putExtra("PUBLICCOMMENTVO", commentVo);
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if(R.id.llCollect == id){
			// Tapping the surrounding layout runs the same branch as tapping cbCollect.
			onClick(cbCollect);
		} else if (R.id.cb_collect == id) {// 收藏
			if(isLogin()){
				// Disabled so a second tap cannot start another request while one is in flight;
				// after re-enables it whatever the outcome.
				cbCollect.setEnabled(false);
				new ItktOtherAsyncTask<Void, Void, OperationVo>() {
					@Override
					public OperationVo before(Void... params) throws Exception {
						OperationVo operationVo = null;
						// isCollected still holds the old state here and decides between operation
						// "1" and its cancel request.
						if (!isCollected) {
							LogUtil.i("原来未收藏");
							operationVo = RemoteImpl.getInstance().publicOperation("1", content_type,activeVo.getId(), "");
						} else {
							LogUtil.i("原来已收藏");
							operationVo = RemoteImpl.getInstance().publicOperationOfCancle("1", content_type,activeVo.getId());
						}
						return operationVo;
					}
					@Override
					public void after(OperationVo result) {
						cbCollect.setEnabled(true);
						if (result != null && isSingleLogin(result)) {
							if("2".equals(result.getCanyu_nums())) resetParticipatorNum();
							pageNum1 = 1;
							loadParticipatorData(1);
							// isCollected has not changed yet, so this branch flips it and moves
							// the count the same way. For example, "12" becomes "13" on collect
							// and "11" on uncollect.
							if (!isCollected) {
								LogUtil.i("原来未收藏");
								setCollected();
								try {
									int collectNum = Integer.parseInt(tvCollect.getText().toString()) + 1;
									tvCollect.setText(collectNum +"");
									rbCollect2.setText(collectNum + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else {
								LogUtil.i("原来已收藏");
								setUnCollected();
								try {
									int collectNum = Integer.parseInt(tvCollect.getText().toString()) - 1;
									tvCollect.setText(collectNum +"");
									rbCollect2.setText(collectNum + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}

					// Restores the uncollected look and clears the flag, mirroring setCollected.
					private void setUnCollected() {
						cbCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_gray_big, 0,0,0);
						isCollected = false;
						cbCollect.setText("收藏");
						cbCollect.setTextColor(getResources().getColor(R.color.text_white));
					}
					@Override
					public void exception() {
	
					}
				}.execute();
			}
		} else if(R.id.llPraize == id){
			onClick(cbPraize);
		} else if (R.id.cb_praise == id) {// 赞
			LogUtil.i("isPraized==" + isPraized);
			if(isLogin()){
				// Same pattern as collecting, with operation "2", the praise flag, the praise
				// counts and the praise list.
				cbPraize.setEnabled(false);
				new ItktOtherAsyncTask<Void, Void, OperationVo>() {
					@Override
					public OperationVo before(Void... params) throws Exception {
						OperationVo operationVo = null;
						if (!isPraized) {
							LogUtil.i("原来未赞");
							operationVo = RemoteImpl.getInstance().publicOperation("2", content_type,activeVo.getId(), "");
						} else {
							LogUtil.i("原来已赞");
							operationVo = RemoteImpl.getInstance().publicOperationOfCancle("2", content_type,activeVo.getId());
						}
						return operationVo;
					}
					@Override
					public void after(OperationVo result) {
						cbPraize.setEnabled(true);
						if (result != null && isSingleLogin(result)) {
							if("2".equals(result.getCanyu_nums())) resetParticipatorNum();
							pageNum2 = 1;
							loadParticipatorData(2);
							if (!isPraized) {
								LogUtil.i("原来未赞");
								setPraised();
								try {
									int praizeNum = Integer.parseInt(tvPraize.getText().toString()) + 1;
									tvPraize.setText(praizeNum + "");
									rbPraize2.setText(praizeNum + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else {
								setUnPraized();
								try {
									int praizeNum = Integer.parseInt(tvPraize.getText().toString())- 1;
									tvPraize.setText(praizeNum + "");
									rbPraize2.setText(praizeNum + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}

					// Restores the unpraised look and clears the flag, mirroring setPraised.
					private void setUnPraized() {
						isPraized = false;
						cbPraize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_love_gray_big, 0,0,0);
						cbPraize.setText("赞");
						cbPraize.setTextColor(getResources().getColor(R.color.text_white));
					}
					@Override
					public void exception() {
	
					}
				}.execute();
			}
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page only while loading more is enabled; otherwise it just closes the
		// footer so it does not stay spinning.
		if(view.isEnablePullLoadMoreDataStatus()){
			switch (intType) {
			case 8:loadCommentData();break;
			default:loadParticipatorData(intType);
			}
		}else{
			view.onFooterRefreshComplete();
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
		// Resets the visible tab's counter to 1, so the loader clears and refills that tab.
		switch (intType) {
		case 2:
			pageNum2 = 1;
			loadParticipatorData(intType);
			break;
		case 6:
			pageNum6 = 1;
			loadParticipatorData(intType);
			break;
		case 1:
			pageNum1 = 1;
			loadParticipatorData(intType);
			break;
		case 7:
			pageNum7 = 1;
			loadParticipatorData(intType);
			break;
		case 8:
			pageNum8 = 1;
			loadCommentData();
			break;
			}
	}

    /**
     * Called when an operation result's getCanyu_nums is "2". It adds one to personNum and
     * rewrites the participant label.
     */
    public void resetParticipatorNum() {
        try {
            personNum++;
            tvPersonNum.setText("参与人数" + personNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onActivityResult(final int requesetCode, final int resultCode, final Intent data) {
		switch (requesetCode) {
		case 3:// 发送评论后，返回
			if(3 == resultCode){
				pageNum8 = 1;
				loadCommentData();
			}
			break;
		default:
			break;
		}
    }

    @Override
    public void onBackPressed() {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = personNum + "";
        super.onBackPressed();
    }
    @Override
    protected void onRestart() {
    	// Reloading without the dialog refreshes counts and flags after another screen closes,
    	// without redoing the tab setup.
    	super.onRestart();
    	loadData(false);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// When not collected, the back key sets the same CHANG_EFINDITEMVO result as the title's
    	// left button.
    	if(KeyEvent.KEYCODE_BACK == keyCode && !isCollected){
    		Intent intent = new Intent();
			intent.putExtra("CHANG_EFINDITEMVO", 3);
			setResult(0,intent);
    	}
    	return super.onKeyDown(keyCode, event);
    }

    /**
     * SHARE_SUCCESS reports a forward ("6") for the id carried in the message's bundle. On success
     * it shows a toast, reloads the forward list from page one and adds one to the forward count;
     * on a rejected result it shows the server's message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHARE_SUCCESS:
                    final String id = msg.getData().getString("id");
                    new ItktAsyncTask<Void, Void, OperationVo>() {
                        @Override
                        public OperationVo before(Void... params) throws Exception {
                            OperationVo operationVo = null;
                            operationVo = RemoteImpl.getInstance().publicOperation("6",
                            		content_type, id, "");
                            return operationVo;
                        }
                        @Override
                        public void after(OperationVo result) {
                            if (result != null && isSingleLogin(result)) {
                            	showShortToastMessage("转发成功");
                            	if("2".equals(result.getCanyu_nums())) resetParticipatorNum();
                                pageNum6 = 1;
                                loadParticipatorData(6);
                                try {
                                	tvTransmit.setText((Integer
											.parseInt(tvTransmit.getText().toString()) + 1) + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
                            } else if (result != null) {
                                showShortToastMessage(result.getMessage());
                            }
                        }
                        @Override
                        public void exception() {
                        }
                    }.execute();
                    break;
                case SHARE_FAILURE:
			        Toast.makeText(ActiveDetailActivity.this, "分享失败:网络不佳或短时间内不能分享相同内容。", Toast.LENGTH_SHORT).show();
			        break;
                default:
                    break;
            }
        }
    };
    @Override
	public void onShareSuccess() {
		msg.what = SHARE_SUCCESS;
		handler.sendMessage(msg);
	}
}
