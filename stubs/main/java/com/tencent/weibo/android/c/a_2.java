package com.tencent.weibo.android.c;

/**
 * Stand-in for the Tencent Weibo SDK's HTTP callback (obfuscated name kept).
 */
public interface a_2 {
    void onResult(Object result);
}
