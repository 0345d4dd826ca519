/*
 * Shows the discovery feed, a paged list of FindItemVo entries beneath an auto-scrolling ad
 * banner, together with an entry button that opens either Dumpling_MainActivity or a quiz.
 * onCreateView builds the list and banner and requests the ads. loadData fetches the feed when the
 * user pulls down (page 1, list replaced), pulls up (next page), or returns with a different user
 * id or FlyApplication.isFindDataChange set, and when handler receives message 0. All of these
 * paths share pageNum and fList, and pageNum moves forward only after a successful response. Edits
 * made in the detail screen come back through onActivityResult by clicked position, or through
 * MyHandler messages by fx id or by index.
 */
package com.pridenix.xinjiangtv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.pridenix.dumping.activity.Dumpling_MainActivity;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FindDetailActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.HomeActivity;
import com.pridenix.xinjiangtv.activity.QuestionsActivity;
import com.pridenix.xinjiangtv.adapter.FindAdapter;
import com.pridenix.xinjiangtv.adapter.FindPagerAdapter;
import com.pridenix.xinjiangtv.beans.AdListVo;
import com.pridenix.xinjiangtv.beans.AdVo;
import com.pridenix.xinjiangtv.beans.FindItemListVo;
import com.pridenix.xinjiangtv.beans.FindItemVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.MyAPP;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;
import com.pridenix.xinjiangtv.widget.refreshListview.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面。
 * 
 */
