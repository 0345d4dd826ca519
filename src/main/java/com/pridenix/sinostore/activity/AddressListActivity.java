/*
 * Lists the user's delivery addresses, lets a long press delete one or make it the default, and,
 * when launched with orderSubmit set to "submitOrder", returns the tapped address to the caller.
 * onResume reloads the list with por 1715, so additions made elsewhere show on return, and the
 * delete (1713) and default (1712) requests reload it again on success. addressCount from the
 * latest load gates the title-bar add button, and addressVo holds the long-pressed item between
 * the dialog opening and its confirm or cancel callback.
 */
package com.pridenix.sinostore.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.adapter.AddressAdapter;
import com.pridenix.sinostore.bean.AddressListVo;
import com.pridenix.sinostore.bean.AddressVo;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.dialog.ShopDialogStyle2;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends AbstractActivity implements
		AdapterView.OnItemLongClickListener, View.OnClickListener,
		ShopDialogStyle2.ShopDialogStyle1Listener, AdapterView.OnItemClickListener {

	public static final String ADDRESS = "address";
	public static final String ORDER = "submitOrder";
	private ListView listView;
	private AddressAdapter adapter;
	private LinearLayout noaddress;
	private ShopDialogStyle2 dialogStyle2;
	private AddressVo addressVo;
	private ImageView addAddress;
	private int addressCount = 0;
	public String orderSubmit = "";// 判断是哪个页面接收到了地址
	private String addressId;
	private List<AddressVo> addresss;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_addresslist);
		titleView.setText("管理收货地址");
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setText("添加");
		templateButtonRight.setBackgroundResource(0);
		templateButtonRight.setOnClickListener(this);
		adapter = new AddressAdapter(this, new ArrayList<AddressVo>());
		initView();
		// Null when the extra is absent; every check is written as "submitOrder".equals(...), so
		// null just means plain management mode.
		orderSubmit = getIntent().getStringExtra("orderSubmit");
		// Id of the address the caller is currently using; confirm refuses to delete that one.
		addressId = getIntent().getStringExtra("addressId");

	}

	private LinearLayout advert;
	private ImageButton btnClosdAd;

	private void initView() {
		noaddress = (LinearLayout) findViewById(R.id.noaddress);
		addAddress = (ImageView) findViewById(R.id.img_add_btn);
		advert = (LinearLayout) findViewById(R.id.advertview);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setEmptyView(noaddress);
		noaddress.setVisibility(View.GONE);
		listView.setOnItemLongClickListener(this);
		addAddress.setOnClickListener(this);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to this screen, including the first start, so each return sends a
		// new request and shows a new loading dialog.
		getData();

	}

	/**
	 * 获取收货地址列表
	 */
	private void getData() {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		try {
			dialog.show();
		} catch (Exception e) {
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "1715");
		params.addQueryStringParameter("userId", SharedPreferenceUtil.getUserId());
		params.addQueryStringParameter("user_code", SharedPreferenceUtil.getUserCode());
		httpUtils.send(HttpRequest.HttpMethod.POST, ConnectionUtil.getUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String result = arg0.result;
						LogUtil.e(result);
						if (!TextUtils.isEmpty(result)) {
							AddressListVo entity = JSON.parseObject(result,
									AddressListVo.class);
							if (entity != null) {
								if ("0".equals(entity.getCode())) {
									// The adapter is cleared before the new list is added, so
									// repeated loads replace the items rather than append to them.
									adapter.clearData();
									// Kept for onClick's limit of 10; a count of zero also hides
									// the title-bar add button.
									addressCount = entity.getList().size();
									if (addressCount > 0) {
										listView.setVisibility(View.VISIBLE);
										templateButtonRight
												.setVisibility(View.VISIBLE);
										addresss = entity.getList();
										adapter.addList(entity.getList());
									} else {
										templateButtonRight
												.setVisibility(View.INVISIBLE);
										listView.setVisibility(View.GONE);
										addresss = null;
									}
									if ("submitOrder".equals(orderSubmit)) {
										// Restores the selection shared through
										// Constants.selectAddress only if that index exists: with
										// 3 addresses an index of 2 is selected, with 2 addresses
										// nothing is.
										if (adapter.getCount() > Constants.selectAddress) {
											adapter.setItemSelect(Constants.selectAddress);
										}
									}
								} else {
									// Any non-zero code hides the list and the title-bar add
									// button without showing a message.
									templateButtonRight
											.setVisibility(View.INVISIBLE);
									noaddress.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
								// The empty view is made visible after every parsed response,
								// unless the list is shown.
								noaddress.setVisibility(listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
							}

						}

					}
				});

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int pos, long id) {
		// Remembers the pressed item, because confirm and cancel act on it after the dialog
		// closes.
		addressVo = adapter.getItem(pos);
		dialogStyle2 = new ShopDialogStyle2(this, "",
				"", "删除地址", "设为默认");
		dialogStyle2.show();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_right:
			// The count comes from the last successful load; before any load it is 0, so the check
			// passes.
			if (addressCount >= 10) {
				showShortToastMessage("收货地址已达上限~");
			} else {
				Intent intent = new Intent(this, SelAddressActivity.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

			break;
		// The image button opens the picker without the limit check.
		case R.id.img_add_btn:
			Intent intent = new Intent(this, SelAddressActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		default:
			break;
		}

	}

	@Override
	public void confirm() {
		// Compares by id with the address passed in at launch; with no such extra, any address may
		// be deleted.
		if (addressId != null && addressId.equals(addressVo.getId())) {
			showShortToastMessage("当前使用地址不可删除");
		} else {
			setDeleteOrDefault("1713", addressVo.getId());
		}
	}

	@Override
	public void cancel() {
		setDeleteOrDefault("1712", addressVo.getId());
	}

	/**
	 * por selects the server action and also picks the success toast; it is final because the
	 * callback reads it.
	 */
	private void setDeleteOrDefault(final String por, String id) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("设置中...");
		try {
			dialog.show();
		} catch (Exception e) {
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", por);
		params.addQueryStringParameter("userId", SharedPreferenceUtil.getUserId());
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("user_code", SharedPreferenceUtil.getUserCode());
		httpUtils.send(HttpRequest.HttpMethod.POST, ConnectionUtil.getUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						String string = arg0.result;
						if (!TextUtils.isEmpty(string)) {
							BaseVo entity = JSON.parseObject(string, BaseVo.class);
							if (entity != null) {
								// otherLogin sees every parsed code first, including 0; only when
								// it returns false is a 0 treated as success, and other codes give
								// no message.
								boolean login = otherLogin(entity.getCode());
								if (!login) {
									if ("0".equals(entity.getCode())) {
										// Reloads the list so the removed address or the new
										// default shows.
										getData();
										if ("1712".equals(por)) {
											showShortToastMessage("修改成功");
										} else {
											showShortToastMessage("删除成功");
										}
									}
								}
							}
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if ("submitOrder".equals(orderSubmit)) {
			// The clicked position is used both as the adapter index and as the value
			// getData selects again later.
			adapter.setItemSelect(position);
			Constants.selectAddress = position;
			Intent intent = new Intent();
			// The AddressVo itself is the result extra under "address"; the caller receives it
			// with RESULT_OK and this screen closes.
			intent.putExtra("address", adapter.getItem(position));
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	private void addAddress() {
		if ("submitOrder".equals(orderSubmit) && addresss != null) {
			for (AddressVo addressVo : addresss) {
				if ("1".equals(addressVo.getIs_default())) {
					Intent intent = new Intent();
					intent.putExtra("address", addressVo);
					break;
				}
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(0);

	}

}
