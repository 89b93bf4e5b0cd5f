/*
 * Receives UpdateSdk download callbacks on behalf of an UpdateManager. Progress reports create the
 * manager's shared DownloadNotifier on first use and update its percentage. The final status
 * removes that notifier and, on success, starts installing the APK.
 */
package com.yy.android.sleep.context;

import com.yy.android.sleep.widget.DownloadNotifier;
import com.yy.update.UpdateSdk;
import com.yy.update.callback.DownloadListener;
import com.yy.update.callback.result.DownloadStatus;

final class ApkDownloadListener implements DownloadListener {
	final UpdateManager manager;

	ApkDownloadListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onDownloadUpdateConfigStatus(int status, String s) {
	}

	@Override
	public final void onDownloadApkProgress(long totalSize, long downloadedSize) {
		if (totalSize > 0L) {
			// Rounds up, so 1 of 300 bytes shows 1% rather than 0; the totalSize check above keeps
			// this from dividing by zero.
			int percentage = (int) Math.ceil(downloadedSize * 100.0D / totalSize);
			if (manager.downloadNotifier == null) {
				manager.downloadNotifier = new DownloadNotifier(manager.getApplication());
				manager.downloadNotifier.show();
				manager.downloadNotifier.restart();
			}
			manager.downloadNotifier.setProgress(percentage);
		}
	}

	@Override
	public final void onDownloadApkStatus(boolean succ, int version, DownloadStatus status) {
		if (manager.downloadNotifier != null) {
			manager.downloadNotifier.cancel();
			manager.downloadNotifier = null;
		}
		if (succ)
			UpdateSdk.getInstance().installApk(new ApkInstallListener());
	}
}
