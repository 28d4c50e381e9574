/*
 * Hosts the home screen: a three-tab ViewPager of GoodsListFragment pages and a filter popup with
 * a category panel and a sort panel. The category id, city and sort flag are kept here and pushed
 * to the visible tab through refreshCurrentTab, which calls that tab's setFilter. The location
 * label starts the city picker, and its result resets the sort and sets the city. Categories come
 * from CategoryCache when it is filled and are otherwise fetched through AreaApi.
 */
package com.pelvitix.freelove.controller.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseFragment;
import com.pelvitix.freelove.view.ViewMiddle;
import com.pelvitix.freelove.view.ViewRight;
import com.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AreaApi;
import unnamed.CategoryCache;
import unnamed.CategoryItem;
import unnamed.CategoryLoadCallback;
import unnamed.HomeMiddleSelectListener;
import unnamed.HomePageChangeListener;
import unnamed.HomeRightSelectListener;
import unnamed.HomeTabCheckListener;
import unnamed.HomeTabSelectListener;
import unnamed.TabSelector;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches to take the city picker's result.
	 */
	private static final int REQUEST_CITY = 102;
	private TextView locationView;
	private ViewPager viewPager;
	private TabFragmentPagerAdapter pagerAdapter;
	private FlowRadioGroup bottomRadioGroup;
	private ToggleButton titleToggle;

	private TabSelector filterPopup;
	private ViewMiddle categoryView;
	private ViewRight sortView;

	private String categoryId;
	private String city = "";
	private String sortFlag;

	// accessors used by the listeners and callbacks
	public static ViewRight getSortView(HomeFragment fragment) {
		return fragment.sortView;
	}

	/**
	 * Both setters return the value they store, unchanged.
	 */
	public static String setCategoryId(HomeFragment fragment, String categoryId) {
		fragment.categoryId = categoryId;
		return categoryId;
	}

	public static void updateCategories(HomeFragment fragment, List categories) {
		fragment.fillCategories(categories);
	}

	public static FlowRadioGroup getBottomRadioGroup(HomeFragment fragment) {
		return fragment.bottomRadioGroup;
	}

	public static String setSortFlag(HomeFragment fragment, String sortFlag) {
		fragment.sortFlag = sortFlag;
		return sortFlag;
	}

	public static ViewPager getViewPager(HomeFragment fragment) {
		return fragment.viewPager;
	}

	public static ToggleButton getTitleToggle(HomeFragment fragment) {
		return fragment.titleToggle;
	}

	public static TabSelector getFilterPopup(HomeFragment fragment) {
		return fragment.filterPopup;
	}

	/**
	 * Serves pages from its own list, where position n is the n-th fragment added. getItem throws
	 * for a position past the end, while getFragment returns null there. getFragments returns the
	 * list itself, so changes made through it change what getItem and getCount return.
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<GoodsListFragment> fragments = new ArrayList<GoodsListFragment>();;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(GoodsListFragment fragment) {
			fragments.add(fragment);
		}

		public GoodsListFragment getFragment(int position) {
			return position >= fragments.size() ? null : fragments.get(position);
		}

		public List<GoodsListFragment> getFragments() {
			return fragments;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_main_home, container, false);
	}

	@Override
	protected void initView() {
		setTitleRes(R.string.app_name);
		setClickListeners(R.id.tv_location, R.id.tv_action_title, R.id.ib_expand);

		locationView = (TextView) findView(R.id.tv_location);
		titleToggle = (ToggleButton) findView(R.id.tv_action_title);
		viewPager = (ViewPager) findView(R.id.pager);

		pagerAdapter = new TabFragmentPagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With a limit of 3 on each side of the current page, all three tabs stay attached once
		// created, so a tab is not detached when another one is shown.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

		bottomRadioGroup = (FlowRadioGroup) findView(R.id.rg_action_bar_bottom);
		bottomRadioGroup.setOnCheckedChangeListener(new HomeTabCheckListener(this));

		initPopups();
	}

	@Override
	protected void initData() {
		// The label matches the starting state, in which city is empty and no city filter is sent.
		locationView.setText("不限城市");
		// An empty cache starts a fetch whose reply goes to CategoryLoadCallback; otherwise the
		// panel is filled at once. Both paths need categoryView, which initPopups created during
		// initView.
		if (CategoryCache.categories.isEmpty()) {
			AreaApi.fetchCategories(new CategoryLoadCallback(this));
		} else {
			fillCategories(CategoryCache.categories);
		}

		// Tab positions 0, 1 and 2 send GoodsType 1, 8 and 9. refreshCurrentTab relies on the
		// pager position being the index in this list.
		pagerAdapter.addFragment(GoodsListFragment.newInstance("1"));
		pagerAdapter.addFragment(GoodsListFragment.newInstance("8"));
		pagerAdapter.addFragment(GoodsListFragment.newInstance("9"));
		// No notifyDataSetChanged here: this runs inside the fragment transaction, and the pager's
		// own transaction may not start from there. The pager builds its pages on its first layout.
	}

	/**
	 * Only the visible tab gets the new filters, and the other tabs keep the ones they last
	 * received. All three values go together, so a city change also sends the current category and
	 * sort.
	 */
	public void refreshCurrentTab() {
		int position = viewPager.getCurrentItem();
		GoodsListFragment currentFragment = pagerAdapter.getFragments().get(position);
		currentFragment.setFilter(city, categoryId, sortFlag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_location: // 选择区域
			startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), REQUEST_CITY);
			break;
		case R.id.tv_action_title:
			// Index 0 is the category panel and index 1 the sort panel, in the order initPopups
			// added them.
			filterPopup.selectTab(0);
			break;
		case R.id.ib_expand:
			filterPopup.selectTab(1);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CITY:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String cityName = data.getStringExtra("city");
					String cityId = data.getStringExtra("cityId");
					locationView.setText(cityName);

					// Choosing a city resets the sort to "0" but keeps the category. Any name
					// containing 不限 means no city filter: 不限城市 becomes an empty city, while a name
					// such as 北京 is sent unchanged.
					sortFlag = "0";
					city = cityName.contains("不限") ? "" : cityName;
					refreshCurrentTab();
				}
			}
			break;
		}
	}

	private void initPopups() {
		filterPopup = new TabSelector(getActivity(), titleToggle);

		categoryView = new ViewMiddle(getActivity());
		sortView = new ViewRight(getActivity());

		ArrayList<View> views = new ArrayList<View>();
		views.add(categoryView);
		views.add(sortView);
		filterPopup.setPanels(views);

		bindListeners();
	}

	private void fillCategories(List<CategoryItem> categories) {
		// Builds two parallel lists with an all-categories entry of value 0 in front, so category
		// i ends up at index i + 1. Example: categories A (id 5) and B (id 7) give titles 全部类别, A,
		// B and values 0, 5, 7.
		List<String> itemTitles = new ArrayList<String>();
		List<Integer> itemTitlesValue = new ArrayList<Integer>();

		itemTitles.add("全部类别");
		itemTitlesValue.add(0);
		for (int i = 0; i < categories.size(); i++) {
			itemTitles.add(categories.get(i).name);
			itemTitlesValue.add(categories.get(i).id);
		}

		categoryView.setItems(itemTitles);
		categoryView.setItemsValue(itemTitlesValue);
	}

	private void bindListeners() {
		filterPopup.setOnTabSelectedListener(new HomeTabSelectListener(this));
		categoryView.setOnSelectListener(new HomeMiddleSelectListener(this));
		sortView.setOnSelectListener(new HomeRightSelectListener(this));
	}
}
