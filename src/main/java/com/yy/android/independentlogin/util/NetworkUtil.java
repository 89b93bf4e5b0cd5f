/*
 * Classifies the device's active connection as 0 none, 1 Wi-Fi, 3 mobile data or 2 anything else;
 * isNetworkAvailable asks this of the login SDK's context.
 */
package com.yy.android.independentlogin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.android.independentlogin.LoginConfig;

/**
 * 网络状态：getNetworkType 返回 0 无网络，1 WIFI，2 其他，3 移动数据
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return getNetworkType(LoginConfig.INSTANCE.getContext()) != 0;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 3;
            default:
                // Any other connected type, such as Ethernet, reports 2.
                return 2;
        }
    }
}
