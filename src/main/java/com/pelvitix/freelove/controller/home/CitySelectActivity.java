/*
 * Shows a slimmer city picker on the same layout as ChooseCityActivity. The header holds only a
 * grid of hot city names, and the list shows city names with the same 26-letter side bar. Both
 * lists are requested from AreaApi on every creation, with no cache. The callbacks and listeners
 * reach the activity's lists, adapters and views through the static accessors. The letter index
 * reuses ChooseCityActivity.indexByLetter.
 */
package com.pelvitix.freelove.controller.home;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AreaApi;
import unnamed.BaseListAdapter;
import unnamed.CityItem;
import unnamed.CitySelectAdapter;
import unnamed.CitySelectIndexTouchListener;
import unnamed.CitySelectItemClickListener;
import unnamed.CitySelectLoadCallback;
import unnamed.CitySelectNameCallback;
import unnamed.ViewHolder;

/**
 * 城市选择（精简版）：城市列表带字母索引，头部是热门城市名；结果只返回 city
 */
public class CitySelectActivity extends BaseExitActivity implements View.OnClickListener {
	/**
	 * This is the same array object as ChooseCityActivity's, so both side bars show the same
	 * letters.
	 */
	private static final String[] INDEX_LETTERS = ChooseCityActivity.INDEX_LETTERS;

	/**
	 * Public, unlike the other fields, and it is the very list cityAdapter displays.
	 */
	public List<CityItem> cities = new ArrayList<CityItem>();
	/**
	 * Hot cities are kept only as name strings for the header grid.
	 */
	private List<String> nameList = new ArrayList<String>();
	private CitySelectAdapter nameAdapter;
	private BaseListAdapter<CityItem> cityAdapter;
	private Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	private ListView listView;
	private TextView letterOverlay;
	private LinearLayout sideBar;

	// accessors used by the list listeners and callbacks
	public static List<String> getNameList(CitySelectActivity activity) {
		return activity.nameList;
	}

	public static CitySelectAdapter getNameAdapter(CitySelectActivity activity) {
		return activity.nameAdapter;
	}

	public static BaseListAdapter<CityItem> getCityAdapter(CitySelectActivity activity) {
		return activity.cityAdapter;
	}

	/**
	 * Each letter gets an equal share of the bar's height. Before layout the height is 0, so this
	 * returns 0.
	 */
	public static float getIndexItemHeight(CitySelectActivity activity) {
		return activity.sideBar.getHeight() / (float) INDEX_LETTERS.length;
	}

	public static String[] getIndexLetters(CitySelectActivity activity) {
		return INDEX_LETTERS;
	}

	public static Map getLetterPositions(CitySelectActivity activity) {
		return activity.letterPositions;
	}

	public static ListView getListView(CitySelectActivity activity) {
		return activity.listView;
	}

	public static TextView getLetterOverlay(CitySelectActivity activity) {
		return activity.letterOverlay;
	}

	public static View getSideBar(CitySelectActivity activity) {
		return activity.sideBar;
	}

	/**
	 * 记下每个首字母在列表中第一次出现的位置
	 */
	public static void buildIndex(CitySelectActivity activity) {
		// The positions are indexes in cities. List positions are one higher because of the header
		// row.
		ChooseCityActivity.indexByLetter(activity.cities, activity.letterPositions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		// Views and adapters must exist before the requests, because the callbacks update them.
		initViews();
		AreaApi.fetchCities("", new CitySelectLoadCallback(this));
		// Asks for the top 9 cities, shown by name in the header grid.
		AreaApi.fetchTopCities(9, new CitySelectNameCallback(this));
	}

	private void initViews() {
		setTitleText("选择城市");
		setClickListeners(R.id.imgbtn_action_back);
		listView = findView(R.id.lv_city);
		letterOverlay = findView(R.id.tv_letter);
		sideBar = findView(R.id.ll_index);

		// 头部（列表的第 0 行）只有热门城市名
		View header = getLayoutInflater().inflate(R.layout.header_choose_city, listView, false);
		// The "any city" entry is hidden, so the header here offers no empty choice.
		header.findViewById(R.id.tv_any_city).setVisibility(View.GONE);
		nameAdapter = new CitySelectAdapter(this, this, nameList, R.layout.item_city);
		((GridView) header.findViewById(R.id.gv_hot_city)).setAdapter(nameAdapter);
		listView.addHeaderView(header);

		// The list rows bind only the city name.
		cityAdapter = new CityNameAdapter(this, cities);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new CitySelectItemClickListener(this));

		// Weight-1 cells of height 0 split the bar evenly, as getIndexItemHeight assumes.
		for (String letter : INDEX_LETTERS) {
			TextView tv = new TextView(this);
			tv.setText(letter);
			tv.setGravity(Gravity.CENTER);
			sideBar.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		sideBar.setOnTouchListener(new CitySelectIndexTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbtn_action_back) {
			finish();
		}
	}

	/** 城市列表行只显示城市名 */
	static class CityNameAdapter extends BaseListAdapter<CityItem> {
		CityNameAdapter(Context context, List<CityItem> list) {
			super(context, list, R.layout.item_city);
		}

		@Override
		public void convert(ViewHolder holder, CityItem item) {
			// Only the name is bound. No other CityItem field is shown.
			holder.setText(R.id.tv_city, item.name);
		}
	}
}
