package com.yy.update.callback.result;

/** Stand-in (see UpdateSdk): why an install could not start. */
public enum InstallStatus {
    APK_MISSING
}
