/*
 * Robolectric tests of the main screen, run against a StubServer that is started and stopped
 * around each test. The open helper builds MainFragmentActivity and idles the main looper, so work
 * posted during setup, such as fragment changes, has already run. The tap helper clicks a bottom
 * button, idles again and reports the class of any activity started; tabShown looks up a tab's
 * fragment by its label tag. The tests cover which tabs need a login, the profile refresh and
 * publishing after login, the version offer, the two-press exit and the message badge.
 */
package com.pelvitix.freelove.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.LoginActivity;
import com.pelvitix.freelove.controller.MainFragmentActivity;
import com.pelvitix.freelove.controller.publish.PublishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.UserInfoCache;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainFragmentActivity open() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a bottom button; returns the screen it started, or null. */
    private static String tap(MainFragmentActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started intent consumes it, so each tap sees only what its own click
        // started; null means the tab switched in place.
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static boolean tabShown(MainFragmentActivity main, String label) {
        // A tab never added has no fragment under its tag, and a hidden one is not visible; both
        // give false.
        return main.getSupportFragmentManager().findFragmentByTag(label) != null
                && main.getSupportFragmentManager().findFragmentByTag(label).isVisible();
    }

    @Test
    public void loggedOutUserReachesHomeAndRankingButIsSentToLogInForTheOthers() throws Exception {
        MainFragmentActivity main = open();
        // one main screen in the task: logging in comes back to this one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        assertTrue(tabShown(main, "主页"));
        // Ranking opens without a login: no activity starts and its tab shows.
        assertNull(tap(main, R.id.rb_ranking));
        assertTrue(tabShown(main, "排行"));
        // Each of these needs a login: the tap starts LoginActivity, and home stays the shown,
        // checked and current tab instead of the tapped one.
        for (int id : new int[] {R.id.rb_message, R.id.rb_mine, R.id.rb_add}) {
            assertEquals(LoginActivity.class.getName(), tap(main, id));
            assertTrue(tabShown(main, "主页"));
            assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
            assertFalse(((RadioButton) main.findViewById(id)).isChecked());
            assertEquals(R.id.rb_home, MainFragmentActivity.getCurrentTab(main));
        }
    }

    @Test
    public void loggedInUserGetsTheProfileRefreshedAndReachesMessagesMineAndPublishWhichKeepsTheTab() {
        // The login happens before the screen opens, so the screen starts as a logged-in user's.
        TestSupport.login("13800000001", "123456");
        MainFragmentActivity main = open();
        // The profile refresh is asynchronous; the cached profile appearing marks its end, and the
        // expected nickname is the stub server's.
        TestSupport.waitFor(() -> UserInfoCache.load(main) != null);
        assertEquals("小明", UserInfoCache.load(main).nickname);
        assertNull(tap(main, R.id.rb_message));
        assertTrue(tabShown(main, "消息"));
        assertNull(tap(main, R.id.rb_mine));
        assertTrue(tabShown(main, "我的"));
        // Publish opens as its own activity, so the mine tab stays shown and checked and add is
        // not left checked.
        assertEquals(PublishActivity.class.getName(), tap(main, R.id.rb_add));
        assertTrue(tabShown(main, "我的"));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_add)).isChecked());
    }

    @Test
    public void newerVersionOnTheServerIsOffered() throws Exception {
        // The server offers version 2, named 2.0, and the dialog title and download link must
        // follow from it.
        server.state.version.put("NewVersion", 2).put("VersionName", "2.0").put("ChangeLog", "修复问题");
        MainFragmentActivity main = open();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
        // The positive button starts an activity whose data is the APK URL under the server's
        // base.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.base() + "/img/freelove.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionIsNotOffered() {
        open();
        long end = System.currentTimeMillis() + 3000;// the check's answer shows nothing: give it time to come
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        // Still no dialog after three seconds, so an equal version is offered nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnceShowsTheHintTwiceWithinTwoSecondsExits() {
        MainFragmentActivity main = open();
        // Each pass checks that the screen is still open, sends one back press and reads the hint;
        // both presses come well inside two seconds.
        for (int press = 0; press < 2; press++) {
            assertFalse(main.isFinishing());
            // Both halves of the press are sent, so the screen sees a whole press whichever half
            // it acts on.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgeFollowsMessageBroadcasts() {
        MainFragmentActivity main = open();
        TextView badge = (TextView) main.findViewById(R.id.tv_message_count);
        // Each add raises the count by one and del lowers it: 1, 2, then back to 1.
        String[] actions = {"more.freelove.message.add", "more.freelove.message.add", "more.freelove.message.del"};
        String[] shown = {"1", "2", "1"};
        for (int i = 0; i < actions.length; i++) {
            main.sendBroadcast(new Intent(actions[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], badge.getText().toString());
            assertEquals(View.VISIBLE, badge.getVisibility());
        }
        // A count broadcast sets the number outright, and 0 hides the badge.
        main.sendBroadcast(new Intent("more.freelove.go.count").putExtra("msg_count", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
        // 5 replaces the running count of 1 and shows the badge again.
        main.sendBroadcast(new Intent("more.freelove.go.count").putExtra("msg_count", 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
