package com.yy.android.independentlogin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.android.independentlogin.LoginManager;
import com.yy.android.independentlogin.util.NetworkUtil;

/**
 * 网络的变化
 *
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    public ConnectionChangeReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only network type 3 refreshes the login IPs. Every other type leaves them as they are.
        if (NetworkUtil.getNetworkType(context) == 3) {
            LoginManager.INSTANCE.refreshLoginIps();
        }
    }
}
