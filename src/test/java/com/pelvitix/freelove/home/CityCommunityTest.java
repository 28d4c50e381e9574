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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.CategoryCache;

/** The community list opened from a goods detail's place labels, and the two city choosers. */
@RunWith(RobolectricTestRunner.class)
public class CityCommunityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		CategoryCache.cities.clear();
		CategoryCache.hotCities.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void citySelectListsCitiesAndReturnsTheChosenName() {
		CitySelectActivity a = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		TestSupport.waitFor(() -> a.cities.size() == 6 && CitySelectActivity.getNameList(a).size() == 4);
		ListView list = a.findViewById(R.id.lv_city);
		assertEquals(7, list.getCount());
		list.performItemClick(null, 2, 0); // 上海, in the server's order
		assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("city"));
		assertTrue(a.isFinishing());

		CitySelectActivity b = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		TestSupport.waitFor(() -> CitySelectActivity.getNameList(b).size() == 4);
		GridView hot = b.findViewById(R.id.gv_hot_city);
		hot.getAdapter().getView(3, null, hot).findViewById(R.id.tv_city).performClick();
		assertEquals("深圳", shadowOf(b).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void indexBarJumpsToTheLetterAndCachedCitiesAreNotDoubled() {
		ChooseCityActivity a = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		TestSupport.waitFor(() -> ChooseCityActivity.getCities(a).size() == 6 && ChooseCityActivity.getHotCities(a).size() == 4);
		assertEquals(4, ChooseCityActivity.getLetterPositions(a).get("S"));
		View bar = ChooseCityActivity.getSideBar(a);
		float y = ChooseCityActivity.getIndexItemHeight(a) * 18.5f; // "S"
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView overlay = ChooseCityActivity.getLetterOverlay(a);
		assertEquals("S", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.GONE, overlay.getVisibility());

		ChooseCityActivity b = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		assertEquals(6, ChooseCityActivity.getCities(b).size());
		assertEquals(4, ChooseCityActivity.getHotCities(b).size());
		assertEquals(0, ChooseCityActivity.getLetterPositions(b).get("B"));
	}
}
