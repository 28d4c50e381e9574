/*
 * Shows a city picker with three parts: a header row with an "any city" entry and a grid of hot
 * cities, an alphabetical city list, and a 26-letter side bar for jumping through the list. Cities
 * come from CategoryCache, or from AreaApi callbacks when the cache is empty. The grid, list and
 * side-bar listeners and the load callbacks all receive the activity and work on its lists,
 * adapters, index and views through the static accessors. The "any city" entry ends in selectCity,
 * which hands the name and id back to the caller and finishes.
 */
package com.pelvitix.freelove.controller.home;

import android.app.Activity;
import android.content.Intent;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AreaApi;
import unnamed.CategoryCache;
import unnamed.ChooseCityAdapter;
import unnamed.ChooseCityHotItemClickListener;
import unnamed.ChooseCityHotLoadCallback;
import unnamed.ChooseCityIndexTouchListener;
import unnamed.ChooseCityListItemClickListener;
import unnamed.ChooseCityLoadCallback;
import unnamed.CityItem;

/**
 * 选择城市：A–Z 城市列表带字母索引，头部有"不限城市"和热门城市；结果 city、cityId 返回给首页
 */
public class ChooseCityActivity extends BaseExitActivity implements View.OnClickListener {
	/**
	 * The letters shown in the side bar, from top to bottom. CitySelectActivity shares this array,
	 * and getIndexItemHeight uses its length to size each cell.
	 */
	static final String[] INDEX_LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private List<CityItem> cities = new ArrayList<CityItem>();
	private List<CityItem> hotCities = new ArrayList<CityItem>();
	private ChooseCityAdapter cityAdapter;
	private ChooseCityAdapter hotAdapter;
	/**
	 * Maps an upper-case first letter to the index of its first city in cities. The index does not
	 * count the list header. Letters with no cities have no entry.
	 */
	private Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	private ListView listView;
	private TextView letterOverlay;
	private LinearLayout sideBar;

	// accessors used by the list listeners and callbacks
	public static List getCities(ChooseCityActivity activity) {
		return activity.cities;
	}

	public static List getHotCities(ChooseCityActivity activity) {
		return activity.hotCities;
	}

	public static ChooseCityAdapter getCityAdapter(ChooseCityActivity activity) {
		return activity.cityAdapter;
	}

	public static ChooseCityAdapter getHotAdapter(ChooseCityActivity activity) {
		return activity.hotAdapter;
	}

	/**
	 * Each letter gets an equal share of the bar's height, which matches the weight-1 cells added
	 * in initViews. For example, a 520-pixel bar gives 20 per letter. Before layout the height is
	 * 0, so this returns 0.
	 */
	public static float getIndexItemHeight(ChooseCityActivity activity) {
		return activity.sideBar.getHeight() / (float) INDEX_LETTERS.length;
	}

	public static String[] getIndexLetters(ChooseCityActivity activity) {
		return INDEX_LETTERS;
	}

	public static Map getLetterPositions(ChooseCityActivity activity) {
		return activity.letterPositions;
	}

	public static ListView getListView(ChooseCityActivity activity) {
		return activity.listView;
	}

	public static TextView getLetterOverlay(ChooseCityActivity activity) {
		return activity.letterOverlay;
	}

	public static View getSideBar(ChooseCityActivity activity) {
		return activity.sideBar;
	}

	/**
	 * 记下每个首字母在已排序列表中第一次出现的位置
	 */
	public static void buildIndex(ChooseCityActivity activity) {
		indexByLetter(activity.cities, activity.letterPositions);
	}

	/** 首字母 → 它在 cities 中第一次出现的位置（CitySelectActivity 也用） */
	static void indexByLetter(List<CityItem> cities, Map<String, Integer> positions) {
		// Clearing first lets the index be rebuilt at any time. It must be rebuilt after cities
		// changes, or the positions go stale.
		positions.clear();
		for (int i = 0; i < cities.size(); i++) {
			// Upper-casing makes "b" and "B" the same key. A null firstLetter would throw here.
			String letter = cities.get(i).firstLetter.toUpperCase();
			// Only the first occurrence is kept. With [Anqing, Beijing, Baoding], B maps to 1, not
			// 2.
			if (!positions.containsKey(letter)) {
				positions.put(letter, i);
			}
		}
	}

	/**
	 * Returns the result with RESULT_OK and closes. The "any city" choice passes an empty id.
	 */
	public static void selectCity(ChooseCityActivity activity, String name, String id) {
		Intent intent = new Intent();
		intent.putExtra("city", name);
		intent.putExtra("cityId", id);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/** 按首字母、再按拼音排序 */
	public class CityComparator implements Comparator<CityItem> {
		@Override
		public int compare(CityItem lhs, CityItem rhs) {
			return (lhs.firstLetter + lhs.pinyin).compareToIgnoreCase(rhs.firstLetter + rhs.pinyin);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		// initViews must run first, because the cache branch in loadCities notifies cityAdapter
		// and hotAdapter, which are created there.
		initViews();
		loadCities();
	}

	private void initViews() {
		setTitleText("选择城市");
		setClickListeners(R.id.imgbtn_action_back);
		listView = findView(R.id.lv_city);
		letterOverlay = findView(R.id.tv_letter);
		sideBar = findView(R.id.ll_index);

		// 头部：不限城市 + 热门城市（列表的第 0 行）
		View header = getLayoutInflater().inflate(R.layout.header_choose_city, listView, false);
		setClickListeners(header.findViewById(R.id.tv_any_city));
		GridView hotGrid = (GridView) header.findViewById(R.id.gv_hot_city);
		hotAdapter = new ChooseCityAdapter(this, this, hotCities, R.layout.item_city);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(new ChooseCityHotItemClickListener(this));
		listView.addHeaderView(header);

		cityAdapter = new ChooseCityAdapter(this, this, cities, R.layout.item_city);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new ChooseCityListItemClickListener(this));

		// One TextView per letter, each with height 0 and weight 1, so the bar splits evenly.
		// getIndexItemHeight relies on this.
		for (String letter : INDEX_LETTERS) {
			TextView tv = new TextView(this);
			tv.setText(letter);
			tv.setGravity(Gravity.CENTER);
			sideBar.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		sideBar.setOnTouchListener(new ChooseCityIndexTouchListener(this));
	}

	/**
	 * 缓存里有就用缓存，否则向服务器请求（回调会追加，所以二者只取其一）
	 */
	private void loadCities() {
		if (CategoryCache.cities.isEmpty()) {
			AreaApi.fetchCities("", new ChooseCityLoadCallback(this));
		} else {
			cities.addAll(CategoryCache.cities);
			// The cached list is indexed in the order it was copied. No sort is done here.
			buildIndex(this);
			cityAdapter.notifyDataSetChanged();
		}
		if (CategoryCache.hotCities.isEmpty()) {
			// Asks for the top 9 cities for the hot grid.
			AreaApi.fetchTopCities(9, new ChooseCityHotLoadCallback(this));
		} else {
			hotCities.addAll(CategoryCache.hotCities);
			hotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_action_back:
			finish();
			break;
		case R.id.tv_any_city:
			selectCity(this, "不限城市", "");
			break;
		}
	}
}
