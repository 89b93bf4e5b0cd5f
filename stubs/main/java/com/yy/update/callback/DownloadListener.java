package com.yy.update.callback;

import com.yy.update.callback.result.DownloadStatus;

/** Stand-in (see UpdateSdk): the APK download's progress and end. */
public interface DownloadListener {
    void onDownloadUpdateConfigStatus(int status, String message);

    void onDownloadApkProgress(long totalSize, long downloadedSize);

    void onDownloadApkStatus(boolean success, int version, DownloadStatus status);
}
