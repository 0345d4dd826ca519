/*
 * Shows the static help layout inside the wallet template; super.onCreate must run first so
 * setContentView has a body to fill.
 */
package com.pridenix.wallet.activity;

import android.os.Bundle;

import com.pridenix.wallet.R;

/**
 * 余额明细帮助
 */
public class W_BalanceDetailHelpActivity extends W_SinoBaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.wallet_balace_detail_help_layout);
		mTemplateTitleText.setText("帮助");
	}
}
