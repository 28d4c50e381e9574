/*
 * Shared setup for the app tests. startServer starts a StubServer and points
 * AppConstants.SERVER_URL at it, so it must run before any request. login sends a request through
 * UserApi and lets waitFor pump the paused main looper until the callback fills a one-element
 * array. It then copies the user id and token into App's static fields, which later requests in
 * the same test use.
 */
package com.pelvitix.freelove;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.UserApi;
import unnamed.ApiCallback;
import unnamed.AppConstants;
import unnamed.HashUtil;

/**
 * Test helper: the in-process server stand-in, waiting for answers on the main looper, and a real login.
 */
public class TestSupport {

    /** A fresh server on a free port that the app talks to; stop it in @After. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        // This is a static field, so every later request in the JVM goes to this server until the
        // next startServer overwrites it.
        AppConstants.SERVER_URL = server.url();
        return server;
    }

    /** Drains the paused main looper until done, for up to 30 s (a loaded machine answers slowly). */
    public static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // poll waits up to 100 ms for new work and idle then runs whatever is due, so answers
            // posted back to the main thread get delivered.
            main.poll(100);
            main.idle();
        }
    }

    /** Logs in through UserApi.login and sets App.userId and App.token from the answer. */
    public static void login(String phone, String password) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Mobile", phone);
        // The password is sent as the upper-cased HashUtil digest; Locale.CHINA fixes the case
        // mapping whatever the default locale is.
        params.put("Pwd", HashUtil.digest(password).toUpperCase(Locale.CHINA));
        // A one-element array because the anonymous callback can only capture effectively final
        // locals.
        final JSONObject[] answer = new JSONObject[1];
        UserApi.login(params, new ApiCallback<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String body, Throwable t) {
                // A failure stores an empty object so waitFor ends, and the missing "Token" check
                // below reports the failure instead of a timeout.
                answer[0] = new JSONObject();
            }
        });
        waitFor(() -> answer[0] != null);
        if (!answer[0].has("Token")) {
            fail("login failed for " + phone);
        }
        App.userId = answer[0].optString("UserID");
        App.token = answer[0].optString("Token");
    }
}
