/*
 * One row of SQLiteManager's area table: cityId holds the row's id and cityName its name.
 * Serializable, so it can go into an Intent or Bundle.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 省、市、区(本地数据库)
 */
public class CityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
