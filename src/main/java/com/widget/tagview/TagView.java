package com.widget.tagview;

import android.content.Context;
import android.widget.TextView;

import unnamed.TagItem;

/**
 * 一个标签：显示TagItem的名字，选中的标签高亮
 */
public class TagView extends TextView {

	public TagView(Context context, TagItem tagItem) {
		super(context);
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		setPadding(padding * 2, padding, padding * 2, padding);
		setText(tagItem.getName());
		setSelected(tagItem.isSelected());
		setTextColor(tagItem.isSelected() ? 0xFFFFFFFF : 0xFF333333);
		setBackgroundColor(tagItem.isSelected() ? 0xFF2E9E5B : 0xFFEEEEEE);
	}
}
