/*
 * Shows the page whose address arrives in the EXTRA_URL extra inside a WebView, with the screen
 * titled from EXTRA_TITLE; the back button closes the activity.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import unnamed.WebPageClient;

/**
 * 网页（帮助中心、注册、找回密码）：链接在本界面内打开
 */
public class WebViewActivity extends BaseExitActivity implements View.OnClickListener {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		setTitleText(getIntent().getStringExtra(EXTRA_TITLE));
		setClickListeners(R.id.imgbtn_action_back);

		WebView webView = findView(R.id.webview);
		// Set before loadUrl so the client already handles the first page load.
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbtn_action_back) {
			finish();
		}
	}
}
