package com.yy.update;

import android.content.Context;

import com.yy.update.log.UpdateLogger;

/** Stand-in for the update SDK's settings (see UpdateSdk); made by UpdateConfigBuilder. */
public final class UpdateConfig {
    final Context context;
    final String downloadDir;
    final UpdateLogger logger;
    final String appId;

    UpdateConfig(Context context, String downloadDir, UpdateLogger logger, String appId) {
        this.context = context;
        this.downloadDir = downloadDir;
        this.logger = logger;
        this.appId = appId;
    }
}
