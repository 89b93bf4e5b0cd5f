/*
 * Install callback handed to UpdateSdk after a successful download; install failures reach an
 * empty method.
 */
package com.yy.android.sleep.context;

import com.yy.update.callback.InstallListener;
import com.yy.update.callback.result.InstallStatus;

final class ApkInstallListener implements InstallListener {
	ApkInstallListener() {
	}

	@Override
	public final void onInstallFailed(int apkVersion, InstallStatus status) {
	}
}
