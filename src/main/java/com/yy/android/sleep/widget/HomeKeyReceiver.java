/*
 * Turns close-system-dialogs broadcasts into calls on the owning HomeKeyWatcher's current
 * callback. A reason extra of homekey calls onHomePressed and recentapps calls onHomeLongPressed.
 * Any other or missing reason, or a null callback, is ignored. The callback is read on every
 * broadcast, so a later setListener takes effect.
 */
package com.yy.android.sleep.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeKeyReceiver extends BroadcastReceiver {
	final HomeKeyWatcher owner;
	final String reasonKey = "reason", globalActionsValue = "globalactions", recentAppsValue = "recentapps", homeKeyValue = "homekey";
	
	HomeKeyReceiver(HomeKeyWatcher owner){
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(reasonKey);
			if (reason != null && owner.callback != null) {
				if (reason.equals(homeKeyValue)) {
					owner.callback.onHomePressed();
				} else if (reason.equals(recentAppsValue)) {
					owner.callback.onHomeLongPressed();
				}
			}
		}
	}
}
