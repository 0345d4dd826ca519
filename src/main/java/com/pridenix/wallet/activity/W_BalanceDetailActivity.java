/*
 * Shows the wallet balance history as a paged list fetched from the server by
 * RemoteImpl.getDetail, using the fields page, amountType and count. Pulling down resets to page
 * 1. Pulling up fetches the next page while page is not above totalpages. The menu behind the
 * title's right icon switches the filter and reloads from page 1. Each successful non-empty reply
 * replaces the rows (page 1) or appends to them, records the page total and advances page. An
 * empty reply instead shows a help prompt that depends on the filter.
 */
package com.pridenix.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.wallet.R;
import com.pridenix.wallet.adapter.W_BalanceDetailAdapter;
import com.pridenix.wallet.api.RemoteImpl;
import com.pridenix.wallet.entity.W_BalanceEntity;
import com.pridenix.wallet.task.MyAsyncTask;
import com.pridenix.wallet.util.LogUtils;
import com.pridenix.wallet.util.NetWorkUtil;
import com.pridenix.wallet.view.pulltorefresh.WPullToRefreshView;

import java.util.ArrayList;

/**
 * 钱包余额明细
 */
public class W_BalanceDetailActivity extends W_SinoBaseActivity implements WPullToRefreshView.OnFooterRefreshListener, WPullToRefreshView.OnHeaderRefreshListener {
	private WPullToRefreshView baldetail_pulltorefresh;
	private ListView baldetail_listview;
	private W_BalanceDetailAdapter adapter;
	private PopupWindow menuPop;
	private TextView spending;
	private TextView income;
	/**
	 * The rows currently shown. On page 1 it is replaced by the reply's own list object, and later
	 * pages are appended to that object.
	 */
	private ArrayList<W_BalanceEntity.RsEntity> list = new ArrayList<W_BalanceEntity.RsEntity>();
	private ArrayList<W_BalanceEntity.RsEntity> incomeList = new ArrayList<W_BalanceEntity.RsEntity>();
	private ArrayList<W_BalanceEntity.RsEntity> spendingList = new ArrayList<W_BalanceEntity.RsEntity>();
	/**
	 * The next page to request. It starts at 1 and advances only after a non-empty successful
	 * reply, so once page 1 has loaded it is 2.
	 */
	private int page = 1;
	/**
	 * Stays 0 until a reply arrives. A pull-up before that finds page 1 <= 0 false and shows "no
	 * more data".
	 */
	private int totalpages;
	private String count = "10";
	/**
	 * An empty string until a menu item is picked; income sets "0" and spending sets "1". The
	 * value is sent to the server as is, and also decides which empty-result prompt appears.
	 */
	private String amountType = "";
	private LinearLayout baldetail_help_layout;
	private LinearLayout baldetail_help_layouttwo;
	private TextView baldetail_help;
	private TextView baldetail_prompt;
	private TextView baldetail_prompttwo;
	private boolean isShowProgressDialog = true;
	private TextView notice_text;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wallet_balace_detail_layout);
		mTemplateTitleText.setText("余额明细");
		showView(mRightLayout);
		mTemplateRightImg.setImageResource(R.drawable.w_content_spanner_more);
		initView();
		// Fetching starts before the popup is built, because the popup is only needed once the
		// right icon is tapped.
		getData();
		showPopupWindow();

	}

	@Override
	public void onHeaderRefresh(WPullToRefreshView view) {
		// Turns loading more back on, in case an earlier pull-up past the last page turned it off.
		baldetail_pulltorefresh.setEnablePullLoadMoreDataStatus(true);
		isShowProgressDialog = false;
		page = 1;
		getData();

	}

	@Override
	public void onFooterRefresh(WPullToRefreshView view) {
		isShowProgressDialog = false;
		// For example, with totalpages 3, loading page 3 moves page to 4. The next pull-up fails 4
		// <= 3, shows the toast and turns loading more off.
		if (page <= totalpages) {
			getData();
		} else {
			Toast.makeText(W_BalanceDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			baldetail_pulltorefresh.setEnablePullLoadMoreDataStatus(false);
			// No request will finish the footer's pull here, so it is ended directly.
			baldetail_pulltorefresh.onFooterRefreshComplete();
		}
	}

	private void initView() {
		adapter = new W_BalanceDetailAdapter(W_BalanceDetailActivity.this);
		baldetail_pulltorefresh = (WPullToRefreshView) findViewById(R.id.baldetail_pulltorefresh);
		baldetail_listview = (ListView) findViewById(R.id.baldetail_listview);
		baldetail_help_layout = (LinearLayout) findViewById(R.id.baldetail_help_layout);
		baldetail_help_layouttwo = (LinearLayout) findViewById(R.id.baldetail_help_layouttwo);
		baldetail_help = (TextView) findViewById(R.id.baldetail_help);
		baldetail_prompttwo = (TextView) findViewById(R.id.baldetail_prompttwo);
		baldetail_prompt = (TextView) findViewById(R.id.baldetail_prompt);
		baldetail_help.setText(Html.fromHtml("<u>帮助</u>"));
		notice_text = (TextView) findViewById(R.id.notice_text);
		baldetail_help.setOnClickListener(this);
		notice_text.setOnClickListener(this);
		baldetail_pulltorefresh.setOnFooterRefreshListener(this);
		baldetail_pulltorefresh.setOnHeaderRefreshListener(this);
		baldetail_listview.setAdapter(adapter);

	}

	/**
	 * 加载popupwindow弹出菜单视图
	 */
	private void showPopupWindow() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.wallet_shop_menu_goodsdetail, null);
		spending = (TextView) view.findViewById(R.id.spending);
		spending.setOnClickListener(this);
		income = (TextView) view.findViewById(R.id.income);
		income.setOnClickListener(this);
		// The width comes from the px158 dimension and the height wraps its content; the last
		// argument makes the popup focusable.
		menuPop = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.px158), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ColorDrawable cd = new ColorDrawable(0);
		// A transparent background is set so that touches outside the popup, allowed by the next
		// line, can dismiss it.
		menuPop.setBackgroundDrawable(cd);
		menuPop.setOutsideTouchable(true);
		menuPop.setAnimationStyle(android.R.style.Animation_Dialog);
		menuPop.update();
		menuPop.setTouchable(true);
		menuPop.setFocusable(true);
		LogUtils.v("menuPop.高......" + menuPop.getHeight() + "menuPop.宽..." + menuPop.getWidth());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		try {
			// Any click first closes an open popup, so picking income or spending also hides the
			// menu.
			if (menuPop.isShowing()) {
				menuPop.dismiss();
			}
		} catch (Exception e) {

		}
		int id = v.getId();
		if (id == R.id.wallet_right_layout) {
			// x = icon width + right layout left + icon left - popup width, which lines the
			// popup's right edge up with the icon's right edge. For example, icon left 10, right
			// 50, layout left 600 and popup width 158 give x = 40 + 600 + 10 - 158 = 492, so the
			// popup ends at 650. y = half the icon height + the status bar bottom + icon top,
			// which is the icon's vertical middle.
			menuPop.showAtLocation(mTemplateRightImg, Gravity.NO_GRAVITY, mTemplateRightImg.getRight() - mTemplateRightImg.getLeft() + mRightLayout.getLeft()
					+ mTemplateRightImg.getLeft() - getResources().getDimensionPixelSize(R.dimen.px158), (mTemplateRightImg.getBottom() - mTemplateRightImg.getTop()) / 2
					+ tv_statusbar_room.getBottom() + mTemplateRightImg.getTop());
		} else if (id == R.id.income) {
			// Switching the filter starts over at page 1 with an emptied list, loading more on again,
			// and reloads from the server.
			baldetail_pulltorefresh.setEnablePullLoadMoreDataStatus(true);
			page = 1;
			amountType = "0";
			list.clear();
			getData();
		} else if (id == R.id.spending) {
			baldetail_pulltorefresh.setEnablePullLoadMoreDataStatus(true);
			page = 1;
			amountType = "1";
			list.clear();
			getData();
		} else if (id == R.id.baldetail_help) {
			goIntent(W_BalanceDetailHelpActivity.class);
		} else if (id == R.id.notice_text) {
			Intent intent = new Intent();
			// An implicit intent with only an action string opens whatever activity declares that
			// action.
			intent.setAction("com.pridenix.xinjiangtv.activity.MainActivity");
			W_BalanceDetailActivity.this.startActivity(intent);
		} else if (id == R.id.wallet_noData) {
			// A network type of 0 is treated as having no connection.
			if (NetWorkUtil.getNetWorkInfoType(getApplicationContext()) == 0) {
				showToast("请检查网络是否连接！");
				loadError(true);
			} else {
				loadError(false);
				getData();
			}
		}
	}

	private void getIncomeList() {
		incomeList.clear();
		for (W_BalanceEntity.RsEntity rsEntity : list) {
			if (rsEntity.getAmountType() == 0) {
				incomeList.add(rsEntity);
			}
		}
		adapter.setListData(incomeList);
	}

	private void getSpendingList() {
		spendingList.clear();
		for (W_BalanceEntity.RsEntity rsEntity : list) {
			if (rsEntity.getAmountType() == 1) {
				spendingList.add(rsEntity);
			}
		}
		adapter.setListData(spendingList);
	}

	private void getData() {
		MyAsyncTask<W_BalanceEntity> task = new MyAsyncTask<W_BalanceEntity>(true, W_BalanceDetailActivity.this, true) {
			@Override
			public W_BalanceEntity before(Void... params) throws Exception {
				// page is turned into a String by concatenation with the empty string.
				W_BalanceEntity balanceEntity = RemoteImpl.getInstance().getDetail(W_BalanceDetailActivity.this, page + "", amountType, count);
				return balanceEntity;
			}

			@Override
			public void after(W_BalanceEntity result) {
				if (result != null) {
					// Only code "100" counts as success; any other code ends both refresh
					// indicators and toasts the server's message.
					if (result.getCode().equals("100")) {
						loadError(false);
						// An empty reply leaves list and page unchanged, so rows already loaded
						// from earlier pages stay on screen.
						if (result.getRs().size() == 0) {
							if (amountType.equals("")) {
								baldetail_help_layout.setVisibility(View.VISIBLE);
								baldetail_help_layouttwo.setVisibility(View.GONE);
							} else if (amountType.equals("0")) {
								baldetail_help_layouttwo.setVisibility(View.VISIBLE);
								baldetail_help_layout.setVisibility(View.GONE);
								baldetail_prompttwo.setText("还没有收入明细哦~");
							} else if (amountType.equals("1")) {
								baldetail_help_layouttwo.setVisibility(View.VISIBLE);
								baldetail_help_layout.setVisibility(View.GONE);
								baldetail_prompttwo.setText("还没有支出明细哦~");
							}
							// Both indicators are ended because the reply could come from either a
							// pull-down or a pull-up.
							baldetail_pulltorefresh.onFooterRefreshComplete();
							baldetail_pulltorefresh.onHeaderRefreshComplete();
						} else {
							baldetail_help_layout.setVisibility(View.GONE);
							baldetail_help_layouttwo.setVisibility(View.GONE);
							if (page == 1) {
								// The cast needs getRs to return an ArrayList at runtime; later
								// pages are appended into this same object.
								list = (ArrayList<W_BalanceEntity.RsEntity>) result.getRs();
								adapter.setListData(list);
							} else {
								list.addAll(result.getRs());
							}
							adapter.setListData(list);
							// The total is refreshed from every non-empty reply, so a changed page
							// count on the server takes effect on the next pull-up.
							totalpages = result.getNum();
							// page advances only here, so a failed or empty request is retried
							// later with the same page number.
							page++;
							baldetail_pulltorefresh.onFooterRefreshComplete();
							baldetail_pulltorefresh.onHeaderRefreshComplete();
						}
					} else {
						baldetail_pulltorefresh.onFooterRefreshComplete();
						baldetail_pulltorefresh.onHeaderRefreshComplete();
						Toast.makeText(W_BalanceDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} else {
					baldetail_pulltorefresh.onFooterRefreshComplete();
					baldetail_pulltorefresh.onHeaderRefreshComplete();
				}
			}

			@Override
			public void exception() {

			}
		};
		task.execute();
	}
}
