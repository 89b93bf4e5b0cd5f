package com.sina.weibo.sdk.android.net;

import com.sina.weibo.sdk.android.g;

import java.io.IOException;

/**
 * Stand-in for the Sina Weibo SDK's request listener (obfuscated name kept).
 */
public interface e {
    void onComplete(String response);

    void onIOException(IOException e);

    void onError(g e);
}
