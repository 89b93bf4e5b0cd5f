/*
 * Holds a one-second limit and a static lastTime shared by all callers, behind a lazily created
 * single instance.
 */
package com.yy.android.sleep.entity;

public class TooQuickTime {
	public static final long QUICK_TIME_LIMIT = 1000;

	public static long lastTime = 0;

	private static TooQuickTime tooQuickTime;

	public static TooQuickTime getInstance() {
		if (null == tooQuickTime) {
			tooQuickTime = new TooQuickTime();
		}
		return tooQuickTime;
	}
}
