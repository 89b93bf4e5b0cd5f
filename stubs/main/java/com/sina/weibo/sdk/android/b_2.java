package com.sina.weibo.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo SDK's web sign-in (obfuscated name kept). Sina's sign-in service
 * cannot be had: the user is taken to agree at once, and a new token for this app is issued.
 */
public final class b_2 {
    /** Lifetime of an issued token, in seconds. */
    static final long TOKEN_LIFETIME = 86400L;
    /** The account that signs in. */
    static final String UID = "1000000001";
    private final String appKey;
    private final String redirectUrl;

    private b_2(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static b_2 a(String appKey, String redirectUrl, String scope) {
        return new b_2(appKey, redirectUrl);
    }

    public void a(Activity activity, c listener) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(redirectUrl)) {
            listener.onError(new f("invalid_client"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
        values.putString("remind_in", String.valueOf(TOKEN_LIFETIME));
        // Every sign-in gets this one uid, so all users look alike, while the real sign-in gives
        // the signed-in user's uid.
        values.putString("uid", UID);
        listener.onComplete(values);
    }
}
