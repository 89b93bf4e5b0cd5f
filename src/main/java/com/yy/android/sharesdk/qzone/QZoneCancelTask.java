/*
 * Runnable posted to the controller's handler to report a cancelled authorization; it calls
 * onCancel on the callback and skips a null one.
 */
package com.yy.android.sharesdk.qzone;

import com.yy.android.sharesdk.api.AuthCallback;

 final class QZoneCancelTask implements Runnable {
	final QZoneController controller;
	final AuthCallback callback;
	
	QZoneCancelTask(QZoneController controller, AuthCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if(callback != null) {
			callback.onCancel();
		}
	}

}
