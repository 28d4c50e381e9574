/*
 * Checks that application start-up copies the stored user id, token and love-number limit into
 * App's static fields and AppConfig. It also checks that start-up then gets a location fix in the
 * background while push stays running.
 */
package com.pelvitix.freelove.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import cn.jpush.android.api.JPushInterface;

import com.pelvitix.freelove.App;
import com.pelvitix.freelove.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.SharedPrefsUtils;
import unnamed.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRestoresStoredUserTokenAndLimitsAndGetsAFix() {
        App app = (App) RuntimeEnvironment.getApplication();
        UserPrefs.putString(app, "userId", "2");
        UserPrefs.saveToken(app, "T2");
        SharedPrefsUtils.putInt(app, "loveNumUpperLimit", 20);
        // Cleared first, because the field is static and may still hold a fix from an earlier
        // test; the wait below then proves onCreate itself produced one.
        App.location = null;
        app.onCreate();
        assertEquals("2", App.userId);
        assertEquals("T2", App.token);
        assertEquals(20, AppConfig.maxLoveNum);
        assertEquals(30, AppConfig.maxDeliveryFee);
        TestSupport.waitFor(() -> App.location != null);
        assertNotNull(App.location);
        assertFalse(JPushInterface.isPushStopped(app));
    }
}
