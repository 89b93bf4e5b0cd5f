/*
 * Per-url download events: progress, finished file name, or error code.
 */
package com.yy.android.sleep.callback;

public interface DownLoadAck {
    void onDownIng(String url, int process);

    void onDownFinish(String url, String fileName);

    void onDownError(String url, int errorCode);
}
