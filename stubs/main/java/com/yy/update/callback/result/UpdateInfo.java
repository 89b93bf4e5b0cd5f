package com.yy.update.callback.result;

/** Stand-in (see UpdateSdk): the newer version the server offers. */
public final class UpdateInfo {
    private final int version;
    private final String apkUrl;

    public UpdateInfo(int version, String apkUrl) {
        this.version = version;
        this.apkUrl = apkUrl;
    }

    public int getVersion() {
        return version;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
