/*
 * Manages a HomeKeyReceiver for close-system-dialogs broadcasts on one context. setListener stores
 * the callback and creates the receiver, so it must run before register. Until then, register and
 * unregister do nothing.
 */
package com.yy.android.sleep.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyWatcher {
	private Context context;
	private IntentFilter filter;
	private HomeKeyReceiver receiver;
	HomeKeyListener callback;
	
	public HomeKeyWatcher(Context context) {
		this.context = context;
		this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}
	
	public final void register(){
	    if(receiver != null){
	    	context.registerReceiver(receiver, filter);
	    }
	}
	
	public final void setListener(HomeKeyListener listener){
	    callback = listener;
	    receiver = new HomeKeyReceiver(this);
	}
	
	public final void unregister(){
	    if(receiver != null){
	    	context.unregisterReceiver(receiver);
	    }
	}
}
