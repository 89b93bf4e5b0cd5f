package com.sina.weibo.sdk.android;

import android.text.TextUtils;

/**
 * Stand-in for the Sina Weibo SDK's access token (obfuscated name kept): the token and the
 * lifetime in seconds, counted from when this object is made.
 */
public final class a_2 {
    private final String token;
    private final long expiresAtMillis;

    public a_2(String token, String expiresIn) {
        this.token = token;
        long seconds = expiresIn != null && expiresIn.matches("[0-9]+") ? Long.parseLong(expiresIn) : 0L;
        this.expiresAtMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    /** Whether the token can be used. */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAtMillis;
    }
}
