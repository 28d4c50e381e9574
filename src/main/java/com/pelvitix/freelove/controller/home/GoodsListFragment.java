/*
 * Shows one tab of goods as a pull-to-refresh list that is filled page by page, asking for ten
 * items per page. loadGoods builds the query from the filter fields and from the goods type taken
 * from the arguments, then hands the reply to a GoodsListLoadCallback made with this fragment. A
 * broadcast receiver changes the list in place when goods are taken down or ordered, and reloads
 * from page one after a publish. initView must run before initData, because initData uses the
 * progress bar that initView creates.
 */
package com.pelvitix.freelove.controller.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseFragment;
import com.widget.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseListAdapter;
import unnamed.GoodsApi;
import unnamed.GoodsInfo;
import unnamed.GoodsListAdapter;
import unnamed.GoodsListItemClickListener;
import unnamed.GoodsListLoadCallback;
import unnamed.GoodsListRefreshListener;
import unnamed.LoadingDrawable;

public class GoodsListFragment extends BaseFragment {

	private PullToRefreshListView pullRefreshList;
	private BaseListAdapter<GoodsInfo> adapter;
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	private ProgressBar progressBar;

	/**
	 * categoryId and sortFlag stay null until setFilter is first called, and until then they go
	 * into the query map as null values, which HashMap accepts; city starts empty.
	 */
	private String categoryId;
	private String city = "";
	private String sortFlag;

	/**
	 * Page number of the last request: reset to 1 on a fresh load and raised by one for each
	 * further page.
	 */
	private int pageIndex;
	private String goodsType = "1";

	// accessors used by the list listeners and callbacks
	public static List getGoodsList(GoodsListFragment fragment) {
		return fragment.goodsList;
	}

	/**
	 * Lets helper classes run the private loadGoods: true restarts at page 1, false asks for the
	 * page after the last one requested.
	 */
	public static void reload(GoodsListFragment fragment, boolean toFirst) {
		fragment.loadGoods(toFirst);
	}

	public static String getCity(GoodsListFragment fragment) {
		return fragment.city;
	}

	public static BaseListAdapter getAdapter(GoodsListFragment fragment) {
		return fragment.adapter;
	}

	public static PullToRefreshListView getPullRefreshList(GoodsListFragment fragment) {
		return fragment.pullRefreshList;
	}

	public static ProgressBar getProgressBar(GoodsListFragment fragment) {
		return fragment.progressBar;
	}

	class GoodsEventReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both id-carrying actions read goodsId with a default of 0, so an intent without that
			// extra only affects an item whose id is 0.
			if (intent.getAction().equals("more.freelove.goods.under")) {
				long goodsId = intent.getLongExtra("goodsId", 0);
				removeGoods(goodsId);
			} else if (intent.getAction().equals("more.freelove.publish.success")) {
				loadGoods(true);
			} else if (intent.getAction().equals("more.freelove.order.success")) {
				long goodsId = intent.getLongExtra("goodsId", 0);
				reduceGoodsStock(goodsId);
			}
		}
	}

	public static GoodsListFragment newInstance(String type) {
		GoodsListFragment fragment = new GoodsListFragment();
		// If no type is given, the field keeps "1". The value is sent as the GoodsType request
		// parameter; it goes in the arguments, so a tab that the system rebuilds keeps it.
		Bundle args = new Bundle();
		args.putString("goodsType", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		goodsType = getArguments().getString("goodsType", goodsType);
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerActionReceiver(new GoodsEventReceiver(), "more.freelove.goods.under", "more.freelove.publish.success", "more.freelove.order.success");
	}

	@Override
	protected void initView() {
		progressBar = (ProgressBar) findView(R.id.progress);
		LoadingDrawable loadingDrawable = new LoadingDrawable.Builder(getActivity()).setInterpolator(new DecelerateInterpolator()).setReversed(false).build();
		progressBar.setIndeterminateDrawable(loadingDrawable);
		progressBar.setVisibility(View.GONE);

		pullRefreshList = (PullToRefreshListView) findView(R.id.pull_to_refresh_listview);
		ImageView emptyView = new ImageView(getActivity());
		emptyView.setImageResource(R.drawable.list_empty);
		emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// This image is shown in place of the list whenever the adapter has no rows.
		pullRefreshList.getRefreshableView().setEmptyView(emptyView);

		pullRefreshList.setOnRefreshListener(new GoodsListRefreshListener(this));
		pullRefreshList.getRefreshableView().setOnItemClickListener(new GoodsListItemClickListener(this));
		adapter = new GoodsListAdapter(this, getActivity(), goodsList, R.layout.item_goods);
		pullRefreshList.getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected void initData() {
		progressBar.setVisibility(View.VISIBLE);
		loadGoods(true);
	}

	private void loadGoods(boolean toFirst) {
		if (toFirst) {
			// Example: a fresh load sends PageIndex 1, and two further loads without a reset send
			// 2 and then 3.
			pageIndex = 1;
		} else {
			pageIndex++;
		}

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("CategoryID", categoryId);
		param.put("City", city);
		param.put("SortFlag", sortFlag);
		param.put("GoodsType", goodsType);
		param.put("PageIndex", pageIndex);
		param.put("PageSize", 10);

		// The callback gets this fragment and this request's toFirst flag; pageIndex has already
		// been changed before the request is sent.
		GoodsApi.queryGoodsList(param, new GoodsListLoadCallback(this, toFirst));
	}

	private void removeGoods(long goodsId) {
		// Only the first item with a matching id is removed. The break right after remove leaves
		// the for-each loop before its iterator moves on over the changed list, which would throw
		// ConcurrentModificationException.
		for (GoodsInfo goods : goodsList) {
			if (goods.goodsId == goodsId) {
				goodsList.remove(goods);
				break;
			}
		}
		// The list is redrawn even when no item matched.
		adapter.notifyDataSetChanged();
	}

	private void reduceGoodsStock(long goodsId) {
		for (GoodsInfo goods : goodsList) {
			if (goods.goodsId == goodsId) {
				// Example: stock 3 becomes 2 and the item stays; stock 1 becomes 0 and the item
				// leaves the list. As in removeGoods, the break has to follow the removal.
				goods.stockNum--;
				if (goods.stockNum < 1) {
					goodsList.remove(goods);
				}
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Replaces all three filters at once, so a null argument clears that filter, then reloads from
	 * page 1.
	 */
	public void setFilter(String cityName, String category, String sort) {
		city = cityName;
		categoryId = category;
		sortFlag = sort;
		loadGoods(true);
	}
}
