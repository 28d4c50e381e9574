/*
 * AdapterView that places every adapter item side by side in one row and scrolls them
 * horizontally. A DataSetObserver marks the data as changed and requests layout. onLayout then
 * rebuilds all child views from the adapter, measures them, clamps scrollOffset and lays them out
 * from the left edge, shifted by that offset. All touches go to a GestureDetector: drags change
 * scrollOffset and request layout, and a tap reports the child under the finger as an item click.
 */
package com.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：行从左到右排开，手指横向拖动滚动，点一行回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Set by the observer and cleared by onLayout once the children are rebuilt.
	 */
	private boolean dataChanged;
	/**
	 * Pixels the content is shifted left; onLayout keeps it between 0 and the width that does not
	 * fit.
	 */
	private int scrollOffset;
	private final GestureDetector gestureDetector;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector receive the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the content moves left with
				// it.
				scrollOffset += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// The child index equals the adapter position because every item has a
						// child, in order.
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Forces a full rebuild on the next layout.
		dataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// A count that differs from the number of children also triggers a rebuild, even without a
		// change notice.
		if (dataChanged || getChildCount() != adapter.getCount()) {
			dataChanged = false;
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				// No convertView is passed, so every rebuild creates new views.
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
			}
		}
		int height = bottom - top;
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// A positive width or height in the child's params is used exactly; otherwise the
			// width is unbounded and the height is at most this view's height.
			child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			totalWidth += child.getMeasuredWidth();
		}
		// 滚动不超出两端
		scrollOffset = Math.max(0, Math.min(scrollOffset, totalWidth - (right - left)));
		int x = -scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child starts at the top edge and uses its measured height.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Items without params fill the height and wrap their width.
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the detector and none reaches the children, so only whole-row taps
		// and drags act.
		return gestureDetector.onTouchEvent(ev);
	}
}
