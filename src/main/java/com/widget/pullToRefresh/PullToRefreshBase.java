package com.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表容器。内部列表在数据前有且只有一行表头（下拉提示），
 * 所以列表点击的position减1才是数据下标。
 * 在顶部下拉过阈值松手：显示“正在刷新”并回调onPullDownToRefresh，直到onRefreshComplete；
 * 在底部上拉过阈值松手：回调onPullUpToRefresh。
 */
public abstract class PullToRefreshBase<T extends ListView> extends LinearLayout {

	public interface OnRefreshListener {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private final T refreshableView;
	private final TextView headerView;
	private final int threshold;
	private final int touchSlop;
	private OnRefreshListener listener;
	private boolean refreshing;
	private int pullState = PULL_NONE;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		setHeaderHeight(0);
		// 列表按内容量表头行，所以提示文字包在一层里，由它的高度决定表头高度
		LinearLayout header = new LinearLayout(context);
		header.addView(headerView);
		refreshableView.addHeaderView(header, null, false);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 刷新结束，收起表头
	 */
	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		headerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		headerView.setText(refreshing ? "正在刷新…" : height >= threshold ? "松开刷新" : "下拉刷新");
	}

	private boolean isReadyForPullDown() {
		View first = refreshableView.getChildAt(0);
		// 表头高 0 且不可选，回到顶部（setSelection(0)）时第一个可见的是第一行数据
		return first == null || (refreshableView.getFirstVisiblePosition() <= 1 && first.getTop() >= 0);
	}

	private boolean isReadyForPullUp() {
		View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
		return last != null && refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
				&& last.getBottom() <= refreshableView.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || listener == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && isReadyForPullDown()) {
				pullState = PULL_DOWN;
			} else if (dy < -touchSlop && isReadyForPullUp()) {
				pullState = PULL_UP;
			}
			break;
		}
		return pullState != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || listener == null) {
			return false;
		}
		// 阻力：表头只拉出手指移动距离的一半
		int pull = (int) (ev.getY() - downY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_NONE) {
				pullState = pull > 0 ? PULL_DOWN : PULL_UP;
			}
			if (pullState == PULL_DOWN) {
				setHeaderHeight(Math.max(0, pull));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int state = pullState;
			pullState = PULL_NONE;
			if (state == PULL_DOWN && pull >= threshold) {
				refreshing = true;
				setHeaderHeight(threshold);
				listener.onPullDownToRefresh();
			} else if (state == PULL_UP && -pull >= threshold) {
				listener.onPullUpToRefresh();
			} else {
				setHeaderHeight(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
