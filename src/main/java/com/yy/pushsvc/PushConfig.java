/*
 * Keeps the highest broadcast message ID seen in the default shared preferences, through one
 * instance that is created on first use. setContext must be called before any read or write,
 * because both go through the stored context.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PushConfig {

	private Context mContext;

	private static PushConfig pushConfig = null;

	private static final String PUSH_CONFIG = "pushconfig";
	
	private static final String PUSH_MAXBROAD = "maxbroad";

	public static PushConfig getPushConfig() {
		if (pushConfig == null) {
			pushConfig = new PushConfig();
		}
		return pushConfig;
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public long getMaxBroadId() {
		SharedPreferences sp = getSharedPreferences(mContext);
		return sp.getLong(PUSH_MAXBROAD, 0);
	}

	public void setContext(Context context) {
		this.mContext = context;
	}
	
	public void setMaxBroadId(long newId){
		// The stored value only grows: 7 over a stored 5 is written, while 5 or 3 is ignored.
		if(newId > getMaxBroadId()){
			SharedPreferences sp = getSharedPreferences(mContext);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(PUSH_MAXBROAD,newId);
			editor.commit();
		}	
	}
}
