package com.yy.android.sleep.context;

import com.yy.android.sleep.log.LogUtil;
import com.yy.update.log.UpdateLogger;

final class UpdateSdkLogger implements UpdateLogger {
	private UpdateSdkLogger() {
	}

	UpdateSdkLogger(byte b) {
		this();
	}

	@Override
	public final void log(int level, String format, Object... args) {
		switch (level) {
		case 3:
			LogUtil.debug("UpdateSDK", format, args);
			return;
		case 4:
			LogUtil.info("UpdateSDK", format, args);
			return;
		case 5:
			LogUtil.warn("UpdateSDK", format, args);
			return;
		case 6:
			LogUtil.error("UpdateSDK", format, args);
			return;
		}
		LogUtil.verbose("UpdateSDK", format, args);
	}
}
