package com.umeng.socialize.controller;

/** Stand-in for the old Umeng social SDK's service factory (not served by any registry). */
public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
