/*
 * Hosts HomeFragment in a plain FragmentActivity under Robolectric and drives its three
 * GoodsListFragment tabs, the category and sort panels and the city picker. All of this runs
 * against a StubServer whose goods list the tests edit in place. Each test must call openHome
 * first: it sets the controller, activity and home fields that the helpers read, and it waits
 * until tab 0 holds goods. Every check on loaded data polls with TestSupport.waitFor, because the
 * requests finish off the test thread. Touch-driven refresh and load-more go through drag, which
 * sends raw motion events.
 */
package com.pelvitix.freelove.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.home.ChooseCityActivity;
import com.pelvitix.freelove.controller.home.GoodsListFragment;
import com.pelvitix.freelove.controller.home.HomeFragment;
import com.pelvitix.freelove.view.ViewMiddle;
import com.pelvitix.freelove.view.ViewRight;
import com.widget.pullToRefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;
import unnamed.AppConstants;
import unnamed.CategoryCache;
import unnamed.GoodsInfo;

/** Home tab: the three goods lists, their filters and the city choice, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private StubServer server;
	private ActivityController<FragmentActivity> controller;
	private FragmentActivity activity;
	private HomeFragment home;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		CategoryCache.categories.clear();
		CategoryCache.cities.clear();
		CategoryCache.hotCities.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Copies of a seed goods item with new ids, so that a list has more than one page. */
	static void addCopies(StubServer server, int index, int count, String key, Object value) throws Exception {
		JSONObject seed = server.state.goods.get(index);
		for (int i = 0; i < count; i++) {
			// Each copy is a deep copy, made by reparsing the seed's JSON text, so setting key on
			// it leaves the seed untouched. The new id is 1000 plus the current list size: with 7
			// goods in the list, the first copy gets 1007, the next 1008, and so on.
			server.state.goods.add(new JSONObject(seed.toString()).put("GoodsID", 1000 + server.state.goods.size()).put(key, value));
		}
	}

	private GoodsListFragment openHome() {
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		activity = controller.get();
		home = new HomeFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
		// executePendingTransactions runs the commit at once, so HomeFragment's view and pager
		// exist before the wait below begins.
		activity.getSupportFragmentManager().executePendingTransactions();
		// tab(0) stays null until the pager's adapter has created it, so the wait checks for that
		// before reading goods.
		TestSupport.waitFor(() -> tab(0) != null && !goods(tab(0)).isEmpty());
		return tab(0);
	}

	private GoodsListFragment tab(int i) {
		// The fragments come from the pager's own adapter, so they are the same instances the
		// pager shows.
		return ((HomeFragment.TabFragmentPagerAdapter) HomeFragment.getViewPager(home).getAdapter()).getFragment(i);
	}

	@SuppressWarnings("unchecked")
	static List<GoodsInfo> goods(GoodsListFragment f) {
		return GoodsListFragment.getGoodsList(f);
	}

	private static ListView list(GoodsListFragment f) {
		// The pull-to-refresh wrapper holds the real ListView, so selection and item positions go
		// to this inner view.
		return GoodsListFragment.getPullRefreshList(f).getRefreshableView();
	}

	private static void drag(View v, float fromY, float toY) {
		// Down, move and up events 50 ms apart form one drag along x = 50. Moving from a small y
		// to a large one pulls down to refresh at the top, and the reverse pulls up to load more
		// at the end.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	private Object panel(String name) throws Exception {
		// Reads a private HomeFragment field by reflection; name must match the field exactly, or
		// getDeclaredField throws NoSuchFieldException.
		Field f = HomeFragment.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(home);
	}

	private static String ids(GoodsListFragment f) {
		StringBuilder sb = new StringBuilder();
		for (GoodsInfo g : goods(f)) {
			sb.append(g.goodsId).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void browseRefreshLoadMoreAndOpenDetail() throws Exception {
		addCopies(server, 0, 8, "GoodsName", "自行车");
		GoodsListFragment free = openHome();
		// 4 free goods on the shelf in the seed + 8 copies, newest first, 10 a page
		assertEquals(10, goods(free).size());
		// 1014 is the last copy made, so it heads a list ordered newest first.
		assertEquals(1014, goods(free).get(0).goodsId);
		// Tabs 1 and 2 load on their own, and each holds one seed item of its type.
		TestSupport.waitFor(() -> goods(tab(1)).size() == 1 && goods(tab(2)).size() == 1);
		assertEquals(105, goods(tab(1)).get(0).goodsId);
		assertEquals(106, goods(tab(2)).get(0).goodsId);
		View row = list(tab(1)).getAdapter().getView(1, null, list(tab(1)));
		assertEquals("爱心价", ((TextView) row.findViewById(R.id.tv_goods_type)).getText().toString());

		PullToRefreshListView pull = GoodsListFragment.getPullRefreshList(free);
		// Selecting past the last loaded row and idling the looper leaves the list at its end,
		// which the upward drag needs in order to load the next page.
		list(free).setSelection(10);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drag(pull, 300, 20);
		TestSupport.waitFor(() -> goods(free).size() == 12);
		// The second page adds the remaining 2 of the 12 goods and ends with the oldest, 101.
		assertEquals(101, goods(free).get(11).goodsId);

		server.state.goods.get(1).put("Status", 9); // 102 taken off the shelf
		list(free).setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Back at the top, the downward drag reloads page 1. With 102 gone, 11 goods remain, and
		// the refresh replaces the 12 rows instead of adding to them, so one page of 10 is shown.
		drag(pull, 20, 400);
		assertTrue(pull.isRefreshing());
		TestSupport.waitFor(() -> !pull.isRefreshing());
		assertEquals(10, goods(free).size());

		// Position 3 opens goods index 2, because one row comes before the goods in this list.
		list(free).performItemClick(null, 3, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.pelvitix.freelove.controller.home.FashionDetailActivity", detail.getComponent().getClassName());
		assertEquals(goods(free).get(2).goodsId, detail.getLongExtra("goodsId", 0));

		// 系统重建的标签页仍列各自类型的宝贝
		FragmentActivity rebuilt = controller.recreate().get();
		// recreate destroys and rebuilds the activity, so the tab is found by the tag that the
		// FragmentManager gives a pager fragment, not through the old home field.
		GoodsListFragment love = (GoodsListFragment) rebuilt.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		TestSupport.waitFor(() -> !goods(love).isEmpty());
		assertEquals(105, goods(love).get(0).goodsId);
	}

	@Test
	public void filterByCategoryAndSort() throws Exception {
		addCopies(server, 4, 1, "LoveNum", 1); // a second love-price goods, newer, with less love
		GoodsListFragment free = openHome();
		// Categories must be cached before the category panel can list them, and tab 1 must show
		// both love-price goods before sorting.
		TestSupport.waitFor(() -> !CategoryCache.categories.isEmpty() && goods(tab(1)).size() == 2);

		activity.findViewById(R.id.rb_love).performClick();
		// Clicking rb_love switches the pager to tab 1.
		assertEquals(1, HomeFragment.getViewPager(home).getCurrentItem());
		ViewRight sort = (ViewRight) panel("sortView");
		assertEquals(View.VISIBLE, sort.getVisibility());
		activity.findViewById(R.id.ib_expand).performClick();
		sort.performItemClick(null, 2, 2); // 爱心数最多
		// Sorted by love, 105 comes before the newer copy 1007, whose LoveNum is 1.
		TestSupport.waitFor(() -> "105 1007".equals(ids(tab(1))));

		activity.findViewById(R.id.rb_free).performClick();
		// The sort panel is shown only on the love tab, so switching to the free tab hides it.
		assertEquals(View.GONE, sort.getVisibility());
		activity.findViewById(R.id.tv_action_title).performClick();
		ViewMiddle category = (ViewMiddle) panel("categoryView");
		category.performItemClick(null, 3, 3); // 图书音像
		TestSupport.waitFor(() -> "102".equals(ids(free)));
		assertEquals("图书音像", ((TextView) activity.findViewById(R.id.tv_action_title)).getText().toString());

		activity.findViewById(R.id.tv_action_title).performClick();
		category.performItemClick(null, 0, 0); // 全部类别, still sorted by love, most first
		// Compare this with the newest-first order 107 103 102 101 in the city test.
		TestSupport.waitFor(() -> "101 102 103 107".equals(ids(free)));
	}

	/**
	 * Runs the whole round trip. tv_location starts ChooseCityActivity for a result, that screen
	 * is built from the same request intent, and pick makes the choice. Because the two activities
	 * are built separately, the result is handed back with receiveResult. The result intent is
	 * returned for further checks.
	 */
	private Intent chooseCity(java.util.function.Consumer<ChooseCityActivity> pick) {
		activity.findViewById(R.id.tv_location).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, request).setup().get();
		// The lists must be loaded before pick runs, or its positions would point at missing rows.
		TestSupport.waitFor(() -> ChooseCityActivity.getCities(choose).size() == 6 && ChooseCityActivity.getHotCities(choose).size() == 4);
		pick.accept(choose);
		ShadowActivity shadow = shadowOf(choose);
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadow.getResultIntent());
		return shadow.getResultIntent();
	}

	@Test
	public void chooseCityFromListHotAndAny() {
		GoodsListFragment free = openHome();
		TextView location = activity.findViewById(R.id.tv_location);
		assertEquals("不限城市", location.getText().toString());

		// sorted A–Z behind the header row: 北京 广州 杭州 宁波 上海 深圳
		Intent result = chooseCity(c -> ((ListView) c.findViewById(R.id.lv_city)).performItemClick(null, 5, 0));
		assertEquals("310100", result.getStringExtra("cityId"));
		assertEquals("上海", location.getText().toString());
		// Once the result arrives, the free list reloads, filtered to the chosen city.
		TestSupport.waitFor(() -> "103".equals(ids(free)));

		chooseCity(c -> ((android.widget.GridView) c.findViewById(R.id.gv_hot_city)).performItemClick(null, 2, 0));
		assertEquals("广州", location.getText().toString());
		TestSupport.waitFor(() -> "107".equals(ids(free)));

		// tv_any_city clears the city filter, and the label goes back to its default text.
		chooseCity(c -> c.findViewById(R.id.tv_any_city).performClick());
		assertEquals("不限城市", location.getText().toString());
		TestSupport.waitFor(() -> "107 103 102 101".equals(ids(free)));
	}

	@Test
	public void cityWithoutGoodsShowsEmptyList() {
		GoodsListFragment free = openHome();
		chooseCity(c -> ((ListView) c.findViewById(R.id.lv_city)).performItemClick(null, 3, 0)); // 杭州
		TestSupport.waitFor(() -> goods(free).isEmpty());
		// The empty view is shown once the filtered load returns no goods.
		assertEquals(View.VISIBLE, list(free).getEmptyView().getVisibility());
	}

	@Test
	public void failedRequestStopsRefreshing() {
		GoodsListFragment free = openHome();
		// SERVER_URL is static, so pointing it at a path the server does not serve makes every
		// later request in this test fail.
		AppConstants.SERVER_URL = server.base() + "/nowhere";
		PullToRefreshListView pull = GoodsListFragment.getPullRefreshList(free);
		drag(pull, 20, 400);
		assertTrue(pull.isRefreshing());
		TestSupport.waitFor(() -> !pull.isRefreshing());
		// A failed refresh keeps the 4 goods already shown, and it hides the progress bar as well
		// as the refresh indicator.
		assertEquals(4, goods(free).size());
		assertEquals(View.GONE, GoodsListFragment.getProgressBar(free).getVisibility());
	}

	@Test
	public void goodsBroadcastsUpdateTheList() {
		GoodsListFragment free = openHome();
		// The goods.under broadcast removes 103, and the result is checked right after idling the
		// looper, with no wait.
		activity.sendBroadcast(new Intent("more.freelove.goods.under").putExtra("goodsId", 103L));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("107 102 101", ids(free));
		// order.success removes the ordered goods, 107, in the same way.
		activity.sendBroadcast(new Intent("more.freelove.order.success").putExtra("goodsId", 107L));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("102 101", ids(free));
		// publish.success makes the list reload from the server, which still holds all four goods,
		// so this check needs waitFor.
		activity.sendBroadcast(new Intent("more.freelove.publish.success"));
		TestSupport.waitFor(() -> "107 103 102 101".equals(ids(free)));
		assertFalse(goods(free).isEmpty());
	}
}