public class FindFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    // 界面显示数据集合
    private List<FindItemVo> fList = new ArrayList<FindItemVo>();

    // 发现列表适配器
    private FindAdapter adapter;

    /**
     * Message code for MyHandler: every list entry whose fx id matches the FindItemVo in the
     * message bundle is replaced.
     */
    private static final int CHANGED = 0x10;// 修改发现界面里list对应Item项

    /**
     * Message code for MyHandler: msg.obj is a list index whose comment count, a decimal string,
     * goes up by one, so "7" becomes "8".
     */
    private static final int CHANGED_COMMENT = 256;// 评论数加一

    // 宿主Activity
    private AbstractActivity activity;

    // 点击的列表项位置
    private int positionId;

    // 获取数据的页码
    private int pageNum = 1;

    // 记录最新的修改项的信息
    private FindItemVo changeItem;

    // 记录之前的用户的Id
    String oldUserid = SharedPreferenceUtil.getUserId();

    // 进入执行时加载dialog
    private boolean isShowProgressDialog = true;

    // 列表view
    private ListView listView;

    // view分页
    AutoScrollViewPager autoScrollViewPager;

    // viewpager的适配器
    FindPagerAdapter pagerAdapter;

    // 数据集合
    ArrayList<AdVo> mScrollData;

    // viewpager图片轮换的时间间隔3s
    int periods = 3;

    /**
     * Holds one RadioButton per banner ad as a page indicator dot, and its child count also marks
     * whether ads were already loaded.
     */
    RadioGroup radioGroup;

    // 头View
    View headView;

    // 上拉下拉listview
    private PullToRefreshView mPullToRefreshView;
    /**
     * Created in onCreate and handed to the MyAPP instance through setHandler, so CHANGED and
     * CHANGED_COMMENT messages can update this list.
     */
    private MyHandler handler2 = null;
    private MyAPP mAPP = null;

    // 奖品入口
    View prizeEntryView;
    /**
     * Set from the questionnaire field of each successful feed response, and it gates the quiz
     * entry when dump_or_answer is false.
     */
    boolean prizeEntryEnabled;

    /**
     * 列表数据为空时重新加载，否则刷新列表
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An empty list means nothing is shown yet, so pageNum steps back one and that
                    // page is fetched again: pageNum 3 becomes 2, since pageNum already points
                    // past the last loaded page. Otherwise the existing rows are only redrawn.
                    if (fList.size() == 0) {
                        if (pageNum != 1) {
                            pageNum--;
                        }
                        loadData();
                        break;
                    } else {
                        adapter.notifyDataSetChanged();// 刷新列表数据
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (AbstractActivity) getActivity();
        mAPP = MyAPP.getApplicationInstance();
        handler2 = new MyHandler();
        mAPP.setHandler(handler2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_find, null);

        // 下拉刷新
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);

        mPullToRefreshView.setOnHeaderRefreshListener(this);

        mPullToRefreshView.setOnFooterRefreshListener(this);

        listView = (ListView) view.findViewById(R.id.find_listview);

        headView = inflater.inflate(R.layout.head_pager, null);
        radioGroup = (RadioGroup) headView.findViewById(R.id.rangeSeekBar);
        radioGroup.removeAllViews(); // 此处主要是为了清除掉重新进入界面后，存在的轮播点元素
        autoScrollViewPager = (AutoScrollViewPager) headView.findViewById(R.id.viewpager);
        // The banner is as wide as the screen and half as tall, so a 1080 px wide screen gives
        // 1080x540.
        int windowWidth = this.getActivity().getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth, windowWidth / 2);
        autoScrollViewPager.setLayoutParams(params);

        // 开始轮播
        autoScrollViewPager.startAutoScroll(periods * 1000);

        // The adapter starts from mScrollData, and loadAdvo later supplies the ad list through
        // setData.
        pagerAdapter = new FindPagerAdapter(getActivity(), mScrollData);

        autoScrollViewPager.setAdapter(pagerAdapter);

        autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Keeps the checked indicator dot in step with the swiped page.
                setPageSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // fList is passed in and later changed in place, with notifyDataSetChanged called after
        // each change.
        adapter = new FindAdapter((AbstractActivity) getActivity(), fList, listView);

        // The header is added before setAdapter, which older Android versions require, and list
        // positions then count the banner as position 0.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表位置包含头View，需换算成数据下标
                int index = position - listView.getHeaderViewsCount();
                // With one header, a click on the banner gives index -1 and returns here, as does
                // any position past the data.
                if (index < 0 || index >= fList.size()) {
                    return;
                }
                // Kept so that onActivityResult replaces or removes this same entry.
                positionId = index;
                Intent intent = new Intent(activity, FindDetailActivity.class);
                intent.putExtra("DETAIL", (Serializable) fList.get(index));
                // Request code 2 is the one onActivityResult handles.
                startActivityForResult(intent, 2);

                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // 奖品入口
        prizeEntryView = view.findViewById(R.id.prizeEntry);
        // Resource flag that chooses between the two entry modes, and the click listener below
        // reads the same final value.
        final boolean flag = getResources().getBoolean(R.bool.dump_or_answer);
        if (flag) {
            ((TextView)prizeEntryView).setText("捞一捞");
        } else {
            ((TextView)prizeEntryView).setText("有奖问答");
        }
        prizeEntryView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (flag) {
                    // 跳转捞一捞活动界面
                    Intent intent = new Intent(getActivity(), Dumpling_MainActivity.class);
                    startActivity(intent);
                } else {
                    // 跳转答题界面
                    if (prizeEntryEnabled) {
                        Intent intent = new Intent(getActivity(), QuestionsActivity.class);
                        startActivity(intent);
                    } else {
                        activity.showShortToastMessage("答题还未开始哦！");
                    }
                }
            }
        });

        // 加载广告信息
        loadAdvo();
        return view;
    }

    /**
     * 加载广告
     */
    private void loadAdvo() {
        // isShowProgressDialog stays true until the first successful feed load, so only the early
        // requests pass true for the dialog.
        activity.new ItktOtherAsyncTask<Void, Void, AdListVo>(isShowProgressDialog) {

            @Override
            public AdListVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getAdListVo();
            }

            @Override
            public void after(AdListVo result) {
                // The banner is filled only once, and a result that arrives after dots already
                // exist is ignored. When there are no ads the whole header is removed from the
                // list.
                if (radioGroup.getChildCount() == 0) {
                    if (result.getAd() == null || result.getAd().isEmpty()) {
                        listView.removeHeaderView(headView);
                        return;
                    }
                    ((HomeActivity) activity).setTitleLogo(ConnectionUtil.IMG_URL
                            + result.getGuanming());
                    // 给静态变量赋值-----------------------------------------------------
                    FlyApplication.imgTitleLogo = result.getGuanming();
                    // Then one dot is added per ad and the first is checked, so three ads give
                    // three RadioButtons.
                    pagerAdapter.setData(result.getAd());
                    int lenth = result.getAd().size();
                    for (int i = 0; i < lenth; i++) {
                        RadioButton imageView = (RadioButton) LayoutInflater
                                .from(FlyApplication.context).inflate(R.layout.radiobutton, null);
                        radioGroup.addView(imageView);
                    }
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    setPageSelected(0);
                    // Passes banner touches on to the list and returns false, so the listener does
                    // not consume the event.
                    headView.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // 将头View的触摸事件交给列表处理
                            listView.onTouchEvent(event);
                            return false;
                        }
                    });
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    /**
     * 选中当前页对应的轮播点
     * 
     * @param position
     */
    private void setPageSelected(int position) {
        // getChildAt returns null for a position that has no dot, for example before ads load, and
        // that case is skipped.
        RadioButton redi = (RadioButton) radioGroup.getChildAt(position);
        if (redi != null) {
            redi.setChecked(true);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Asks for page pageNum, with a page size of 10, for the current user id.
        activity.new ItktOtherAsyncTask<Void, Void, FindItemListVo>(isShowProgressDialog) {

            @Override
            public FindItemListVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getFind(SharedPreferenceUtil.getUserId(),
                        String.valueOf(pageNum), "10");
            }

            @Override
            public void after(FindItemListVo result) {

                // Treats the host as HomeActivity and refreshes its unseen count on every
                // response.
                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.loadUnseeNum();
                // Both refresh indicators are stopped whatever the result, because either pull may
                // have started this load.
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                if (result != null) {
                    // A code other than "0" shows the server message and leaves the list and
                    // pageNum unchanged.
                    if (!"0".equals(result.getCode())) {
                        activity.showShortToastMessage(result.getMessage());
                    } else {
                        
                        if ("1".equals(result.getQuestionaire())) {
                            prizeEntryEnabled = true;
                        } else {
                            prizeEntryEnabled = false;
                        }
                        List<FindItemVo> findItems = result.getFx();

                        if (findItems != null) {
                            // Page 1 replaces the list (clear, then addAll) while later pages
                            // append, and the clear happens only when items came back.
                            if (pageNum == 1) {
                                fList.clear();
                            }
                        }
                        // next_page "2" turns pull-up loading off, and any other value turns it
                        // on.
                        if ("2".equals(result.getNext_page())) {
                            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                        } else {
                            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
                        }
                        if (findItems != null) {
                            fList.addAll(findItems);
                        }
                        // After a later page is appended the list scrolls down 100 px over 500 ms
                        // to show the new rows, except during a reload forced by isFindDataChange.
                        if (pageNum != 1) {
                            if (!FlyApplication.isFindDataChange) {
                                listView.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        listView.smoothScrollBy(100, 500);
                                    }
                                });
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Advanced only on success, so pageNum always names the next page to
                        // request: once page 1 loads it is 2.
                        pageNum++;
                        if (isShowProgressDialog) {
                            isShowProgressDialog = false;
                        }
                        if (FlyApplication.isFindDataChange) {
                            FlyApplication.isFindDataChange = false;
                        }
                    }
                }
            }

            @Override
            public void exception() {
                // On failure pageNum is kept, so the next pull-up retries the same page.
                cancel(true);
                activity.showShortToastMessage("加载数据错误");
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();

            }
        }.execute();
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes loadData clear fList once a response with items arrives.
        pageNum = 1;
        loadData();
    }

    /**
     * 上拉加载事件
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Uses the pageNum left by the last successful load.
        loadData();
    }

    /**
     * resultCode = 1 替换为修改后的项，resultCode = 2 删除该项
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, from the item click, is handled, and positionId must still point at
        // the clicked entry.
        switch (requestCode) {
            case 2:
                if (resultCode == 1) {
                    changeItem = (FindItemVo) data.getSerializableExtra("CHANG_EFINDITEMVO");
                    // Result 1 replaces the entry at positionId with the edited FindItemVo from
                    // the CHANG_EFINDITEMVO extra.
                    fList.set(positionId, changeItem);
                    adapter.notifyDataSetChanged();

                }
                if (resultCode == 2) {
                    // Result 2 removes that entry, and the entries after it shift up by one.
                    fList.remove(positionId);
                    adapter.notifyDataSetChanged();

                }
                break;
        }
    }

    @Override
    public void onStart() {
        LogUtil.i("FindFragment.onStart()");
        // For the same user, page 1 is reloaded only when FlyApplication.isFindDataChange is set,
        // and loadData clears that flag on success. For a different user, the new id is stored,
        // the list is emptied at once and page 1 is fetched.
        if (oldUserid.equals(SharedPreferenceUtil.getUserId())) {
            if (FlyApplication.isFindDataChange) {
                pageNum = 1;
                onHeaderRefresh(mPullToRefreshView);
            }
        } else {
            oldUserid = SharedPreferenceUtil.getUserId();
            pageNum = 1;
            fList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
        super.onStart();
    }

    /**
     * Handler机制处理UI更改
     * 
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Every entry with a matching fx id is replaced, so a duplicate that appears on
            // several pages is updated everywhere.
            if (msg.what == CHANGED) {
                LogUtil.i("更新主界面UI");
                FindItemVo findItemVoChang = (FindItemVo) msg.getData().getSerializable(
                        "CHANG_EFINDITEMVO");
                String findId = findItemVoChang.getFx_id();
                for (int i = 0; i < fList.size(); i++) {
                    if (findId.equals(fList.get(i).getFx_id())) {
                        fList.set(i, findItemVoChang);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (msg.what == CHANGED_COMMENT) {
                // msg.obj must be an Integer index that lies within fList.
                int position = (Integer) msg.obj;
                ((FindItemVo) fList.get(position)).setPinglun_nums(String.valueOf(Integer
                        .valueOf(((FindItemVo) fList.get(position)).getPinglun_nums()) + 1));
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    }

}
