/*
 * Keeps login values in the same preferences file as SharedPrefsUtils. It uses the keys token and
 * loginTime, plus any key a caller passes to putString or getString.
 */
package unnamed;

import android.content.Context;

/**
 * 登录信息：用户 id 与 token，与 SharedPrefsUtils 同一个文件
 */
public class UserPrefs {

    /**
     * null 即删除。
     */
    public static void putString(Context context, String key, String value) {
        SharedPrefsUtils.putString(context, key, value);
    }

    /**
     * 没有存过时为 null。
     */
    public static String getString(Context context, String key) {
        return SharedPrefsUtils.getString(context, key, null);
    }

    public static void saveToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static String getToken(Context context) {
        return getString(context, "token");
    }

    /**
     * 记下最近一次登录的时间。
     */
    public static void updateLoginState(Context context) {
        // The value is stored as milliseconds since the epoch, and apply() writes it in the
        // background.
        SharedPrefsUtils.prefs(context).edit().putLong("loginTime", System.currentTimeMillis()).apply();
    }
}
