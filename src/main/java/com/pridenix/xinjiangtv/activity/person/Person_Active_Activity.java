/*
 * Runs the invitation screen, where a radio group switches between two panels. The first panel
 * (ll1) shows the user's own code and an input for submitting someone else's code. The second
 * panel (ll2) shows a paged list of invited users plus prize totals. initView binds the views and
 * listeners, loads the activity title, time and introduction when they are not cached in fields,
 * and fetches the user's own code when the signed-in id differs from userId. Paging state
 * (pageNum, hasNextPage, isLoading) is shared by the scroll listener, getInvitationUserListVo and
 * setView. Submitting a code goes onClick → isLogin and verifyUserCode → submitCode → a message
 * dialog.
 */
package com.pridenix.xinjiangtv.activity.person;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.activity.FlyApplication;
import com.pridenix.xinjiangtv.activity.extend.DialogOfToast;
import com.pridenix.xinjiangtv.adapter.InvitationAdapter;
import com.pridenix.xinjiangtv.beans.InvitationCodeVo;
import com.pridenix.xinjiangtv.beans.InvitationUserListVo;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.TextUtil;

/**
 * 邀请好友
 */
public class Person_Active_Activity extends AbstractActivity implements View.OnClickListener {
    /**
     * Code the user has already submitted, set by setSubmittedState and shown as the disabled
     * input's hint.
     */
    String codeInvitationSubmitted;
    String codeInvitation;
    /**
     * Signed-in user id at the time the own code was last fetched successfully. A mismatch with
     * the stored id triggers a new fetch, and verifyUserCode relies on it.
     */
    String userId;// 自己邀请码 和用户id
    String invitationNotice;
    String invitationInroduction;
    String activeTimeStr;
    String activeTitle;
    /**
     * Time of the last accepted click on btnInvite, in milliseconds.
     */
    long clickTime;// 防止重复点击

    Button btnInvitation, btnCodeSubmit;//邀请好友  提交
    /**
     * Original submit button text, kept so it can be restored after the button has shown "已领取".
     */
    CharSequence submitLabel;

