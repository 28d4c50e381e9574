/*
 * Drives CommunityActivity, CitySelectActivity and ChooseCityActivity under Robolectric against a
 * StubServer that is started fresh for each test. Each test opens a screen and polls with
 * TestSupport.waitFor until the asynchronous load has filled the screen's list. It then checks
 * rows, titles and the result intent returned to the caller. setUp empties the static city lists
 * in CategoryCache and tearDown stops the server.
 */
package com.pelvitix.freelove.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.home.ChooseCityActivity;
import com.pelvitix.freelove.controller.home.CitySelectActivity;
import com.pelvitix.freelove.controller.home.CommunityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.CategoryCache;
import unnamed.GoodsInfo;
import unnamed.Navigator;

/** The community list opened from a goods detail's place labels, and the two city choosers. */
@RunWith(RobolectricTestRunner.class)
public class CityCommunityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// The last test needs these static lists to be empty at the start, so that the second
		// ChooseCityActivity's counts can only come from what the first one fetched.
		CategoryCache.cities.clear();
		CategoryCache.hotCities.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds a bare Activity to act as the goods detail and lets Navigator.openFilter start the
	 * community screen from it. It then launches CommunityActivity with the captured intent, so
	 * the extras go through the real navigation code instead of being built here.
	 */
	private CommunityActivity openFilter(String city, String district, String landmark, String type) {
		Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
		Navigator.openFilter(detail, city, district, landmark, type, 0);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(CommunityActivity.class, intent).setup().get();
	}

	/**
	 * Joins the loaded ids with single spaces, so a whole list and its order can be compared as
	 * one string; for example ids 103 and 106 give "103 106", and an empty list gives "".
	 */
	private static String ids(CommunityActivity a) {
		StringBuilder sb = new StringBuilder();
		for (GoodsInfo g : CommunityActivity.getItems(a)) {
			sb.append(g.goodsId).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void communityListLoadsMoreWhileRowsRemain() throws Exception {
		HomeTest.addCopies(server, 0, 11, "GoodsName", "自行车"); // 101 and 105 are at 中关村 too
		CommunityActivity a = openFilter("北京", "海淀区", "中关村", "communityID");
		// The 11 copies plus 101 and 105 make 13 matches, so the first page stops at 10 and the
		// remaining 3 must come from a second page.
		TestSupport.waitFor(() -> CommunityActivity.getItems(a).size() == 10);
		assertEquals("中关村", ((TextView) a.findViewById(R.id.tv_action_title)).getText().toString());
		GridView grid = a.findViewById(R.id.gridview);
		// Selecting row 9, the last one loaded, brings the list to its end, and that is what
		// triggers the request for the next page.
		grid.setSelection(9);
		TestSupport.waitFor(() -> CommunityActivity.getItems(a).size() == 13);
		// The second page brought 3 rows, fewer than a full page of 10, so scrolling to the end
		// again must not fetch a third page and the page counter stays at 2.
		grid.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, CommunityActivity.getPage(a));

		// getView builds row 0 afresh; clicking its photo opens the detail for that row's goods,
		// 101.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_photo).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(101, detail.getLongExtra("goodsId", 0));
	}

	@Test
	public void cityAndDistrictLabelsFilterByTheirPlace() {
		// the city label drops the district, the district label drops the landmark
		CommunityActivity city = openFilter("上海", "", "陆家嘴", "city");
		TestSupport.waitFor(() -> "103 106".equals(ids(city)));
		CommunityActivity district = openFilter("北京", "朝阳区", "望京", "district");
		TestSupport.waitFor(() -> "102".equals(ids(district)));
		// A district label puts the district in the title, just as a communityID label put the
		// landmark there.
		assertEquals("朝阳区", ((TextView) district.findViewById(R.id.tv_action_title)).getText().toString());
	}

	@Test
	public void citySelectListsCitiesAndReturnsTheChosenName() {
		CitySelectActivity a = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		// Both the full list of 6 cities and the hot list of 4 arrive asynchronously, so the test
		// waits for both.
		TestSupport.waitFor(() -> a.cities.size() == 6 && CitySelectActivity.getNameList(a).size() == 4);
		ListView list = a.findViewById(R.id.lv_city);
		// The ListView counts 7 rows for 6 cities, so its positions include one row that is not a
		// city.
		assertEquals(7, list.getCount());
		list.performItemClick(null, 2, 0); // 上海, in the server's order
		assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("city"));
		// Choosing a city sets the "city" extra of the result and also finishes the screen.
		assertTrue(a.isFinishing());

		// A second screen is opened for the hot grid because the first one has already finished.
		CitySelectActivity b = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		TestSupport.waitFor(() -> CitySelectActivity.getNameList(b).size() == 4);
		GridView hot = b.findViewById(R.id.gv_hot_city);
		hot.getAdapter().getView(3, null, hot).findViewById(R.id.tv_city).performClick();
		assertEquals("深圳", shadowOf(b).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void indexBarShowsTheTouchedLetterAndCachedCitiesAreNotDoubled() {
		ChooseCityActivity a = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		TestSupport.waitFor(() -> ChooseCityActivity.getCities(a).size() == 6 && ChooseCityActivity.getHotCities(a).size() == 4);
		// Letter positions map an index letter to the list position of its first city; here "S"
		// maps to 4.
		assertEquals(4, ChooseCityActivity.getLetterPositions(a).get("S"));
		View bar = ChooseCityActivity.getSideBar(a);
		// With cells running from "A" at 0, a y of 18.5 item heights lands in the middle of cell
		// 18, which is "S".
		float y = ChooseCityActivity.getIndexItemHeight(a) * 18.5f; // "S"
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView overlay = ChooseCityActivity.getLetterOverlay(a);
		assertEquals("S", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Lifting the finger hides the overlay again.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.GONE, overlay.getVisibility());

		ChooseCityActivity b = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		// These counts are read right after setup, without waiting, so b gets them with no new
		// load. They equal the first screen's counts instead of doubling them.
		assertEquals(6, ChooseCityActivity.getCities(b).size());
		assertEquals(4, ChooseCityActivity.getHotCities(b).size());
		assertEquals(0, ChooseCityActivity.getLetterPositions(b).get("B"));
	}
}
