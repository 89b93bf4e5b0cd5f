/*
 * Runs one delayed foreground check for the service. It raises the service's overlay only when
 * CheckRunnable.otherAppInFront reports that another app is in front.
 */
package com.yy.android.sleep.service;

/** A single check that AppRunCheckService.scheduleCheck posts 150 ms later. */
final class DelayedCheckRunnable implements Runnable {
	private final AppRunCheckService service;

	DelayedCheckRunnable(AppRunCheckService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (CheckRunnable.otherAppInFront(service)) {
			service.showOverlay();
		}
	}
}
