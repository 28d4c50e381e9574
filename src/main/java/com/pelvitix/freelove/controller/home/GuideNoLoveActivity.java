/*
 * Shows a title-less guide screen with three image buttons: one shares the app link through
 * ShareHelper, one opens PublishActivity and finishes, and one just finishes. The iv_title image
 * is hidden when the starting intent sets how_get to true. The share service returned by the
 * latest share is kept, so that onActivityResult can pass login results on to its SSO handler.
 */
package com.pelvitix.freelove.controller.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.pelvitix.freelove.controller.mine.MineFragment;
import com.pelvitix.freelove.controller.publish.PublishActivity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import unnamed.AppConstants;
import unnamed.Navigator;
import unnamed.ShareHelper;
import unnamed.SharedPrefsUtils;

public class GuideNoLoveActivity extends BaseExitActivity implements View.OnClickListener {
	private UMSocialService shareService;
	private ImageView titleImage;

	public static final String EXTRA_HOW_GET = "how_get";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_no_love);

		initViews();
	}

	private void initViews() {
		bindViews();
		updateTitle();
	}

	private void updateTitle() {
		// A missing extra reads as false, so the title image shows by default.
		boolean howGet = getIntent().getBooleanExtra(EXTRA_HOW_GET, false);
		titleImage.setVisibility(howGet ? View.GONE : View.VISIBLE);
	}

	private void bindViews() {
		titleImage = (ImageView) findView(R.id.iv_title);
		setClickListeners(R.id.iv_recommend, R.id.iv_publish, R.id.iv_close);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_recommend:
			String url = AppConstants.APP_URL;
			// Without a stored userPhone the empty string is used; the phone is the format
			// argument for MineFragment.shareTemplate.
			String phone = SharedPrefsUtils.getString(this, "userPhone", "");

			// Each tap replaces the stored service with the one from the newest share.
			shareService = ShareHelper.share(
					this,
					url,
					"哇！免费置换宝贝，再不来就被秒了！",
					String.format(MineFragment.shareTemplate, phone),
					AppConstants.APP_ICON);
			break;
		case R.id.iv_publish:
			Navigator.open(this, PublishActivity.class);
			this.finish();
			break;
		case R.id.iv_close:
			this.finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		// Nothing to hand on while sharing was never opened on this screen.
		if (shareService != null) {
			// A result whose request code has no SSO handler is left alone.
			UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
}
