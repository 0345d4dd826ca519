package com.pridenix.sinostore.fragment;

import android.support.v4.app.Fragment;

import com.pridenix.sinostore.bean.CityVo;

/**
 * 地址选择的宿主:每一级选中后回调。next 为下一级(最后一级为 null);
 * cityVo 为 null 表示这一级没有数据,选择到此结束
 */
public interface AddressInterface {
	void setCity(CityVo cityVo, Fragment current, Fragment next);
}
