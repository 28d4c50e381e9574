package com.umeng.socialize.bean;

/** Stand-in for the old Umeng social SDK's platforms (not served by any registry). */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
