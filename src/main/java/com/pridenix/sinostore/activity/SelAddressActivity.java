/*
 * Drives region picking one fragment per level in address_content, starting with ProvinceFragment
 * outside the back stack. Each level calls setCity, which records the chosen name and either
 * pushes the next level or, at the last one, sends the joined names to AddAddressActivity and
 * finishes.
 */
package com.pridenix.sinostore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pridenix.sinostore.bean.CityVo;
import com.pridenix.sinostore.fragment.AddressInterface;
import com.pridenix.sinostore.fragment.ProvinceFragment;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在地区:省 -> 市 -> 区,选完后进入添加收货地址
 */
public class SelAddressActivity extends AbstractActivity implements AddressInterface {

	private FragmentManager manager;
	/**
	 * 已选的各级名称,与返回栈同步(返回上一级时去掉最后一级)
	 */
	private List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText("选择所在地区");
		setContentView(R.layout.shop_city_layout);
		manager = getSupportFragmentManager();
		manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

			@Override
			public void onBackStackChanged() {
				// Each picked level adds one name and one back-stack entry, so a back press leaves
				// one name too many; with names [P, C] and the stack popped to 1, this trims to
				// [P].
				while (names.size() > manager.getBackStackEntryCount()) {
					names.remove(names.size() - 1);
				}
			}
		});
		manager.beginTransaction().add(R.id.address_content, new ProvinceFragment()).commit();
	}

	@Override
	public void setCity(CityVo cityVo, Fragment current, Fragment next) {
		if (cityVo != null) {
			names.add(cityVo.getCityName());
		}
		if (next != null) {
			manager.beginTransaction().replace(R.id.address_content, next).addToBackStack(null).commit();
			return;
		}
		// Names join with single spaces, so [P, C, Z] gives "P C Z"; a null cityVo adds nothing,
		// so the text ends at the last level with data.
		StringBuilder area = new StringBuilder();
		for (String name : names) {
			if (area.length() > 0) {
				area.append(" ");
			}
			area.append(name);
		}
		Intent intent = new Intent(this, AddAddressActivity.class);
		intent.putExtra("address", area.toString());
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}
}
