/*
 * Receives the outcome of a QWeibo authorization that QWeiboController started and feeds it back
 * into that controller. On success it builds a new QWeiboToken from the SSO token fields and puts
 * it in the controller's token field. It saves the token in tokenStore under getTokenKey, then
 * reports it through callback.onCompleteSuc. onAuthFail reports code 23. onWeiBoNotInstalled and
 * onWeiboVersionMisMatch instead start the Authorize activity with the controller's app key and
 * redirect URL. Every path except success first calls sso a_2.a with the application context.
 */
package com.yy.android.sharesdk.qweibo;

import android.app.Activity;
import android.content.Intent;

import com.tencent.weibo.android.component.Authorize;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.lib.core.log.Logger;

import java.io.Serializable;

public final class QWeiboAuthListener implements com.tencent.weibo.android.component.sso.b, Serializable {
	Activity activity;
	AuthCallback callback;
	final QWeiboController controller;

	public QWeiboAuthListener(QWeiboController controller,
			Activity activity, AuthCallback callback) {
		this.controller = controller;
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Ignores code and message and reports the fixed code 23.
	 */
	public final void onAuthFail(int code, String message) {
		Logger.info("QWeiboSdkController", "-- onAuthFail --");
		com.tencent.weibo.android.component.sso.a_2.a(this.activity.getApplicationContext());
		if (this.callback != null) {
			this.callback.onFail(23);
		}

	}

	public final void onAuthPassed(String data, com.tencent.weibo.android.component.sso.c ssoToken) {
		Logger.info("QWeiboSdkController", "--  onAuthPassed --");

		// The controller's token is replaced before the callback runs, so the controller's share
		// listener reads this new token through getAccessToken.
		this.controller.token = new QWeiboToken();
		Logger.info("QWeiboSdkController", "QWeibo expires_in = %s,openId = %s",
				ssoToken.b, ssoToken.d);

		this.controller.token.setAccessToken(ssoToken.a);
		this.controller.token.setExpiresIn(ssoToken.b);
		this.controller.token.setOpenId(ssoToken.d);
		this.controller.token.setRefreshToken(ssoToken.c);
		this.controller.token.setOmasToken(ssoToken.e);
		this.controller.token.setOmasKey(ssoToken.f);
		// Stored in seconds, the unit QWeiboToken.isTokenValid compares against.
		this.controller.token
				.setAuthTime(System.currentTimeMillis() / 1000);

		this.controller.tokenStore.saveToken(this.controller.token,
				this.controller.getTokenKey());

		if (this.callback != null) {
			this.callback.onCompleteSuc(this.controller.token,
					this.controller.userInfo, data);
		}

	}

	public final void onWeiBoNotInstalled() {
		Logger.info("QWeiboSdkController", "-- onWeiBoNotInstalled --");
		com.tencent.weibo.android.component.sso.a_2.a(this.activity.getApplicationContext());
		// fall back to the web authorization page
		Intent intent = new Intent(this.activity, Authorize.class);
		intent.putExtra("APP_KEY", this.controller.getAppKey());
		intent.putExtra("REDIRECT_URI", this.controller.getRedirectUrl());

		this.activity.startActivity(intent);
	}

	/**
	 * Handled the same way as onWeiBoNotInstalled, and like it this never calls the callback.
	 */
	public final void onWeiboVersionMisMatch() {
		Logger.info("QWeiboSdkController", "-- onWeiboVersionMisMatch --");

		com.tencent.weibo.android.component.sso.a_2.a(this.activity.getApplicationContext());

		Intent intent = new Intent(this.activity, Authorize.class);
		intent.putExtra("APP_KEY", this.controller.getAppKey());
		intent.putExtra("REDIRECT_URI", this.controller.getRedirectUrl());

		this.activity.startActivity(intent);
	}
}
