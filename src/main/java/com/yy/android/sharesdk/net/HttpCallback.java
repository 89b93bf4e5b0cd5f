/*
 * Two-outcome callback: a parsed result, or an error message.
 */
package com.yy.android.sharesdk.net;

/**
 * Result of an HttpRequestTask, on the main thread.
 */
public interface HttpCallback {
    void onResult(Object result);

    void onError(String message);
}
