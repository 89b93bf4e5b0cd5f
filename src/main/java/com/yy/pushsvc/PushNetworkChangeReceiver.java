/*
 * Listens for connectivity broadcasts and forwards each one to the owning PushService as an
 * EVT_CONNECTIVITY event. The event carries a boolean saying whether a mobile or wifi network is
 * connected.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.pushsvc.sm.State;

public class PushNetworkChangeReceiver extends BroadcastReceiver {

	private PushService context;
		
	public PushNetworkChangeReceiver(PushService context){
		this.context = context;
	}
		
	public boolean isNetworkAvailable() {
			ConnectivityManager con = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// No active network means false at once; otherwise only mobile or wifi count, so other
			// network types report unavailable.
			if (con.getActiveNetworkInfo() == null) {
				return false;
			}
			NetworkInfo mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			return mobile != null && mobile.isConnected()
					|| wifi != null && wifi.isConnected();
	}
		
	@Override
	public void onReceive(Context ctx, Intent intent){
		context.sendEventToServiceOnMainThread(State.EVT_CONNECTIVITY, isNetworkAvailable());
	}
}
