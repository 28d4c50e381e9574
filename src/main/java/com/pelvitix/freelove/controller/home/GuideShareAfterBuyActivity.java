/*
 * Shows a title-less guide screen that either closes or, if the starting intent carried share
 * text, opens ShareHelper with that text, the optional image URL and a GuideShareListener built on
 * this activity.
 */
package com.pelvitix.freelove.controller.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import unnamed.GuideShareListener;
import unnamed.ShareHelper;

public class GuideShareAfterBuyActivity extends BaseExitActivity implements View.OnClickListener {

	public static String EXTRA_CONTENT = "content";
	public static String EXTRA_IMAGE_URL = "imgeUrl";

	private String content;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature has to be requested before setContentView adds content.
		setContentView(R.layout.activity_guide_share);
		setClickListeners(R.id.iv_close, R.id.iv_touch_me);

		// Either extra may be absent, in which case its field is null.
		content = getIntent().getStringExtra(EXTRA_CONTENT);
		imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			this.finish();
			break;
		case R.id.iv_touch_me:
			// With null or empty content the tap does nothing and the screen stays open; a null
			// imageUrl is passed on as it is.
			if (!TextUtils.isEmpty(content)) {
				ShareHelper.share(this, content, imageUrl, new GuideShareListener(this));
			}
			break;
		}
	}
}
