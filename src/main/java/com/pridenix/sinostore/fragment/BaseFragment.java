/*
 * Gives each address level its own SQLiteManager, built in onAttach from the host activity, so
 * sqLiteManager is null before attachment.
 */
package com.pridenix.sinostore.fragment;

import android.app.Activity;

import com.pridenix.sinostore.utils.SQLiteManager;

/**
 * 地址选择各级的父类,提供本地省市区数据库
 */
public abstract class BaseFragment extends com.pridenix.xinjiangtv.fragment.BaseFragment {

	protected SQLiteManager sqLiteManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		sqLiteManager = new SQLiteManager(activity);
	}
}
