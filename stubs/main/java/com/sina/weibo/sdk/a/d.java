package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK's sign-in listener (obfuscated name kept).
 */
public interface d {
    void onCancel();

    void onComplete(Bundle values);

    void onWeiboException(com.sina.weibo.sdk.b.c e);
}
