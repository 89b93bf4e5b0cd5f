package com.tencent.weibo.android.b;

/**
 * Stand-in for the Tencent Weibo SDK's API result (obfuscated name kept): a() the token was
 * refused as expired, c() the call succeeded. toString gives the JSON answer.
 */
public final class c {
    /** 0 ok, 3 token refused, 4 bad request. */
    private final int ret;
    private final String body;

    public c(int ret, String body) {
        this.ret = ret;
        this.body = body;
    }

    public boolean a() {
        return ret == 3;
    }

    public boolean c() {
        return ret == 0;
    }

    @Override
    public String toString() {
        return body;
    }
}
