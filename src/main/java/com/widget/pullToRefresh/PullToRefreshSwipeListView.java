package com.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.swipemenulistview.SwipeMenuListView;

/**
 * 可下拉刷新、可侧滑出菜单的列表
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<SwipeMenuListView> {

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context) {
		return new SwipeMenuListView(context);
	}
}
