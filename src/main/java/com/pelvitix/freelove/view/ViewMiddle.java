/*
 * Single-choice list that shows titles and reports the value paired with a tapped row. setItems
 * and setItemsValue fill two parallel lists, and onItemClick reads both at the same position, so
 * the value list must be at least as long as the title list.
 */
package com.pelvitix.freelove.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别面板：单选列表，点选一项时报告它的值和名称
 */
public class ViewMiddle extends ListView implements AdapterView.OnItemClickListener {

	/**
	 * Backs the ArrayAdapter directly, so setItems changes it in place rather than replacing it.
	 */
	private List<String> items = new ArrayList<String>();
	private List<Integer> itemsValue = new ArrayList<Integer>();
	private ArrayAdapter<String> adapter;
	private OnSelectListener onSelectListener;

	public interface OnSelectListener {
		void onSelected(String id, String name);
	}

	public ViewMiddle(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items);
		setAdapter(adapter);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(this);
	}

	public void setItems(List<String> titles) {
		items.clear();
		items.addAll(titles);
		adapter.notifyDataSetChanged();
	}

	public void setItemsValue(List<Integer> values) {
		itemsValue.clear();
		// No redraw is needed because the values are never shown.
		itemsValue.addAll(values);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		onSelectListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onSelectListener != null) {
			// Example: with titles ["A","B"] and values [5,7], tapping row 1 reports ("7","B").
			onSelectListener.onSelected(String.valueOf(itemsValue.get(position)), items.get(position));
		}
	}
}
