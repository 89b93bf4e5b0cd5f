package com.sina.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK's exception (obfuscated name kept). The message of an API error
 * is the JSON body {"error_code":..., "error":...}.
 */
public class g extends Exception {
    public g(String message) {
        super(message);
    }
}
