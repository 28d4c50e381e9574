package com.pelvitix.freelove.goods;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.tools.imagewatcher.ImageWatcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ImageWatcherTest {

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_action_title)).getText().toString();
	}

	/** 单击图片：双击等待时间过后才算单击 */
	static void tap(ImageWatcherActivity activity) {
		View page = ((ViewPager) activity.findViewById(R.id.vp_images)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void previewSwipesAndClosesOnTap() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Navigator.openImageWatcher(host, new ArrayList<String>(Arrays.asList("http://127.0.0.1:1/img/a.png", "http://127.0.0.1:1/img/b.png")), 0);
		ImageWatcherActivity activity = Robolectric.buildActivity(ImageWatcherActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals("1/2", title(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());
		((ViewPager) activity.findViewById(R.id.vp_images)).setCurrentItem(1);
		assertEquals("2/2", title(activity));
		tap(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editModeDeletesAndReturnsLocalPaths() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
		Navigator.watchImages(host, ImageWatcherActivity.toImageList(paths), 1, 106);
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		ImageWatcherActivity activity = Robolectric.buildActivity(ImageWatcherActivity.class, intent).setup().get();
		assertEquals("2/3", title(activity));
		tap(activity);
		assertEquals(View.GONE, ImageWatcherActivity.getTopBar(activity).getVisibility());
		tap(activity);
		assertEquals(View.VISIBLE, ImageWatcherActivity.getTopBar(activity).getVisibility());

		activity.findViewById(R.id.btn_delete).performClick();
		assertEquals("2/2", title(activity));
		activity.findViewById(R.id.imgbtn_action_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"), shadowOf(activity).getResultIntent().getStringArrayListExtra("list"));
	}
}
