package com.umeng.socialize.sso;

import android.content.Intent;

/** Stand-in for the old Umeng social SDK's SSO handler (not served by any registry). */
public interface UMSsoHandler {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
