package com.sina.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK's error of the sign-in page (obfuscated name kept).
 */
public class f extends Exception {
    public f(String message) {
        super(message);
    }
}
