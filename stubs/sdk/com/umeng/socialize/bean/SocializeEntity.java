package com.umeng.socialize.bean;

/** Stand-in for the old Umeng social SDK's share record (not served by any registry). */
public class SocializeEntity {
    public final String content;

    public SocializeEntity(String content) {
        this.content = content;
    }
}
