/*
 * Pairs a ShowPermissionWebViewActivity, fixed at construction, with a plain Activity reference
 * that can be reassigned later.
 */
package com.yy.android.sleep.ui.login;

import android.app.Activity;

final class ActivityHolder {

	final ShowPermissionWebViewActivity webActivity;
	Activity activity;
	

	public ActivityHolder(ShowPermissionWebViewActivity webActivity, Activity activity) {
		super();
		this.webActivity = webActivity;
		this.activity = activity;
	}

	

}
