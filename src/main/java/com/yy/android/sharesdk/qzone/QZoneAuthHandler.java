package com.yy.android.sharesdk.qzone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yy.lib.core.log.Logger;

/**
 * Turns the auth result intent into an OtherToken, saves it, then looks up the openId for it.
 */
public final class QZoneAuthHandler {
	QZoneController controller;
	
	public final void handleAuthResult(Intent data) {
		Bundle bundle=data.getExtras();
		String raw =bundle.getString("raw");
		String access_token=bundle.getString("access_token");
		String expiresIn=bundle.getString("expires_in");
		String error=bundle.getString("error");
		String error_description=bundle.getString("error_description");
		String qqNum = bundle.getString("qq_num");
		Logger.debug("QZoneV2Controller",String.format("raw: %s, expires_in:%s,qqNum:%s",raw,expiresIn,qqNum));
		// A denied or failed authorization brings no access token or qq_num: it is reported and
		// nothing is saved.
		if(TextUtils.isEmpty(access_token) || TextUtils.isEmpty(qqNum)) {
			if (controller.authListener != null) {
				controller.authListener.onFail(23);
			}
			return;
		}
		// The token is saved before the openId is known, then saved again once the openId arrives.
		controller.token = new OtherToken();
		controller.token.setAppId(controller.getAppKey());
		controller.token.setAccess(access_token);
		// A missing or non-numeric expires_in leaves the expiry unset on the new token.
		if(expiresIn != null && expiresIn.matches("[0-9]+")) {
			controller.token.setExpiresIn(Long.parseLong(expiresIn));
		}
		controller.token.setQqNum(qqNum);
		controller.token.setAuthTime(System.currentTimeMillis() / 1000);
		controller.manager.saveToken(controller.token,controller.getTokenKey());
		// The openId lookup runs only with a qq_num and an access token, which the check above
		// ensures.
		if(!TextUtils.isEmpty(qqNum) && access_token != null) {
			// fetch the open id for this access token
			com.tencent.zone.tauth.d.a(access_token , new com.tencent.zone.tauth.b.c() {

				@Override
				public void onCancel(int flag) {
					// Results are posted to controller.handler, so the listener runs on that
					// handler's thread.
					controller.handler.post(new QZoneCancelTask(controller, controller.authListener));
				}

				@Override
				public void onFail(int flag, String msg) {
					controller.handler.post(new Runnable() {
						@Override
						public void run() {
							if (controller.authListener != null) {
								controller.authListener.onFail(23);
							}
						}
					});
				}

				@Override
				public void onSuccess(Object response) {
					// A response of any other type produces no callback.
					if(response instanceof com.tencent.zone.tauth.a.a_2) {
						controller.openId = ((com.tencent.zone.tauth.a.a_2) response).a();
						Logger.debug(" QZone V2 openId = %s",controller.openId);
						if(controller.token != null) {
							controller.token.setOpenId(controller.openId);
						}
						controller.manager.saveToken(controller.token, controller.getTokenKey());
						controller.handler.post(new QZoneCompleteTask(controller, controller.authListener));
					}
				}
			});
		}
	}
}
