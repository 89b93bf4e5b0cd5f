/*
 * Reads the app's own package info. If the package manager cannot find it, an empty PackageInfo is
 * returned instead, so versionName is null and versionCode is 0 and no exception is thrown.
 */
package com.yy.android.sleep.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's version and the phone's model and system version, as reported to the servers.
 */
public final class DeviceInfo {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * The manifest's versionCode, which a snapshot build carries as its build number.
     */
    public static int getBuildNumber(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * A build whose versionName contains "SNAPSHOT".
     */
    public static boolean isSnapshotBuild(Context context) {
        String name = getVersionName(context);
        // Null-checked because the empty PackageInfo has no version name.
        return name != null && name.contains("SNAPSHOT");
    }

    public static String getPhoneModel() {
        // Build fields describe the device itself, so these methods need no context.
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
