package com.yy.android.sleep.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * AppRunCheckService's check loop: while another app is in front, the warning overlay covers it;
 * the check runs again every second until the service removes it.
 */
final class CheckRunnable implements Runnable {
	private final AppRunCheckService service;

	CheckRunnable(AppRunCheckService service) {
		this.service = service;
	}

	static boolean otherAppInFront(AppRunCheckService service) {
		ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& !service.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}

	@Override
	public void run() {
		if (otherAppInFront(service)) {
			service.showOverlay();
		}
		service.handler.postDelayed(this, 1000L);
	}
}
