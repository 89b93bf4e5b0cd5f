package com.tencent.weibo.android.b;

/**
 * Stand-in for the Tencent Weibo SDK's OAuth 2 credentials (obfuscated name kept).
 */
public final class a_2 {
    public final String accessToken;

    public a_2(String accessToken) {
        this.accessToken = accessToken;
    }
}
