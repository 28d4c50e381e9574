/*
 * Robolectric tests of the login screen, run against a StubServer that setUp starts before each
 * test and tearDown stops after it. The login helper builds a fresh LoginActivity, fills both
 * fields and clicks the button; for a filled-in pair it also waits for the answer. The opensPage
 * helper follows a link through its started intent into a WebViewActivity. The first test walks
 * through the refusals, a wrong password and a good login, then checks what the login left behind
 * and that the next login screen is filled in.
 */
package com.pelvitix.freelove.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.LoginActivity;
import com.pelvitix.freelove.controller.MainFragmentActivity;
import com.pelvitix.freelove.controller.mine.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.SharedPrefsUtils;
import unnamed.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the phone and password into a new login screen, taps 登录 and waits for the answer. */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Cleared so that a toast from an earlier call cannot end the first wait below at once.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Only a filled-in pair is waited on; the caller reads the empty-field toasts right after
        // the click.
        if (!phone.isEmpty() && !password.isEmpty()) {
            // Ends on either outcome: a set App.userId means success, and a toast means refusal or
            // failure.
            TestSupport.waitFor(() -> App.userId != null || ShadowToast.getLatestToast() != null);
            // Waiting for the progress dialog to close lets the caller's assertions see the final
            // state.
            TestSupport.waitFor(() -> LoginActivity.getProgressDialog(login).getDialog() == null);
        }
        return login;
    }

    /** Opens the page as the login screen's link does and checks the web view loads it. */
    private static void opensPage(int link, String url) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // Taking the recorded intent proves that the link starts WebViewActivity.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building the web screen from that same intent makes it load whatever URL the login
        // screen put in.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void emptyFieldsAreRefusedWrongPasswordFailsRightOneLogsInWithoutALocationFixAndIsFilledInNextTime() throws Exception {
        login("", "123456");
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000001", "654321");
        assertEquals("登录失败：手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(App.userId);

        // Clearing the location first shows that login goes through without a fix.
        App.location = null;
        App.latitude = 0;
        // Setting 12 on the server lets the maxLoveNum and loveNumUpperLimit checks below tell
        // that the limits came from it.
        server.state.limits.put("LoveNumUpperLimit", 12);
        LoginActivity login = login("13800000001", "123456");
        assertEquals("1", App.userId);
        assertEquals("1", UserPrefs.getString(login, "userId"));
        assertEquals(App.token, UserPrefs.getToken(login));
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The finish and the alias result come after the main screen starts; the JPush stub posts
        // its result to the main looper.
        TestSupport.waitFor(() -> login.isFinishing() && !ShadowLog.getLogsForTag("PushAliasCallback").isEmpty());
        // The 1 matches App.userId, and 0 is the code that setAlias gives while push is not
        // stopped.
        assertEquals("alias 1: 0", ShadowLog.getLogsForTag("PushAliasCallback").get(0).msg);
        TestSupport.waitFor(() -> AppConfig.maxLoveNum == 12);
        assertEquals(12, SharedPrefsUtils.getInt(login, "loveNumUpperLimit", 0));
        assertEquals(30, SharedPrefsUtils.getInt(login, "expressFeeUpperLimit", 0));
        // A fresh screen shows the saved phone, so focus goes to the password field.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) next.findViewById(R.id.et_phone)).getText().toString());
        assertTrue(next.findViewById(R.id.et_password).hasFocus());
    }

    @Test
    public void registerAndFindPasswordLinksOpenTheServersPages() {
        opensPage(R.id.tv_register, server.base() + "/register");
        opensPage(R.id.tv_find_pass, server.base() + "/reset");
    }
}
