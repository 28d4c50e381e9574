package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the old Umeng social SDK's share service (not served by any registry). Its share
 * panel is a plain list of the platforms; picking one counts as a share to it (status 200),
 * closing the panel shares nothing. No platform is reached.
 */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String content;
    private UMImage media;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setShareMedia(UMImage media) {
        this.media = media;
    }

    public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
        final SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        new AlertDialog.Builder(activity).setTitle("分享")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike Umeng's panel, no platform is reached: the listener gets onStart,
                        // then onComplete with status 200, at once; the media is kept but never
                        // shared.
                        if (listener != null) {
                            listener.onStart();
                            listener.onComplete(platforms[which], 200, new SocializeEntity(content));
                        }
                    }
                }).show();
    }
}
