/*
 * Writes a warning to the Android log naming a deprecated attribute and the attribute that
 * replaces it.
 */
package com.yy.android.sleep.widget.pulltorefresh.internal;

import android.util.Log;

public final class DeprecatedAttrLogger {

	public static void logDeprecatedAttr(String oldAttr, String newAttr) {
		Log.w("PullToRefresh", "You're using the deprecated " + oldAttr + " attr, please switch over to " + newAttr);
	}

}