    RadioGroup radioGroup;
    LinearLayout ll1, ll2;
    TextView tvCode, tvInvitationNotice, tvEmptyInvitation, tvActiveTime, tvActiveIntroduction,
            tvActiveTitle; // 邀请码 ,公告,列表的空值文字,活动时间 介绍文字
    EditText etInputCode;// 填写邀请码
    ListView listView;
    InvitationAdapter invitationAdapter;
    TextView tvshengyu, tvCount, tvHuafei;
    LinearLayout llInviteHistory, llInvitationHead, llInvitationFoot;// 分别表示邀请记录部分 和 奖项统计部分
    /**
     * Next page to request. Reset to 1 whenever the list panel opens, and raised by setView while
     * the server reports more pages.
     */
    int pageNum = 1;
    boolean hasNextPage = true;
    /**
     * True while a list request is in flight, so scroll events do not start parallel loads.
     */
    boolean isLoading;
    DialogOfToast dialogOfToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("我的活动");
        templateButtonRight.setVisibility(View.INVISIBLE);
        // Inflated without a parent and then installed as the content view; all lookups in
        // initView go through this view.
        View view = LayoutInflater.from(this).inflate(R.layout.active_fragment, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View v) {
        {
            {
                radioGroup = (RadioGroup) v.findViewById(R.id.rangeSeekBar);
                ll1 = (LinearLayout) v.findViewById(R.id.l1);
                ll2 = (LinearLayout) v.findViewById(R.id.l2);
                btnInvitation = (Button) v.findViewById(R.id.btnInvite);
                btnCodeSubmit = (Button) v.findViewById(R.id.btnSubmitInvitationCode);// 提交申请按钮
                submitLabel = btnCodeSubmit.getText();
                tvCode = (TextView) v.findViewById(R.id.tvInvitationCode);
                etInputCode = (EditText) v.findViewById(R.id.etInvitationCode);
                listView = (ListView) v.findViewById(R.id.listview);
                tvshengyu = (TextView) v.findViewById(R.id.tvCountShengyu);
                tvCount = (TextView) v.findViewById(R.id.tvCountInvitationSuccess);
                tvHuafei = (TextView) v.findViewById(R.id.tvPrizeInvitation);

                llInviteHistory = (LinearLayout) v.findViewById(R.id.llInviteHistory);

                tvInvitationNotice = (TextView) v.findViewById(R.id.tvInviteNotice);
                tvEmptyInvitation = (TextView) v.findViewById(R.id.tvEmptyInvitation);
                tvActiveTime = (TextView) v.findViewById(R.id.tvActiveTime);
                tvActiveTitle = (TextView) v.findViewById(R.id.tv1);
                tvActiveIntroduction = (TextView) v.findViewById(R.id.tvActiveIntroduction);
                llInvitationFoot = (LinearLayout) v.findViewById(R.id.llInvitationFoot);
                llInvitationHead = (LinearLayout) v.findViewById(R.id.llInvitaitonHead);
                // A new instance starts with these fields null, so when called from onCreate this
                // branch runs and the text is fetched from the server.
                if (activeTimeStr == null || invitationInroduction == null || activeTitle == null) {
                    tvActiveTime.setText(null);
                    tvActiveIntroduction.setText(null);
                    loadActiveTimeAndNotice();
                } else {
                    tvActiveTime.setText("活动时间:" + activeTimeStr);
                    tvActiveIntroduction.setText(invitationInroduction);
                    tvActiveTitle.setText(activeTitle);
                }
                listView.setEmptyView(tvEmptyInvitation);
                if (invitationAdapter == null)
                    invitationAdapter = new InvitationAdapter(this, null);
                listView.setAdapter(invitationAdapter);
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {//listview的加载更多功能

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        int lastItem = firstVisibleItem + visibleItemCount;
                        // With firstVisibleItem 3, visibleItemCount 5 and totalItemCount 8,
                        // lastItem is 8 and equals the total, so the end of the list is in view.
                        if (lastItem == totalItemCount) {
                            // 如果是自动加载,可以在这里放置异步加载数据的代码
                            View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastItemView != null) {
                                if (listView.getBottom() == lastItemView.getBottom()) {
                                    // onScroll can fire many times while the bottom stays in view.
                                    // A call starts a request only when no page load is in flight.
                                    if (!isLoading)
                                        getInvitationUserListVo();
                                }
                            }
                        }
                    }
                });
                btnInvitation.setOnClickListener(this);
                btnCodeSubmit.setOnClickListener(this);// 提交邀请码


