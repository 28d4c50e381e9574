/*
 * Tests MineFragment, the 我的 tab, hosted alone in a FragmentActivity after logging in, together
 * with the screens its rows open. Each row is clicked, and open turns the started intent into a
 * real activity, so the next screen runs with the intent the tab built. Server-side effects are
 * read back from the StubServer state, and toasts and dialogs are read through Robolectric's
 * shadows.
 */
package com.pelvitix.freelove.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.mine.AboutActivity;
import com.pelvitix.freelove.controller.mine.FeedbackActivity;
import com.pelvitix.freelove.controller.mine.MineFragment;
import com.pelvitix.freelove.controller.mine.ResetPasswordActivity;
import com.pelvitix.freelove.controller.mine.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AppConstants;
import unnamed.UserInfoCache;
import unnamed.UserPrefs;

/** The 我的 tab: figures; its rows: feedback, password, help, about, share, log out. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    StubServer server;
    FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The login happens before the tab is built, so the tab starts with a logged-in user.
        TestSupport.login("13800000001", "123456");
        host = hostMineTab();
    }

    /** The 我的 tab in an activity of its own, as the main screen shows it. */
    static FragmentActivity hostMineTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        // executePendingTransactions attaches MineFragment at once, so its views can be found as
        // soon as this method returns.
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAvatarNicknameWalletAndLevel() {
        // The heart count and nickname arrive with the profile, so the other figures are read only
        // after both appear.
        TestSupport.waitFor(() -> text(R.id.tv_heart).equals("100") && text(R.id.tv_name).equals("小明"));
        assertEquals("¥200.0", text(R.id.tv_balance));
        assertEquals("60", text(R.id.tv_contribute));
        ImageView level = (ImageView) host.findViewById(R.id.img_level);
        // getCreatedFromResId shows which drawable resource the level image was set from.
        assertEquals(R.drawable.level_3, shadowOf(level.getDrawable()).getCreatedFromResId());
        // The head view is tagged with its image URL under image_loader_url, and the URL is built
        // on the test server's base.
        assertEquals(server.base() + "/img/h1.png", host.findViewById(R.id.img_head).getTag(R.id.image_loader_url));
        // the profile is cached for the next start
        assertEquals("小明", UserInfoCache.load(host).nickname);
    }

    @Test
    public void helpAboutAndShare() {
        WebViewActivity web = open(R.id.ll_help, WebViewActivity.class);
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.tv_action_title)).getText().toString());
        // The help screen loads AppConstants.HELP_URL into its WebView.
        assertEquals(AppConstants.HELP_URL, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        AboutActivity about = open(R.id.ll_about, AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains(AppConstants.VERSION));

        host.findViewById(R.id.ll_share).performClick();
        // Share shows a dialog instead of starting a new screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void logoutClearsUserAndClosesScreens() {
        // The user id and token are stored first, so the test can see the logout clear them.
        UserPrefs.putString(host, "userId", App.userId);
        UserPrefs.saveToken(host, App.token);
        // A FeedbackActivity that is already open must be finished by the logout.
        FeedbackActivity open = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        host.findViewById(R.id.ll_exit).performClick();
        // Idling runs what the logout posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.userId);
        assertNull(UserPrefs.getString(host, "userId"));
        assertNull(UserPrefs.getToken(host));
        assertTrue(open.isFinishing());
        assertEquals("com.pelvitix.freelove.controller.MainFragmentActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row of the tab opens its screen. */
    <A extends Activity> A open(int row, Class<A> screen) {
        host.findViewById(row).performClick();
        // The next started intent is the one the row sent, so the screen is built as the app would
        // start it.
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedbackSentAndEmptyRefused() {
        FeedbackActivity feedback = open(R.id.ll_feedback, FeedbackActivity.class);
        EditText input = (EditText) feedback.findViewById(R.id.et_feekback);
        // Input of whitespace only counts as empty.
        input.setText("   ");
        feedback.findViewById(R.id.tv_action_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("希望增加搜索");
        feedback.findViewById(R.id.tv_action_submit).performClick();
        // Once the screen has finished, the server holds exactly one feedback entry with the typed
        // text.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals(1, server.state.feedback.size());
        assertEquals("希望增加搜索", server.state.feedback.get(0).optString("Content"));
    }

    /**
     * Opens the reset screen, types the current and new passwords and submits, then returns the
     * screen so the caller can check whether it finished.
     */
    ResetPasswordActivity change(String now, String next) {
        ResetPasswordActivity reset = open(R.id.ll_reset, ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.et_nowPwd)).setText(now);
        ResetPasswordActivity.getNewPasswordInput(reset).setText(next);
        reset.findViewById(R.id.tv_action_submit).performClick();
        return reset;
    }

    @Test
    public void passwordChangedThenLoginWithTheNewOne() {
        change("123456", "12345");
        // A 5-character new password is refused, and the toast is checked at once, without
        // waiting.
        assertEquals("新密码长度必须大于6位，小于16位", ShadowToast.getTextOfLatestToast());
        ResetPasswordActivity wrong = change("654321", "abcdef");
        // A wrong current password gets the failure toast, and the screen stays open.
        TestSupport.waitFor(() -> "修改密码失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        ResetPasswordActivity right = change("123456", "abcdef");
        TestSupport.waitFor(right::isFinishing);
        // Logging in with the new password shows that the server stored it.
        TestSupport.login("13800000001", "abcdef");
    }
}
