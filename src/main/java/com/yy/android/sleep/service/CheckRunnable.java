/*
 * Runs on AppRunCheckService's handler. Each run asks ActivityManager for the top task, shows the
 * service's overlay when that task belongs to neither this app nor a white-listed package, and
 * then reposts itself. The repost happens whatever the check found.
 */
package com.yy.android.sleep.service;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;

import com.yy.android.sleep.db.WhiteAppsContract;

import java.util.List;

/**
 * AppRunCheckService's check loop: while another app that is not on the white list is in front,
 * the warning overlay covers it; the check runs again every second until the service removes it.
 */
final class CheckRunnable implements Runnable {
	private final AppRunCheckService service;

	CheckRunnable(AppRunCheckService service) {
		this.service = service;
	}

	static boolean otherAppInFront(AppRunCheckService service) {
		ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// No task info, or no top activity, counts as nothing in front, so no overlay is shown.
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		String front = tasks.get(0).topActivity.getPackageName();
		return !service.getPackageName().equals(front) && !isWhite(service, front);
	}

	/** Whether the white list (the whiteapps rows WhiteListAdapter writes) holds the package. */
	private static boolean isWhite(Context context, String packageName) {
		Cursor cursor = context.getContentResolver().query(WhiteAppsContract.WHITEAPPS_URI, null,
				WhiteAppsContract.APP_PACKAGE_NAME + "=?", new String[] { packageName }, null);
		// A failed query counts as not white-listed.
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	@Override
	public void run() {
		if (otherAppInFront(service)) {
			service.showOverlay();
		}
		// Reposted after every run, overlay or not, so showOverlay is called again each second
		// while another app stays in front.
		service.handler.postDelayed(this, 1000L);
	}
}
