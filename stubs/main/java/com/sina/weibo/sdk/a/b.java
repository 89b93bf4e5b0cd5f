package com.sina.weibo.sdk.a;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK's sign-in parameters (obfuscated name kept): the Intent that
 * asks the Weibo app to sign in for this app.
 */
public final class b {
    private final c authInfo;

    public b(Context context, c authInfo) {
        this.authInfo = authInfo;
    }

    public Intent toIntent() {
        return new Intent("com.sina.weibo.action.SSO").setPackage("com.sina.weibo")
                .putExtra("appKey", authInfo.appKey).putExtra("redirectUri", authInfo.redirectUrl)
                .putExtra("scope", authInfo.scope);
    }
}
