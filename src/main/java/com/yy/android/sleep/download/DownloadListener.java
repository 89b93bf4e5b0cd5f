/*
 * Callbacks through which a download reports its progress percentage, its finished file path, or
 * an error code.
 */
package com.yy.android.sleep.download;

/**
 * 下载回调
 */
public interface DownloadListener {
    void onDowning(final String url, final int progress);

    void onDownFinish(final String url, final String path);

    void onDownError(final String url, final int code);
}
