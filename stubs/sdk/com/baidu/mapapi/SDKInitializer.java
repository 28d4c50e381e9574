package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's initializer (the SDK is not served by any registry); nothing to set up. */
public class SDKInitializer {
    /**
     * Empty here; Baidu's initializer sets up the map engine.
     */
    public static void initialize(Context context) {
    }
}
