package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the JPush client's alias/tag result callback (the real SDK is not served). */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
