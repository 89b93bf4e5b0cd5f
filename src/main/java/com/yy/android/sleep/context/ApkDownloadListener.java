package com.yy.android.sleep.context;

import com.yy.android.sleep.widget.DownloadNotifier;
import com.yy.update.UpdateSdk;
import com.yy.update.callback.DownloadListener;
import com.yy.update.callback.result.DownloadStatus;

final class ApkDownloadListener implements DownloadListener {
	final UpdateManager manager;

	private ApkDownloadListener(UpdateManager manager) {
		this.manager = manager;
	}

	ApkDownloadListener(UpdateManager manager, byte b) {
		this(manager);
	}

	@Override
	public final void onDownloadUpdateConfigStatus(int status, String s) {
	}

	@Override
	public final void onDownloadApkProgress(long totalSize, long downloadedSize) {
		if (totalSize > 0L) {
			int percentage = (int) Math.ceil(downloadedSize * 100.0D / totalSize);
			if (manager.progressDialog == null) {
				manager.progressDialog = new DownloadNotifier(manager.getApplication());
				manager.progressDialog.show();
				manager.progressDialog.restart();
			}
			manager.progressDialog.setProgress(percentage);
		}
	}

	@Override
	public final void onDownloadApkStatus(boolean succ, int version, DownloadStatus status) {
		if (manager.progressDialog != null) {
			manager.progressDialog.cancel();
			manager.progressDialog = null;
		}
		if (succ)
			UpdateSdk.getInstance().installApk(new ApkInstallListener((byte) 0));
	}
}
