/*
 * Runnable posted once the openId is saved; when it runs, it hands the controller's current token
 * and user info to onCompleteSuc and skips a null callback.
 */
package com.yy.android.sharesdk.qzone;

import com.yy.android.sharesdk.api.AuthCallback;

 final class QZoneCompleteTask implements Runnable {
	final QZoneController controller;
	final AuthCallback callback;
	
	QZoneCompleteTask(QZoneController controller, AuthCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if(callback != null) {
			callback.onCompleteSuc(controller.token, controller.userInfo, null);
		}
	}

}
