package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Sina Weibo SDK's receiver of Weibo app responses (obfuscated name kept).
 */
public interface i {
    void onResponse(e response);
}
