/*
 * Forwards UpdateSdk log calls to LogUtil under the UpdateSDK tag, matching the android.util.Log
 * levels; VERBOSE, ASSERT and any unknown level go to verbose.
 */
package com.yy.android.sleep.context;

import android.util.Log;

import com.yy.android.sleep.log.LogUtil;
import com.yy.update.log.UpdateLogger;

final class UpdateSdkLogger implements UpdateLogger {
	UpdateSdkLogger() {
	}

	@Override
	public final void log(int level, String format, Object... args) {
		switch (level) {
		case Log.DEBUG:
			LogUtil.debug("UpdateSDK", format, args);
			return;
		case Log.INFO:
			LogUtil.info("UpdateSDK", format, args);
			return;
		case Log.WARN:
			LogUtil.warn("UpdateSDK", format, args);
			return;
		case Log.ERROR:
			LogUtil.error("UpdateSDK", format, args);
			return;
		}
		LogUtil.verbose("UpdateSDK", format, args);
	}
}
