/*
 * Stores the user's own profile as raw JSON text in the shared preferences and rebuilds a
 * UserProfile from that text on load.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 自己的资料缓存（服务器返回的原始 JSON）
 */
public class UserInfoCache {

    public static void saveRawJson(Context context, JSONObject json) {
        // A null json stores null, which removes the key, so a later load returns null.
        SharedPrefsUtils.putString(context, "userInfo", json == null ? null : json.toString());
    }

    /**
     * 没有缓存时为 null。
     */
    public static UserProfile load(Context context) {
        String cachedJson = SharedPrefsUtils.getString(context, "userInfo", null);
        try {
            return cachedJson == null ? null : new UserProfile().fromJson(new JSONObject(cachedJson));
        } catch (Exception e) {
            // Text that fails to parse is treated the same as having no cache.
            return null;
        }
    }
}
