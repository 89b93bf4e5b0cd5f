package com.yy.update.callback.result;

/** Stand-in (see UpdateSdk): how an APK download ended. */
public enum DownloadStatus {
    SUCCESS, NO_UPDATE, FAILED
}
