/*
 * ScrollView that, while at the top with the finger dragging down, grows dampView by half the drag
 * distance and, on release, animates it back to its earlier height. startY is -1 when no stretch
 * is in progress. The first move at the top records the finger position and dampView's current
 * height.
 */
package com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 阻力拉伸布局：在顶部下拉时，dampView随手指以一半的距离拉高，松手后弹回原高度
 */
public class DampScrollView extends ScrollView {

	private View dampView;
	private int baseHeight;
	private float startY = -1;

	public DampScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDampView(View dampView) {
		this.dampView = dampView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a dampView this behaves as a plain ScrollView.
		if (dampView != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (getScrollY() == 0) {
					if (startY < 0) {
						startY = ev.getY();
						baseHeight = dampView.getHeight();
					}
					// Example: a finger 120 px below startY gives a stretch of 60 px added to
					// baseHeight.
					int stretch = (int) ((ev.getY() - startY) / 2);
					if (stretch > 0) {
						setDampHeight(baseHeight + stretch);
						// Consuming the move keeps ScrollView from scrolling during the stretch;
						// an upward or zero drag falls through to normal scrolling.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (startY >= 0) {
					startY = -1;
					// 弹回原高度
					ValueAnimator animator = ValueAnimator.ofInt(dampView.getLayoutParams().height, baseHeight).setDuration(200);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							setDampHeight((Integer) animation.getAnimatedValue());
						}
					});
					animator.start();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setDampHeight(int height) {
		ViewGroup.LayoutParams params = dampView.getLayoutParams();
		params.height = height;
		dampView.setLayoutParams(params);
	}
}
