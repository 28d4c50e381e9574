/*
 * Receives JPush broadcasts and routes them by intent action. Each intent's extras are logged
 * first, then one branch runs: registration ids, rich-push callbacks and connection changes are
 * only logged, a received notification also sends an ordered add broadcast, and an opened
 * notification parses its JSON extra to open an order or goods page, reports the open to JPush and
 * sends an ordered delete broadcast carrying the item id. Custom messages are passed to
 * handleCustomMessage, and any other action is just logged.
 */
package com.pelvitix.freelove.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Navigator;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // Logging comes before the action checks, so every action, handled or not, is logged with
        // all its extras.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            Intent addIntent = new Intent();
            addIntent.setAction("more.freelove.message.add");
            // The add broadcast carries no extras and no receiver permission; ordered delivery
            // hands it to receivers one at a time.
            context.sendOrderedBroadcast(addIntent, null);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // If parsing fails, extra stays null and nothing is opened, reported or broadcast.
            JSONObject extra = null;
            try {
                extra = new JSONObject(extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (extra != null) {
                Intent delIntent = new Intent();
                delIntent.setAction("more.freelove.message.del");

                // optLong gives 0 when "id" is missing or not a number, and that value is still
                // broadcast.
                long id = extra.optLong("id");

                // "t" picks the target: 1 opens an order detail tagged "order", 2 opens a goods
                // detail tagged "goods". Any other value opens nothing and sets no type, yet the
                // open is still reported and the delete broadcast still goes out with the id.
                if (extra.optInt("t") == 1) {
                    Navigator.openOrderDetail(context, id);
                    delIntent.putExtra("type", "order");
                } else if (extra.optInt("t") == 2) {
                    Navigator.openGoodsDetail(context, id, false);
                    delIntent.putExtra("type", "goods");
                }

                JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
                delIntent.putExtra("id", id);
                context.sendOrderedBroadcast(delIntent, null);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing connection extra reads as false.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Writes one "key, value" line per extra. The notification id and connection state are read as
     * int and boolean; every other key goes through getString, which returns null for a value that
     * is not a String, so such values print as "null".
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // Custom messages are currently not handled.
    private void handleCustomMessage(Context context, Bundle bundle) {
    }
}
