package com.sina.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK's web sign-in listener (obfuscated name kept).
 */
public interface c {
    void onCancel();

    void onComplete(Bundle values);

    void onError(f e);

    void onWeiboException(g e);
}
