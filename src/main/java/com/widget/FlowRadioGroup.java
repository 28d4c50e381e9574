/*
 * LinearLayout that keeps one RadioButton checked among buttons placed at any depth inside it.
 * After inflation, bindButtons walks the view tree and makes this group every button's listener,
 * so buttons added later are not tracked. onCheckedChanged then unchecks the previous button and
 * tells the group listener. checkedId holds the id of the current button, which relies on every
 * button having its own id.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton可以嵌套在任意层级（如带角标的按钮），同一时刻只有一个被选中
 */
public class FlowRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(FlowRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener listener;
	private int checkedId = View.NO_ID;

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindButtons(this);
	}

	private void bindButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(this);
				if (((RadioButton) child).isChecked()) {
					// If several buttons start checked, the last one found becomes checkedId, and
					// the others stay checked until the next change.
					checkedId = child.getId();
				}
			} else if (child instanceof ViewGroup) {
				bindButtons((ViewGroup) child);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public void check(int id) {
		// Checking the button fires onCheckedChanged, which unchecks the old one and notifies the
		// listener.
		View button = findViewById(id);
		if (button instanceof RadioButton) {
			((RadioButton) button).setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Uncheck events, including the one this method causes on the old button, are ignored, as
		// is re-checking the current button.
		if (!isChecked || button.getId() == checkedId) {
			return;
		}
		// 取消原来选中的按钮
		View old = findViewById(checkedId);
		// checkedId is updated before the old button is unchecked, so the state is already correct
		// when that nested callback arrives.
		checkedId = button.getId();
		if (old instanceof RadioButton) {
			((RadioButton) old).setChecked(false);
		}
		if (listener != null) {
			listener.onCheckedChanged(this, checkedId);
		}
	}
}
