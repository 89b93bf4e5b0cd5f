/*
 * Names the whiteapps table, its columns and the content URI through which AppsProvider exposes
 * it.
 */
package com.yy.android.sleep.db;

import android.net.Uri;

public final class WhiteAppsContract {
	public static final Uri WHITEAPPS_URI = Uri
			.parse("content://com.yy.android.sleep.whiteapps.provider/whiteapps");

	public static final String TABLE_WHITEAPPS = "whiteapps";
	public static final String ID = "id";
	public static final String APP_PACKAGE_NAME = "app_package_name";
}
