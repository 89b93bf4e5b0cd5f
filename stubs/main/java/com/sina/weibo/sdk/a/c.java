package com.sina.weibo.sdk.a;

import android.content.Context;

/**
 * Stand-in for the Sina Weibo SDK's app identity for sign-in (obfuscated name kept).
 */
public final class c {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public c(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
