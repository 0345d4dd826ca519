/*
 * Shows the record screen by inflating its layout, with no behaviour beyond the base activity.
 */
package com.pridenix.xinjiangtv.activity;

import android.os.Bundle;

import com.pridenix.xinjiangtv.R;

/**
 * 功能：记录
 */
public class RecordActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
	}
}
