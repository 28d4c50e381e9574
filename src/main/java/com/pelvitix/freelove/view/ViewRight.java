/*
 * Single-choice list of fixed sort orders that reports the id and name of the tapped row and
 * starts out hidden. NAMES and IDS are read at the same index, so they must keep the same length
 * and order.
 */
package com.pelvitix.freelove.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 排序面板：固定的排序方式，id 作为 SortFlag 发给服务器，"0" 为默认排序
 */
public class ViewRight extends ListView implements AdapterView.OnItemClickListener {

	private static final String[] NAMES = { "默认排序", "爱心数最少", "爱心数最多", "价格最低" };
	private static final String[] IDS = { "0", "1", "2", "3" };
	private OnSelectListener onSelectListener;

	public interface OnSelectListener {
		void onSelected(String id, String name);
	}

	public ViewRight(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, NAMES));
		setChoiceMode(CHOICE_MODE_SINGLE);
		// Row 0, the default order, shows as chosen until the user picks another row.
		setItemChecked(0, true);
		setOnItemClickListener(this);
		// Hidden from the start; the owner calls show to make it appear.
		hide();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		onSelectListener = listener;
	}

	/** 只有爱心价页显示排序 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onSelectListener != null) {
			// Example: tapping row 2 reports id "2" together with the third name.
			onSelectListener.onSelected(IDS[position], NAMES[position]);
		}
	}
}
