/*
 * Shows the current user's goods for sale as a paged pull-to-refresh list, and marks an item off
 * the shelf when a matching broadcast arrives. onCreate sets the layout, then setUp builds the
 * views, starts the first page load and registers the receiver for the goods-under action. The
 * list, adapter, list view and progress bar are handed to separate adapter, refresh, click and
 * load-result objects through the static accessors. loadGoods keeps the page counter that those
 * objects drive.
 */
package com.pelvitix.freelove.controller.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;
import com.widget.pullToRefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GoodsApi;
import unnamed.BaseListAdapter;
import unnamed.GoodsInfo;
import unnamed.GoodsItemClickListener;
import unnamed.GoodsListCallback;
import unnamed.GoodsRefreshListener;
import unnamed.LoadingDrawable;
import unnamed.MyGoodsAdapter;

/**
 * 正在出售商品列表界面
 */
public class SellingActivity extends BaseExitActivity implements
		View.OnClickListener {
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();// 列表数据
	private BaseListAdapter<GoodsInfo> adapter;// 列表Adapter

	private ProgressBar progressBar;// 首次进入加载进度条
	private PullToRefreshSwipeListView listView;

	/**
	 * Starts at 0, but loadGoods sets or increments it before each request, so the first page sent
	 * is 1.
	 */
	private int pageNumber = 0;// 当前页（第一页为1，第二页为2...）

	// Accessors used by the adapter, refresh, click and load callbacks
	public static List getGoodsList(SellingActivity activity) {
		return activity.goodsList;
	}

	public static void loadGoods(SellingActivity activity, boolean isRefresh) {
		activity.loadGoods(isRefresh);
	}

	public static BaseListAdapter getAdapter(SellingActivity activity) {
		return activity.adapter;
	}

	public static PullToRefreshSwipeListView getListView(SellingActivity activity) {
		return activity.listView;
	}

	public static ProgressBar getProgressBar(SellingActivity activity) {
		return activity.progressBar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setUp();
	}

	private void setUp() {
		initViews();
		// initViews must run first, because loadInitialData uses progressBar, which is only
		// assigned there.
		loadInitialData();

		// 注册更新商品状态监听器
		registerActionReceiver(new GoodsUnderReceiver(), "more.freelove.goods.under");
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		setClickListeners(R.id.imgbtn_action_back);

		progressBar = (ProgressBar) findView(R.id.progress);
		listView = (PullToRefreshSwipeListView) findView(R.id.listview);

		// progress ProgressBar
		progressBar.setIndeterminateDrawable(new LoadingDrawable.Builder(
				this).setInterpolator(new DecelerateInterpolator()).setReversed(false).build());
		// Hidden until loadInitialData shows it for the first request.
		progressBar.setVisibility(View.GONE);

		// PullToRefreshSwipeListView
		adapter = new MyGoodsAdapter(this, this, goodsList, R.layout.item_goods);
		listView.getRefreshableView().setAdapter(adapter);
		ImageView emptyView = new ImageView(this);
		emptyView.setImageResource(R.drawable.list_empty);
		emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		listView.getRefreshableView().setEmptyView(emptyView);
		listView.setOnRefreshListener(new GoodsRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(
				new GoodsItemClickListener(this));
	}

	/**
	 * 加载初始化数据
	 */
	protected void loadInitialData() {
		setTitleText("我的宝贝");

		progressBar.setVisibility(View.VISIBLE);

		// 加载商品列表
		loadGoods(true);
	}

	/**
	 * 加载商品列表
	 * 
	 * @param isRefresh
	 *            true:下拉刷新，false:加载更多
	 */
	private void loadGoods(boolean isRefresh) {
		// The page is advanced before the request is sent, whatever its outcome. Example: a
		// refresh requests page 1, and two load-more calls after it request pages 2 and 3.
		if (isRefresh)
			pageNumber = 1;
		else
			pageNumber++;

		// 获取商品列表请求
		GoodsApi.queryUserGoods(App.userId, pageNumber, new GoodsListCallback(this, isRefresh));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_action_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	// -------------------------商品状态更新监听器---------------------------//
	/**
	 * 下架某个商品
	 */
	private void markGoodsOffShelf(long goodsId) {
		for (GoodsInfo info : this.goodsList) {
			// Every entry with this id is updated, not only the first. With no match the list is
			// unchanged, but the adapter is still notified.
			if (info.goodsId == goodsId) {
				info.status = 9;
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	class GoodsUnderReceiver extends BroadcastReceiver {

		private GoodsUnderReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals("more.freelove.goods.under")) {
				// If the extra is absent the id defaults to 0, which matches only goods whose id
				// is 0.
				long goodsId = intent.getLongExtra("goodsId", 0L);
				markGoodsOffShelf(goodsId);
			}
		}
	}
}
