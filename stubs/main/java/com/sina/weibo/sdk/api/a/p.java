package com.sina.weibo.sdk.api.a;

import android.content.Context;

/**
 * Stand-in for the Sina Weibo SDK's factory of the share API object (obfuscated name kept).
 */
public final class p {
    public static j a(Context context, String appKey) {
        return new j(context.getApplicationContext());
    }
}
