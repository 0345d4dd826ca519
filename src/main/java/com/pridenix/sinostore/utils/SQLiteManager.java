/*
 * Builds a local region table from the AREAS rows the first time the database is opened and serves
 * one level at a time by parent id. getProvince, getCity and getZone run the same children query
 * with different parent ids, so the depth of the tree comes from the data.
 */
package com.pridenix.sinostore.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridenix.sinostore.bean.CityVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地省市区数据库:表 area(id, parent_id, name),省的 parent_id 为 "0"
 */
public class SQLiteManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "sinostore_area.db";
	/**
	 * Changing AREAS reaches an existing install only when this number grows, since onCreate runs
	 * once per database file and onUpgrade then rebuilds the table.
	 */
	private static final int DB_VERSION = 1;

	/** id, parent_id, name */
	private static final String[][] AREAS = {
		{"650000", "0", "新疆维吾尔自治区"},
		{"650100", "650000", "乌鲁木齐市"},
		{"650102", "650100", "天山区"},
		{"650103", "650100", "沙依巴克区"},
		{"650104", "650100", "新市区"},
		{"650105", "650100", "水磨沟区"},
		{"650200", "650000", "克拉玛依市"},
		{"650202", "650200", "独山子区"},
		{"650203", "650200", "克拉玛依区"},
		{"650204", "650200", "白碱滩区"},
		{"650205", "650200", "乌尔禾区"},
		{"650400", "650000", "吐鲁番市"},
		{"650402", "650400", "高昌区"},
		{"650421", "650400", "鄯善县"},
		{"650422", "650400", "托克逊县"},
		{"110000", "0", "北京市"},
		{"110100", "110000", "北京市"},
		{"110101", "110100", "东城区"},
		{"110102", "110100", "西城区"},
		{"110105", "110100", "朝阳区"},
		{"110108", "110100", "海淀区"},
		{"310000", "0", "上海市"},
		{"310100", "310000", "上海市"},
		{"310101", "310100", "黄浦区"},
		{"310104", "310100", "徐汇区"},
		{"310115", "310100", "浦东新区"},
		{"440000", "0", "广东省"},
		{"440100", "440000", "广州市"},
		{"440104", "440100", "越秀区"},
		{"440105", "440100", "海珠区"},
		{"440106", "440100", "天河区"},
		{"440300", "440000", "深圳市"},
		{"440303", "440300", "罗湖区"},
		{"440304", "440300", "福田区"},
		{"440305", "440300", "南山区"},
		{"441900", "440000", "东莞市"},
	};

	public SQLiteManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so a repeated id in AREAS makes the insert throw and stops table
		// creation.
		db.execSQL("CREATE TABLE area (id TEXT PRIMARY KEY, parent_id TEXT NOT NULL, name TEXT NOT NULL)");
		for (String[] area : AREAS) {
			// The row's three values bind in order to id, parent_id and name.
			db.execSQL("INSERT INTO area (id, parent_id, name) VALUES (?, ?, ?)", area);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops every row and reloads AREAS, so nothing stored outside AREAS survives.
		db.execSQL("DROP TABLE IF EXISTS area");
		onCreate(db);
	}

	public List<CityVo> getProvince() {
		return getChildren("0");
	}

	public List<CityVo> getCity(String provinceId) {
		return getChildren(provinceId);
	}

	public List<CityVo> getZone(String cityId) {
		return getChildren(cityId);
	}

	private List<CityVo> getChildren(String parentId) {
		List<CityVo> list = new ArrayList<CityVo>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id, name FROM area WHERE parent_id = ? ORDER BY id", new String[] { parentId });
		try {
			while (cursor.moveToNext()) {
				CityVo vo = new CityVo();
				vo.setCityId(cursor.getString(0));
				vo.setCityName(cursor.getString(1));
				list.add(vo);
			}
		} finally {
			// Closing in finally frees the cursor even if reading a row throws.
			cursor.close();
		}
		return list;
	}
}
