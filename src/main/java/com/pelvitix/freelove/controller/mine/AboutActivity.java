/*
 * Shows a fixed about screen with the app name and version, a service phone line built from
 * AppConstants, and a back button that closes it.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import unnamed.AppConstants;

/**
 * 关于：应用名称、版本和联系电话
 */
public class AboutActivity extends BaseExitActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleText("关于我们");
		setClickListeners(R.id.imgbtn_action_back);
		((TextView) findView(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + AppConstants.VERSION);
		((TextView) findView(R.id.tv_phone)).setText("客服电话：" + AppConstants.CONTACT_PHONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbtn_action_back) {
			finish();
		}
	}
}
