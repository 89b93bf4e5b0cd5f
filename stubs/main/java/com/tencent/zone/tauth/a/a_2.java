package com.tencent.zone.tauth.a;

/**
 * Stand-in for the older QZone SDK's open id answer (obfuscated name kept): a() is the open id.
 */
public final class a_2 {
    private final String openId;

    public a_2(String openId) {
        this.openId = openId;
    }

    public String a() {
        return openId;
    }
}
