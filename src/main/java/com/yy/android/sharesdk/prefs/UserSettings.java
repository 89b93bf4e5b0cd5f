/*
 * Holds a string map and a user id, and opens a private SharedPreferences file for that user,
 * named "share_sdk" followed by the id.
 */
package com.yy.android.sharesdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.lib.core.log.Logger;

import java.util.HashMap;
import java.util.Map;

public final class UserSettings {
	public Map values;
	private String uid;

	public UserSettings() {
		super();
		this.values = new HashMap<String, String>();
	}

	public final SharedPreferences getPreferences(Context context) {
		// A missing uid is logged and replaced by "", so such callers share the file "share_sdk";
		// uid "42" gives "share_sdk42".
		if (this.uid == null) {
			Logger.warn("ShareSdkModel", "--  uid error --");
			this.uid = "";
		}

		SharedPreferences preferences = null;
		if (context == null) {
			Logger.warn("ShareSdkModel", "--  context == null --");
		} else {
			// one preferences file per user
			preferences = context.getSharedPreferences(
					"share_sdk" + this.uid, Context.MODE_PRIVATE);
		}
		// Returns null when context is null, so callers must check the result.
		return preferences;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}
}
