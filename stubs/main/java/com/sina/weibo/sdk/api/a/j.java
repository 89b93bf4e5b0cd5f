package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Sina Weibo SDK's share API object (obfuscated name kept): it only answers
 * whether the Weibo app is on the device, by asking the package manager.
 */
public final class j {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Context context;

    j(Context context) {
        this.context = context;
    }

    public boolean isWeiboAppInstalled() {
        return getWeiboAppSupportAPI() > 0;
    }

    /** The Weibo app's version code, or -1 when it is not installed. */
    public int getWeiboAppSupportAPI() {
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public boolean isWeiboAppSupportAPI() {
        return isWeiboAppInstalled();
    }
}
