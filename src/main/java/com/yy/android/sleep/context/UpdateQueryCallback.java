/*
 * Turns UpdateSdk query result codes into UpdateManager.dispatchUpdateResult values. For code 200
 * it also saves the APK url on the manager. Any other code sends nothing.
 */
package com.yy.android.sleep.context;

import com.yy.update.callback.QueryCallback;
import com.yy.update.callback.result.UpdateInfo;

final class UpdateQueryCallback implements QueryCallback {

	final UpdateManager manager;

	UpdateQueryCallback(UpdateManager manager) {
		this.manager = manager;
	}

	// 101: query error, 204: no update, 200: update available
	@Override
	public final void onQueryResult(int code, UpdateInfo result) {
		if (code == 101) {
			UpdateManager.dispatchUpdateResult(1);
		} else if (code == 204) {
			UpdateManager.dispatchUpdateResult(2);
		} else if (code == 200) {
			manager.apkUrl = result.getApkUrl();
			UpdateManager.dispatchUpdateResult(0);
		}
	}
}
