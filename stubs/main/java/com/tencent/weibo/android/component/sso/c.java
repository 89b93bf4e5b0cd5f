package com.tencent.weibo.android.component.sso;

/**
 * Stand-in for the Tencent Weibo SDK's sign-on token (obfuscated name kept): a access token,
 * b lifetime in seconds, c refresh token, d open id, e omas token, f omas key.
 */
public final class c {
    public String a;
    public long b;
    public String c;
    public String d;
    public String e;
    public String f;
}
