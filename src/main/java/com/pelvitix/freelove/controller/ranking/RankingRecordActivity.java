/*
 * Shows one other user's heart records as a paged pull-to-refresh list. onCreate sets the layout,
 * then setupViews wires the title, progress bar, adapter and listeners, and showLoading makes the
 * spinner visible and requests the first page. Each request sends the current user's id, the
 * viewed user's id from the intent and pageIndex to UserApi.getHeartRecords, with a
 * RecordResponseHandler bound to this activity. The static accessors let outside classes read and
 * change the list, adapter, views and page counter, and formatRecordText turns a record type into
 * its display text.
 */
package com.pelvitix.freelove.controller.ranking;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserApi;
import unnamed.BaseListAdapter;
import unnamed.LoadingDrawable;
import unnamed.NotifyInfo;
import unnamed.RecordAdapter;
import unnamed.RecordItemClickListener;
import unnamed.RecordRefreshListener;
import unnamed.RecordResponseHandler;

/**
 * 爱心记录, 单个别人的
 */
public class RankingRecordActivity extends BaseExitActivity implements View.OnClickListener {

	/**
	 * Keys the caller sets on the launching intent; the id is read as a long and the name as a
	 * string.
	 */
	public static final String EXTRA_USER_ID = "userID";
	public static final String EXTRA_USER_NAME = "userName";

	private List<NotifyInfo> recordList = new ArrayList<>();

	private BaseListAdapter<NotifyInfo> adapter;

	private PullToRefreshListView listView;
	private ProgressBar progressBar;

	/**
	 * Pages start at 1, and loadRecords always requests the current value. Only the refresh
	 * listener changes it, through setPageIndex and nextPage.
	 */
	private int pageIndex = 1;

	public static List<NotifyInfo> getRecordList(RankingRecordActivity activity) {
		return activity.recordList;
	}

	public static BaseListAdapter getAdapter(RankingRecordActivity activity) {
		return activity.adapter;
	}

	public static PullToRefreshListView getListView(RankingRecordActivity activity) {
		return activity.listView;
	}

	public static ProgressBar getProgressBar(RankingRecordActivity activity) {
		return activity.progressBar;
	}

	public static int getPageIndex(RankingRecordActivity activity) {
		return activity.pageIndex;
	}

	public static void setPageIndex(RankingRecordActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	public static void nextPage(RankingRecordActivity activity) {
		activity.pageIndex++;
	}

	/**
	 * Public route to the private setDrawable, taking the activity as an explicit argument.
	 */
	public static void setTextDrawable(RankingRecordActivity activity, TextView tv, int res) {
		activity.setDrawable(tv, res);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heart_record);
		init();
	}

	private void init() {
		setupViews();
		showLoading();
	}

	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		loadRecords();
	}

	private void setupViews() {
		setClickListeners(R.id.imgbtn_action_back);

		String userName = getIntent().getStringExtra(EXTRA_USER_NAME);
		TextView textView = (TextView) findView(R.id.tv_action_title);
		ImageView imageView = (ImageView) findView(R.id.imgbtn_action_share);
		// The share icon is made visible but not clickable, so it shows without reacting to taps.
		imageView.setVisibility(View.VISIBLE);
		imageView.setClickable(false);
		textView.setText(userName + "的爱心记录");

		listView = (PullToRefreshListView) findView(R.id.listview);

		progressBar = (ProgressBar) findView(R.id.progress);
		progressBar.setIndeterminateDrawable(new LoadingDrawable.Builder(this)
				.setInterpolator(new DecelerateInterpolator()).setReversed(false).build());
		// Hidden at first; showLoading makes it visible just before the first request.
		progressBar.setVisibility(View.GONE);

		// The adapter is built over recordList, the same instance getRecordList returns.
		adapter = new RecordAdapter(this, this, recordList, R.layout.item_heart_record);

		listView.setOnRefreshListener(new RecordRefreshListener(this));
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(new RecordItemClickListener(this));
	}

	/**
	 * Both ids are read again on each call, so successive page requests differ only in pageIndex.
	 */
	public void loadRecords() {

		long myUid = 0;
		// With no id extra on the intent, othersUid falls back to 0.
		long othersUid = getIntent().getLongExtra(EXTRA_USER_ID, 0);

		// If App.userId is null or not a number, parseLong throws NumberFormatException, which is
		// swallowed; myUid then stays 0 and the request is still sent.
		try {
			myUid = Long.parseLong(App.userId);
		} catch (NumberFormatException e) {
		}

		UserApi.getHeartRecords(myUid, othersUid, pageIndex, new RecordResponseHandler(this));
	}

	private void setDrawable(TextView tv, int res) {
		Drawable drawable = getResources().getDrawable(res);
		// setCompoundDrawables uses the bounds already set on the drawable, so it is sized to its
		// minimum width and height first; the drawable then sits to the left of the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}

	public String formatRecordText(int type, String name, long uid) {

		String action = null;

		if (name.isEmpty()) {
			name = "用户";
		}

		switch (type) {
			case 0:
				action = "注册成功";
				break;
			case 1:
				action = "送给 @" + name + "(" + uid + ")";
				break;
			case 2:
				action = "取自 @" + name + "(" + uid + ")";
				break;
			case 3:
				action = "推荐 @" + name + "(" + uid + ")注册成功";
				break;
			case 4:
				action = "发起义拍";
				break;
			case 5:
				action = "参与义拍";
				break;
			case 6:
				action = "取消已支付的订单";
				break;
			default:
				break;
		}

		return action;
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener in setupViews; other ids fall through to
		// default.
		switch (v.getId()) {
			case R.id.imgbtn_action_back:
				finish();
				break;
			default:
				break;
		}
	}
}
