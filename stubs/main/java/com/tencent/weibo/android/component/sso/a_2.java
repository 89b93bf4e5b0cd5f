package com.tencent.weibo.android.component.sso;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the Tencent Weibo SDK's single sign-on helper (obfuscated name kept):
 * a(context, appKey, secret, listener) registers the app, a(context, account) signs in, a(context)
 * unregisters. Tencent's sign-in service cannot be had: a registered app with a key and a secret
 * gets a new token at once, unless the user declines.
 */
public final class a_2 {
    /** Lifetime of an issued token, in seconds. */
    static final long TOKEN_LIFETIME = 86400L;
    /** What the user does on the sign-in screen: true declines. Tests may set it. */
    public static boolean userDeclines;
    private static long appKey;
    private static String appSecret;
    private static b listener;

    public static void a(Context context, long key, String secret, b authListener) {
        appKey = key;
        appSecret = secret;
        listener = authListener;
    }

    public static void a(Context context) {
        listener = null;
    }

    public static void a(Context context, String account) {
        b current = listener;
        if (current == null) {
            return;
        }
        if (appKey == 0L || TextUtils.isEmpty(appSecret)) {
            current.onAuthFail(-1, "invalid app key or secret");
        } else if (userDeclines) {
            current.onAuthFail(-2, "user declined");
        } else {
            c token = new c();
            token.a = UUID.randomUUID().toString();
            token.b = TOKEN_LIFETIME;
            token.c = UUID.randomUUID().toString();
            // The open id comes from the app key alone, so every account gets the same one, while
            // the real open id differs per user.
            token.d = UUID.nameUUIDFromBytes(String.valueOf(appKey).getBytes()).toString();
            token.e = "";
            token.f = "";
            current.onAuthPassed(account, token);
        }
    }
}
