package com.yy.update;

import android.content.Context;

import com.yy.update.log.UpdateLogger;

/** Stand-in for the update SDK's settings builder (see UpdateSdk). */
public final class UpdateConfigBuilder {
    private final Context context;
    private String downloadDir;
    private UpdateLogger logger;
    private String appId;

    public UpdateConfigBuilder(Context context) {
        this.context = context;
    }

    public UpdateConfigBuilder setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    public UpdateConfigBuilder setLogger(UpdateLogger logger) {
        this.logger = logger;
        return this;
    }

    public UpdateConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public UpdateConfig build() {
        return new UpdateConfig(context, downloadDir, logger, appId);
    }
}
