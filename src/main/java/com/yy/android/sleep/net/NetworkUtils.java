/*
 * Reports whether a network is up by asking the login SDK's NetworkUtil for the application's
 * network type. Any type other than 0 counts as available.
 */
package com.yy.android.sleep.net;

import com.yy.android.independentlogin.util.NetworkUtil;
import com.yy.android.sleep.context.AppContext;

/**
 * Network checks against the application's ConnectivityManager, as the login SDK makes them.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.getNetworkType(AppContext.INSTANCE.getApplication()) != 0;
    }
}
