/*
 * Single-method callback handed the outcome of a finished HTTP request.
 */
package com.yy.android.sharesdk.api;

/**
 * Result of a plain HTTP request: the response body, or null when the request failed.
 */
public interface ResultCallback {
    void onResult(Object result);
}
