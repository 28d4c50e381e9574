/*
 * ViewPager that, once startAutoScroll is called, moves to the next page every interval
 * milliseconds through a Runnable that reposts itself, wrapping from the last page to the first.
 * The schedule stops when the view leaves the window. setScrollDurationFactor changes how long
 * each page change takes to animate.
 */
package com.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager：startAutoScroll后每隔interval毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// With no adapter or only one page it does not move but still reposts, so paging
			// starts once more pages appear.
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				// Example: with 3 pages and current page 2, (2 + 1) % 3 = 0, so it returns to the
				// first page.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// interval is read on each run, so a new setInterval takes effect from the next
			// scheduling.
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * 翻页动画时长的倍数，1为正常速度
	 */
	public void setScrollDurationFactor(final double factor) {
		try {
			// Swaps ViewPager's private scroller for one that scales each requested duration, so a
			// factor of 2 doubles it; if the field can't be found or set, the exception is
			// swallowed and the existing scroller stays.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new Scroller(getContext()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
				}
			});
		} catch (Exception e) {
		}
	}

	public void startAutoScroll() {
		// Removing first means repeated calls leave only one pending task.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the repost loop once the view is detached.
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
