package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Sina Weibo SDK's response from the Weibo app (obfuscated name kept).
 * b is the result: 0 ok, 1 cancelled, 2 failed.
 */
public class e {
    public int b;
}
