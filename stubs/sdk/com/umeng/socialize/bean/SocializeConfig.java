package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for the old Umeng social SDK's config (not served by any registry): no SSO handlers. */
public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        // Always null here; Umeng's config returns the handler registered for the code.
        return null;
    }
}
