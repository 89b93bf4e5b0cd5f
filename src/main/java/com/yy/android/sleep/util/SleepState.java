/*
 * Two-valued state, SLEEP or WAKE, with no fields or behavior.
 */
package com.yy.android.sleep.util;

public enum SleepState {
	SLEEP, WAKE;
}
