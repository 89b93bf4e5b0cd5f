package com.yy.update.callback;

import com.yy.update.callback.result.InstallStatus;

/** Stand-in (see UpdateSdk): told when the downloaded APK cannot be handed to the installer. */
public interface InstallListener {
    void onInstallFailed(int version, InstallStatus status);
}
