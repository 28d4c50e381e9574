/*
 * Lists goods near a place in a grid and loads them a page at a time. readFilter turns the intent
 * extras into the city, district and landmark terms and the title. refresh then asks GoodsApi for
 * page 1, and requestPage asks for whatever page is current. The callbacks and the scroll listener
 * share several pieces of state through the static accessors: page, totalCount, the loading flag,
 * the item list and the adapter. pageLoader keeps the request started last.
 */
package com.pelvitix.freelove.controller.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.CommunityAdapter;
import unnamed.CommunityLoadCallback;
import unnamed.CommunityRefreshCallback;
import unnamed.CommunityScrollListener;
import unnamed.GoodsApi;
import unnamed.GoodsInfo;

/**
 * 同城、同区或同小区的宝贝：由详情页的城市、区域、小区标签打开，滑到底部加载下一页
 */
public class CommunityActivity extends BaseExitActivity implements View.OnClickListener {

	private List<GoodsInfo> items = new ArrayList<GoodsInfo>();
	private CommunityAdapter adapter;
	/**
	 * Holds the request started most recently, by refresh or requestPage. Each call replaces it.
	 */
	private ApiRequest pageLoader;
	private boolean loading;
	/**
	 * The 1-based page sent to queryGoodsNearby. It is raised only through increasePage and reset
	 * to 1 by refresh.
	 */
	private int page = 1;
	private int totalCount;

	private String city;
	private String district;
	private String landmark;

	// accessors used by the list listeners and callbacks
	public static void setTotalCount(CommunityActivity activity, int totalCount) {
		activity.totalCount = totalCount;
	}

	public static int getTotalCount(CommunityActivity activity) {
		return activity.totalCount;
	}

	public static int getPage(CommunityActivity activity) {
		return activity.page;
	}

	public static void increasePage(CommunityActivity activity) {
		activity.page++;
	}

	public static List<GoodsInfo> getItems(CommunityActivity activity) {
		return activity.items;
	}

	public static CommunityAdapter getAdapter(CommunityActivity activity) {
		return activity.adapter;
	}

	public static void setLoading(CommunityActivity activity, boolean loading) {
		activity.loading = loading;
	}

	public static boolean hasMore(CommunityActivity activity) {
		return activity.loading;
	}

	public static ApiRequest getPageLoader(CommunityActivity activity) {
		return activity.pageLoader;
	}

	public static void requestPage(CommunityActivity activity) {
		// Sends page as it stands. Nothing here advances it; only increasePage does.
		activity.pageLoader = GoodsApi.queryGoodsNearby(activity.page, activity.city, activity.district, activity.landmark, new CommunityLoadCallback(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);
		readFilter();
		initViews();
		refresh();
	}

	/**
	 * 城市标签不带区域；只有小区标签带上地标
	 */
	private void readFilter() {
		// For "city", the district is cleared and the title is the city. For "district", the
		// district is kept and used as the title. For "communityID", the district and landmark are
		// both kept and the landmark is the title. For any other or missing type, the district is
		// kept, the landmark is dropped and the city is the title.
		String type = getIntent().getStringExtra("filterType");
		city = getIntent().getStringExtra("city");
		district = "city".equals(type) ? "" : getIntent().getStringExtra("district");
		landmark = "communityID".equals(type) ? getIntent().getStringExtra("landmark") : "";
		setTitleText("communityID".equals(type) ? landmark : "district".equals(type) ? district : city);
	}

	private void initViews() {
		setClickListeners(R.id.imgbtn_action_back);
		GridView gridView = findView(R.id.gridview);
		adapter = new CommunityAdapter(this, this, items, R.layout.item_community);
		gridView.setAdapter(adapter);

		// The image is added beside the grid in its parent. The grid shows it while the adapter is
		// empty.
		ImageView emptyView = new ImageView(this);
		emptyView.setImageResource(R.drawable.list_empty);
		emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		((ViewGroup) gridView.getParent()).addView(emptyView);
		gridView.setEmptyView(emptyView);
		gridView.setOnScrollListener(new CommunityScrollListener(this));
	}

	/** 从第一页重新加载 */
	private void refresh() {
		// Resetting page before the request makes later requestPage calls count on from 1.
		page = 1;
		pageLoader = GoodsApi.queryGoodsNearby(page, city, district, landmark, new CommunityRefreshCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbtn_action_back) {
			finish();
		}
	}
}
