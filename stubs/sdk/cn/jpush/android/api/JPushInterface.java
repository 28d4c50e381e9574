/*
 * Unlike the JPush client, this stub reaches no push server: init makes up a random registration
 * id locally and broadcasts it at once, and setAlias only records the alias in memory.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the JPush Android client (not served by any registry). It keeps the push state,
 * the registration id and the alias in memory, sends the app its REGISTRATION broadcast on init and
 * reports alias results through the callback on the main thread, as the client does.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Result code of setAlias while push is stopped. */
    public static final int ERROR_PUSH_STOPPED = 6013;

    private static final String TAG = "JPush";
    private static boolean debug;
    private static boolean stopped = true;
    private static String registrationId;
    private static String alias;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Starts push and tells the app its registration id. */
    public static void init(Context context) {
        stopped = false;
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (debug) Log.d(TAG, "init, registration id " + registrationId);
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /** Sets the alias; while push is stopped the old alias stays and the callback gets an error code. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code = stopped ? ERROR_PUSH_STOPPED : 0;
        if (code == 0) {
            alias = newAlias;
        }
        if (debug) Log.d(TAG, "setAlias " + newAlias + " -> " + code);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, null);
                }
            });
        }
    }

    /**
     * Empty here, while the JPush client uses these calls for usage statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        if (debug) Log.d(TAG, "notification opened " + msgId + " (alias " + alias + ")");
    }
}
