/*
 * Opens the guide screen when the "isFirstLogin" flag is missing or still true, otherwise the main
 * screen, then closes itself.
 */
package com.pelvitix.freelove.controller;

import android.os.Bundle;

import unnamed.Navigator;
import unnamed.SharedPrefsUtils;

/**
 * 启动页：第一次运行进入引导页，否则进入首页
 *
 */
public class LaunchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 引导页打开时写入 false，没有这个值就是第一次运行
		boolean firstRun = !SharedPrefsUtils.contains(this, "isFirstLogin")
				|| SharedPrefsUtils.getBoolean(this, "isFirstLogin");
		Navigator.open(this, firstRun ? GuideFirstLoginActivity.class : MainFragmentActivity.class);
		// Finishing removes this screen from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
}
