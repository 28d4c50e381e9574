/*
 * Sends broadcasts shaped like JPush intents to the app's own package and checks what the receiver
 * does. A received notification raises the message badge on MainFragmentActivity. An opened
 * notification starts the screen named by its JSON extra and sends a message.del broadcast, which
 * lowers the badge again. The extra's "t" selects the target: 1 opens the order with that id, 2
 * opens the goods. Any other value, or an extra that is not JSON, starts nothing.
 */
package com.pelvitix.freelove.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Push notifications through JPushReceiver, sent as the JPush client sends them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    final Application app = RuntimeEnvironment.getApplication();

    void push(String action, String extra) {
        // The package name is used both as the category and as the target package. The
        // notification and message IDs are fixed, because the tests only look at the extra.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_MSG_ID, "m7");
        // A null extra sends the intent with no EXTRA_EXTRA at all.
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        app.sendBroadcast(intent);
        // Runs the receiver, and any UI work it posts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationRaisesTheBadgeAndOpeningItOpensTheOrder() throws Exception {
        StubServer server = TestSupport.startServer();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_message_count);
        // Receiving a notification raises the hidden badge to 1 and must not start any activity.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"t\":1,\"id\":301}");
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"t\":1,\"id\":301}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.mine.OrderDetailActivity", opened.getComponent().getClassName());
        assertEquals(301L, opened.getLongExtra("order_id", 0));
        // The order screen is started from the application context, outside any activity. Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening the notification sends message.del with type "order" and the same id. That takes
        // the badge from 1 back to GONE.
        Intent lowered = MessageTest.broadcasts("more.freelove.message.del").get(0);
        assertEquals("order", lowered.getStringExtra("type"));
        assertEquals(301L, lowered.getLongExtra("id", 0));
        assertEquals(View.GONE, badge.getVisibility());
        server.stop();
    }

    @Test
    public void openedGoodsNotificationOpensTheGoods() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"t\":2,\"id\":101}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pelvitix.freelove.controller.home.FashionDetailActivity", opened.getComponent().getClassName());
        assertEquals(101L, opened.getLongExtra("goodsId", 0));
        assertEquals("goods", MessageTest.broadcasts("more.freelove.message.del").get(0).getStringExtra("type"));
    }

    @Test
    public void openedNotificationWithoutATargetOpensNothing() {
        // Text that is not JSON sends no message.del at all.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json");
        assertTrue(MessageTest.broadcasts("more.freelove.message.del").isEmpty());
        // An unknown "t" starts nothing, but still sends message.del without a type. It is element
        // 0 because the earlier push sent none.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"t\":5,\"id\":9}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(MessageTest.broadcasts("more.freelove.message.del").get(0).hasExtra("type"));
    }
}
