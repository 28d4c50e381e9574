/*
 * Starts the app from its manifest launcher entry and follows the screens it opens. launch
 * resolves the single MAIN/LAUNCHER activity, expects it to finish at once and builds the activity
 * it started; follow can be chained to later screens. show waits until no progress bar is visible.
 * It then prints and returns the class name followed by the visible texts and the resource names
 * of the drawables, found by walking the view tree. The tests cover a first start through the
 * three-page guide into MainFragmentActivity, a second launch that goes straight to main, and a
 * guide rebuilt by the system that still finds its pages.
 */
package com.pelvitix.freelove.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.GuideFirstLoginActivity;
import com.pelvitix.freelove.controller.GuideFirstLoginFragment;
import com.pelvitix.freelove.controller.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Starts the app from the manifest's launcher against the server stand-in and prints what each screen shows
 * (README: mvn -q test -Dtest=LaunchTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end); // answers still on their way
        server.stop();
    }

    /** Builds the manifest's MAIN/LAUNCHER activity and returns the screen it starts. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // The manifest must declare exactly one launcher activity, or the test fails here.
        assertEquals(1, found.size());
        Activity launcher = Robolectric.buildActivity((Class<Activity>) Class.forName(found.get(0).activityInfo.name), intent)
                .setup().get();
        // The launcher finishes straight away. The screen that counts is the one it starts.
        assertTrue(launcher.isFinishing());
        return follow(launcher);
    }

    /** Builds the activity that this one started. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        // Takes the oldest start not yet taken. If nothing was started, next is null and the next
        // line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // next is passed in so the new screen sees the extras it was started with.
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Waits until no progress bar turns, then prints the screen's visible texts and pictures. */
    static String show(Activity screen) {
        List<String> shown = new ArrayList<String>();
        // The list is cleared on each poll so that retries do not duplicate entries. The condition
        // holds only once collect finds no visible progress bar.
        TestSupport.waitFor(() -> {
            shown.clear();
            return collect(screen.getWindow().getDecorView(), shown);
        });
        String text = screen.getClass().getSimpleName() + ": " + String.join(" | ", shown);
        System.out.println(text);
        return text;
    }

    /** Adds what the view shows; false while a progress bar is shown. */
    private static boolean collect(View view, List<String> shown) {
        // A hidden or off-screen view adds nothing and counts as loaded, so an invisible progress
        // bar never holds up the wait.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        boolean loaded = !(view instanceof ProgressBar);
        // A TextView with empty text falls through the other branches and adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() > 0) {
            shown.add("[" + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The &= means one progress bar anywhere makes the whole tree count as not loaded.
                // All children are still visited.
                loaded &= collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
        return loaded;
    }

    private static GuideFirstLoginFragment page(FragmentActivity guide, int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>".
        // The lookup gives null for a page that has not been created.
        return (GuideFirstLoginFragment) guide.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_page + ":" + position);
    }

    @Test
    public void firstStartShowsGuideThenMainScreenSecondStartGoesStraightToMain() throws Exception {
        Activity guide = launch();
        assertTrue(show(guide).contains("[introductory_page1]"));
        assertTrue(guide instanceof GuideFirstLoginActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_page);
        assertEquals(3, pager.getAdapter().getCount());
        // Only the last of the three pages, index 2, shows the start button.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, page((FragmentActivity) guide, i).startButton.getVisibility());
        }
        page((FragmentActivity) guide, 2).startButton.performClick();
        assertTrue(guide.isFinishing());
        Activity main = follow(guide);
        assertTrue(main instanceof MainFragmentActivity);
        assertTrue(show(main).contains("主页"));

        // In the same test, a second launch skips the guide and goes straight to main.
        assertTrue(launch() instanceof MainFragmentActivity);
    }

    @Test
    public void guideRebuiltBySystemKeepsItsPages() {
        // After page 2 is selected and the activity is recreated, the page fragment found under
        // the same tag must still be shown, with a working start button.
        ActivityController<GuideFirstLoginActivity> controller = Robolectric.buildActivity(GuideFirstLoginActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.view_page)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GuideFirstLoginActivity guide = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(show(guide).contains("[introductory_page3]"));
        page(guide, 2).startButton.performClick();
        assertTrue(guide.isFinishing());
    }
}