                tvCode.setOnLongClickListener(new View.OnLongClickListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean onLongClick(View v) {
                        // Without a loaded code nothing is copied.
                        if (TextUtil.stringIsNull(codeInvitation)) return false;
                        // This is the android.text clipboard API, hence the deprecation
                        // suppression.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(codeInvitation);
                        // Returning false leaves the long click unconsumed.
                        Toast.makeText(Person_Active_Activity.this, "已复制邀请码" + codeInvitation + "到剪贴板", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                });

                // Shows a code only if one is already cached; otherwise getInvitationCode fills
                // the label later.
                if (TextUtil.stringIsNotNull(codeInvitation))
                    tvCode.setText("您的邀请码：" + codeInvitation);
                tvInvitationNotice.setText(invitationNotice);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {//选择邀请人还是填写邀请码 界面
                            case R.id.radio1: {
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.GONE);
                                // The code is fetched when a user is signed in and it has not
                                // yet been loaded for that account.
                                if (TextUtil.stringIsNotNull(SharedPreferenceUtil.getUserId()) && !SharedPreferenceUtil.getUserId().equals(userId))
                                    getInvitationCode();
                                break;
                            }
                            case R.id.radio2:
                                checkRadio2();
                                break;
                        }
                    }
                });
                // The change listener fires only on later changes, so the initial selection is
                // applied here. For radio2 the list loads only when the user is logged in, and
                // nothing switches back as checkRadio2 does.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        break;
                    case R.id.radio2:
                        if (isLogin()) {
                            ll2.setVisibility(View.VISIBLE);
                            ll1.setVisibility(View.GONE);
                            hasNextPage = true;
                            pageNum = 1;
                            getInvitationUserListVo();
                        }
                        break;
                }

                // userId 尚未取得时也要拉取邀请码
                if (TextUtil.stringIsNotNull(SharedPreferenceUtil.getUserId()) && !SharedPreferenceUtil.getUserId().equals(userId))
                    getInvitationCode();

            }
        }
    }


    /*从服务器拉取公告*/
    private void loadActiveTimeAndNotice() {
        // The results are kept in fields that initView checks before deciding whether to load.
        new MyAsyncTask<Void, Void, InvitationCodeVo>(this, true) {
            @Override
            public InvitationCodeVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getActiveTimeAndNotice();
            }

            @Override
            public void after(InvitationCodeVo result) {
                if (result != null) {
                    // Only code "0" updates the fields and labels; any other result leaves them
                    // unchanged.
                    if ("0".equals(result.getCode())) {
                        invitationInroduction = result.getGonggao();
                        activeTimeStr = result.getHtime();
                        activeTitle = result.getTitle();
                        tvActiveIntroduction.setText(invitationInroduction);
                        tvActiveTime.setText("活动时间:" + activeTimeStr);
                        tvActiveTitle.setText(activeTitle);
                    }
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    /*已登录时显示邀请记录界面，未登录时切回填写邀请码界面*/
    private void checkRadio2() {
        if (isLogin()) {
            ll2.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            hasNextPage = true;
            pageNum = 1;
            getInvitationUserListVo();
        } else
            radioGroup.check(R.id.radio1);
    }

    private void submitCode() {
        new MyAsyncTask<Void, Void, InvitationCodeVo>(this, true) {
            @Override
            public InvitationCodeVo before(Void... params) throws Exception {
                // Sends the input text exactly as typed, without trimming.
                return RemoteImpl.getInstance().submitInvitationCode(Person_Active_Activity.this.etInputCode
                        .getText()
                        .toString());
            }

            @Override
            public void after(InvitationCodeVo result) {
                if (result != null) {
                    // The server message is shown whatever the result code is.
                    showMsgDialog(result.getMessage());
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    private void getInvitationCode() {
        new MyAsyncTask<Void, Void, InvitationCodeVo>(this, true) {
            @Override
            public InvitationCodeVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getInvitationCode();
            }

            @Override
            public void after(InvitationCodeVo result) {
                if (result != null) {
                    // On a failure code, userId stays unchanged, so the next radio1 selection
                    // tries the fetch again.
                    if (!"0".equals(result.getCode()))
                        showShortToastMessage(result.getMessage());
                    else {
                        // Records which account this code belongs to, so later checks skip the
                        // fetch.
                        userId = SharedPreferenceUtil.getUserId();
                        tvCode.setText("您的邀请码：" + result.getYaoqing());
                        tvInvitationNotice.setText(result.getGonggao());
                        codeInvitation = result.getYaoqing();
                        invitationNotice = result.getGonggao();
                        // When hastj is "1", the input is locked and shows the code from hasyqm.
                        // Otherwise input is re-enabled and the button label is restored from
                        // submitLabel.
                        if ("1".equals(result.getHastj())) {
                            setSubmittedState(result.getHasyqm());
                        } else {
                            etInputCode.setEnabled(true);
                            etInputCode.setHint("输入邀请码");
                            btnCodeSubmit.setText(submitLabel);
                            btnCodeSubmit.setEnabled(true);
                        }
                        // Also stores the code in shared preferences under "codeInvitation".
                        SharedPreferenceUtil.saveString(Person_Active_Activity.this, "codeInvitation", codeInvitation);
                    }
                }
            }

            @Override
            public void exception() {
            }
        }.execute();
    }

    private void setSubmittedState(String submittedCode) {
        // Locks submission: the input is disabled, the submitted code is its hint, the button
        // reads "已领取" and is disabled. The code is saved under "codeInvitationSubmitted" using the
        // application context.
        codeInvitationSubmitted = submittedCode;
        etInputCode.setEnabled(false);
        etInputCode.setHint(codeInvitationSubmitted);
        btnCodeSubmit.setText("已领取");
        btnCodeSubmit.setEnabled(false);
        SharedPreferenceUtil.saveString(FlyApplication.context, "codeInvitationSubmitted", codeInvitationSubmitted);
    }

    private void getInvitationUserListVo() {
        // When the last page has been reached, no request is sent and isLoading stays as it was.
        if (hasNextPage) {
            // Set before the task starts and cleared in both after and exception, so a failed
            // request does not block later scroll loads.
            isLoading = true;
            new MyAsyncTask<Void, Void, InvitationUserListVo>(Person_Active_Activity.this, true) {
                @Override
                public InvitationUserListVo before(Void... params) throws Exception {
                    // Requests five rows per page.
                    int pageSize = 5;
                    return RemoteImpl.getInstance().getInvitationUserListVo(pageNum, pageSize);
                }

                @Override
                public void after(InvitationUserListVo result) {
                    isLoading = false;
                    if (result != null) {
                        if ("0".equals(result.getCode())) {
                            setView(result);
                        } else if ("13".equals(result.getCode())) {
                            llInvitationFoot.setVisibility(View.GONE);
                            llInvitationHead.setVisibility(View.GONE);
                            invitationAdapter.clearData();
                        }
                    }
                }

                @Override
                public void exception() {
                    isLoading = false;
                }
            }.execute();
        }
    }

    private void setView(InvitationUserListVo result) {

        // Page 1 replaces the adapter contents instead of appending, so reopening the panel does
        // not show duplicate rows.
        if (pageNum == 1) invitationAdapter.clearData();
        // When next_page is "1", pageNum moves on. For example, after page 1 it becomes 2 and the
        // next scroll to the bottom requests page 2. Any other value stops paging until
        // checkRadio2 resets the state.
        if ("1".equals(result.getNext_page())) {
            pageNum++;
            hasNextPage = true;
        } else hasNextPage = false;
        invitationAdapter.addList(result.getList());
        // The totals come from the latest page and overwrite earlier values.
        tvCount.setText(result.getCount() + "名");
        tvshengyu.setText(result.getShengyu() + "个");
        tvHuafei.setText(result.getHuafei() + "元话费");
        // The head and foot are shown only when the adapter holds at least one row, counting rows
        // from all loaded pages.
        if (invitationAdapter.getCount() > 0) {
            llInvitationFoot.setVisibility(View.VISIBLE);
            llInvitationHead.setVisibility(View.VISIBLE);
        } else {
            llInvitationFoot.setVisibility(View.GONE);
            llInvitationHead.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is added to outState, so a recreated activity starts with empty fields and loads
        // again.
        super.onSaveInstanceState(outState);
        LogUtil.i("onSaveInstanceState");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean verifyUserCode() {
        // Returns false for empty input and for the user's own code. The own-code check applies
        // only when userId matches the signed-in id, meaning the cached code belongs to this
        // account.
        boolean re = false;
        if (TextUtil.stringIsNull(etInputCode.getText().toString())) {
            showShortToastMessage("邀请码不能为空");
        } else if (userId != null && userId.equals(SharedPreferenceUtil.getUserId()) && etInputCode.getText().toString().equals(codeInvitation)) {
            showMsgDialog("请勿输入自己邀请码");
        } else
            re = true;
        return re;
    }

    private void showMsgDialog(String msg) {
        // Created once and reused, with only the message changed on each call.
        if (dialogOfToast == null) {
            dialogOfToast = new DialogOfToast(this);
        }
        dialogOfToast.setMessage(msg).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitInvitationCode:
                // isLogin is evaluated first; when it fails, verifyUserCode does not run, so no
                // validation toast or dialog appears.
                if (isLogin() && verifyUserCode()) submitCode();
                break;
            case R.id.btnInvite:
                // clickTime changes only when at least 500 ms have passed since the last accepted
                // click. With clicks at 1000 and 1300, the second leaves clickTime at 1000.
                if (System.currentTimeMillis() - clickTime >= 500) {
                    clickTime = System.currentTimeMillis();
                }

                break;
        }
    }
}
