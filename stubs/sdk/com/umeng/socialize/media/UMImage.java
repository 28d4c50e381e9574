package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the old Umeng social SDK's shared image with its title and link (not served by any registry). */
public class UMImage {
    public final String imageUrl;
    String title;
    String targetUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
