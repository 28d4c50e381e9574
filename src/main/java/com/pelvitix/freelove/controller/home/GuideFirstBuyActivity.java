/*
 * Shows a title-less guide screen with two image buttons: iv_close just finishes it, and
 * iv_touch_me calls Navigator.openTouchMe and then finishes it.
 */
package com.pelvitix.freelove.controller.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import unnamed.Navigator;

public class GuideFirstBuyActivity extends BaseExitActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features that are requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_frist_buy);
		setClickListeners(R.id.iv_close, R.id.iv_touch_me);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			this.finish();
			break;
		case R.id.iv_touch_me:
			Navigator.openTouchMe(this);
			this.finish();
			break;
		}
	}
}
