/*
 * One page of the user centre grid, chosen by index: 0 lists goods through GoodsApi, and any other
 * value lists orders through OrderApi, both for the userId given to newInstance. newInstance
 * stores both values in the arguments, and onCreate reads them back. initView then builds only the
 * adapter for that index, and initData requests the current page. The scroll listener and the two
 * callbacks receive this fragment, read and change its paging state, lists and adapters through
 * the static accessors, and can request a page through the static loadPage.
 */
package com.pelvitix.freelove.controller.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.BaseListAdapter;
import unnamed.GoodsApi;
import unnamed.GoodsInfo;
import unnamed.OrderApi;
import unnamed.OrderInfo;
import unnamed.UserCenterListCallback;
import unnamed.UserCenterPhotoAdapter;
import unnamed.UserCenterRefreshCallback;
import unnamed.UserCenterScrollListener;
import unnamed.UserCenterTagAdapter;

/**
 * 个人中心的一页：0 送出的宝贝（G.Q.8），1 收到的宝贝（O.B.6）；滑到底加载下一页
 */
public class UserCenterFragment extends BaseFragment {

	private long userId;
	private int index;
	/**
	 * Starts at 1. loadPage always requests the current value, so helpers must move it with
	 * incrementPageIndex or setPageIndex before calling loadPage.
	 */
	private int pageIndex = 1;
	private int total;
	private boolean loading;
	/**
	 * The request made by the latest loadPage call; each call replaces it, and getLoader hands it
	 * to the helpers.
	 */
	private ApiRequest loader;
	private List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	private List<OrderInfo> orders = new ArrayList<OrderInfo>();
	private BaseListAdapter<GoodsInfo> goodsAdapter;
	private BaseListAdapter<OrderInfo> orderAdapter;

	public static UserCenterFragment newInstance(long userId, int index) {
		UserCenterFragment fragment = new UserCenterFragment();
		Bundle args = new Bundle();
		args.putLong("userId", userId);
		args.putInt("index", index);
		fragment.setArguments(args);
		return fragment;
	}

	// 供回调、滑动监听访问
	public static void setLoading(UserCenterFragment fragment, boolean loading) {
		fragment.loading = loading;
	}

	public static boolean hasMore(UserCenterFragment fragment) {
		return fragment.loading;
	}

	public static void setPageIndex(UserCenterFragment fragment, int pageIndex) {
		fragment.pageIndex = pageIndex;
	}

	public static int getPageIndex(UserCenterFragment fragment) {
		return fragment.pageIndex;
	}

	public static void incrementPageIndex(UserCenterFragment fragment) {
		fragment.pageIndex++;
	}

	public static void setTotal(UserCenterFragment fragment, int total) {
		fragment.total = total;
	}

	public static int getTotal(UserCenterFragment fragment) {
		return fragment.total;
	}

	public static ApiRequest getLoader(UserCenterFragment fragment) {
		return fragment.loader;
	}

	public static void loadPage(UserCenterFragment fragment) {
		fragment.loadPage();
	}

	public static List getOrders(UserCenterFragment fragment) {
		return fragment.orders;
	}

	public static BaseListAdapter getOrderAdapter(UserCenterFragment fragment) {
		return fragment.orderAdapter;
	}

	public static List getGoods(UserCenterFragment fragment) {
		return fragment.goods;
	}

	public static BaseListAdapter getGoodsAdapter(UserCenterFragment fragment) {
		return fragment.goodsAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getArguments().getLong("userId");
		index = getArguments().getInt("index");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_center, container, false);
	}

	@Override
	protected void initView() {
		GridView gridView = findView(R.id.gridview);
		// Only the adapter for this page's index is created, so the other adapter field and its
		// getter stay null.
		if (index == 0) {
			goodsAdapter = new UserCenterPhotoAdapter(this, getActivity(), goods, R.layout.item_user_goodsdetails);
			gridView.setAdapter(goodsAdapter);
		} else {
			orderAdapter = new UserCenterTagAdapter(this, getActivity(), orders, R.layout.item_user_goodsdetails);
			gridView.setAdapter(orderAdapter);
		}
		// The same scroll listener serves both kinds of page.
		gridView.setOnScrollListener(new UserCenterScrollListener(this));
	}

	@Override
	protected void initData() {
		loadPage();
	}

	private void loadPage() {
		if (index == 0) {
			// GoodsApi takes the user id as a string, and OrderApi takes it as a long.
			loader = GoodsApi.queryUserGoods(String.valueOf(userId), pageIndex, new UserCenterRefreshCallback(this));
		} else {
			loader = OrderApi.queryUserOrders(userId, pageIndex, new UserCenterListCallback(this));
		}
	}
}
