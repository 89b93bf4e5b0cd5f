/*
 * Shares a text post, optionally with an image, to QWeibo and tracks the signed-in token. share
 * checks appKey and appSecret, then sends at once if the token is valid. Otherwise it first runs
 * authorization through QWeiboAuthListener; that listener writes token, and a wrapping callback
 * then sends the post. The post's outcome comes back through httpCallback, which posts a result or
 * a fail code to the callback stored by the latest share call. checkAuth and logout read and clear
 * the token both in memory and in tokenStore under getTokenKey.
 */
package com.yy.android.sharesdk.qweibo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yy.android.sharesdk.AbsShareController;
import com.yy.android.sharesdk.api.AccessToken;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.PlatformConfig;
import com.yy.android.sharesdk.api.UserInfo;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.lib.core.log.Logger;

public final class QWeiboController extends AbsShareController {
	QWeiboToken token;
	QWeiboUserInfo userInfo;
	private QWeiboAuthListener authHelper;
	AuthCallback callback;

	/**
	 * A null response reports nothing. Otherwise a() true gives fail code 9, c() true gives
	 * success with the response text, and anything else gives code 10. Each Runnable reads the
	 * callback field when it runs, so the callback current at that moment is used.
	 */
	private com.tencent.weibo.android.c.a_2 httpCallback = new com.tencent.weibo.android.c.a_2() {
		public final void onResult(Object response) {
			Logger.info("QWeiboSdkController", "-- HttpCallback onResult  --");
			if (response != null) {
				final com.tencent.weibo.android.b.c result = (com.tencent.weibo.android.b.c) response;
				if (result.a()) {
					Logger.info("QWeiboSdkController",
							" --  HttpCallback expires -- ");
					handler.post(new Runnable() {
						public final void run() {
							if (callback != null)
								callback.onFail(9);
						}
					});
				} else if (result.c()) {
					Logger.info("QWeiboSdkController",
							" HttpCallback -- success -- ");
					handler.post(new Runnable() {
						public final void run() {
							if (callback != null)
								callback.onCompleteSuc(token, userInfo,
										result.toString());
						}
					});
				} else {
					handler.post(new Runnable() {
						public final void run() {
							if (callback != null)
								callback.onFail(10);
						}
					});
				}
			}
		}
	};

	public QWeiboController(PlatformConfig config) {
		super(config, 3);
	}

	/**
	 * The URL test comes first, so an http picPath goes to b even if a file check would pass; a
	 * path that is neither sends the text only.
	 */
	private void sendRequest(Activity activity, String content, String picPath,
			com.tencent.weibo.android.a.b weibo) {
		if (isHttpUrl(picPath))
			weibo.b(activity, content, "json", picPath, this.httpCallback);
		else if (isFileExists(picPath))
			weibo.a(activity, content, "json", picPath, this.httpCallback);
		else {
			weibo.a(activity, content, "json", this.httpCallback);
		}
	}

	/**
	 * Returns false and reports code 28 when appKey or appSecret is empty; authCallback may be
	 * null.
	 */
	private boolean checkConfig(AuthCallback authCallback) {

		boolean isConfigExist = false;

		if ((!TextUtils.isEmpty(appKey))
				&& (!TextUtils.isEmpty(appSecret))) {
			isConfigExist = true;
		} else {
			if (authCallback != null) {
				authCallback.onFail(28);
			}
		}

		return isConfigExist;
	}

	/**
	 * Returns null when there is no token or its access token is empty.
	 */
	final String getAccessToken() {
		String accessToken = null;
		if ((this.token == null)
				|| (TextUtils.isEmpty(this.token.getAccessToken()))) {
			Logger.warn("QWeiboSdkController", " QWeibo token == null ");
		} else {
			accessToken = this.token.getAccessToken();
		}
		return accessToken;
	}

	@Override
	public final void share(Activity activity, ShareRequest request,
			AuthCallback authCallback) {
		if (checkConfig(authCallback)) {
			// Kept for httpCallback, which reports the post's outcome to it.
			this.callback = authCallback;

			final String accessToken = getAccessToken();

			final String content = request.getSummary();
			final String picPath = request.imageUrl;

			// The post goes ahead only when checkContent returns false.
			if (!checkContent(authCallback, content)) {
				com.tencent.weibo.android.a.b weibo = null;
				boolean isTokenValid = false;
				// With no access token, weibo stays null and isTokenValid stays false, so the
				// authorization branch is taken and that null weibo is never used.
				if (!TextUtils.isEmpty(accessToken)) {
					com.tencent.weibo.android.b.a_2 oauth = new com.tencent.weibo.android.b.a_2(accessToken);
					weibo = new com.tencent.weibo.android.a.b(oauth);
					isTokenValid = this.token.isTokenValid();
				}

				if (!isTokenValid) {
					// authorize first, then send the request
					AuthCallback listener = new AuthCallback() {
						@Override
						public void onFail(int status) {
							if (authCallback != null) {
								authCallback.onFail(status);
							}

						}

						@Override
						public void onCompleteSuc(AccessToken info,
								UserInfo userInfo, String data) {
							// Read again because QWeiboAuthListener.onAuthPassed has just replaced
							// token.
							String accessToken = getAccessToken();
							if (TextUtils.isEmpty(accessToken)) {
								Logger.warn("QWeiboSdkController",
										" QWeiobo accessToken == null");
							} else {
								com.tencent.weibo.android.b.a_2 oauth = new com.tencent.weibo.android.b.a_2(
										accessToken);
								com.tencent.weibo.android.a.b weibo = new com.tencent.weibo.android.a.b(
										oauth);
								sendRequest(activity, content, picPath,
										weibo);
							}

						}

						@Override
						public void onCancel() {
							if (authCallback != null) {
								authCallback.onCancel();
							}

						}

						@Override
						public boolean isGetCode() {
							return false;
						}

					};
					if (checkConfig(listener)) {
						this.authHelper = new QWeiboAuthListener(this,
								activity, listener);

						Context applicationCxt = activity.getApplicationContext();
						String appKey = getAppKey();
						long lKey = 0L;
						// Only an all-digit appKey is parsed: "801234" gives 801234, while "abc"
						// leaves 0.
						if (!TextUtils.isEmpty(appKey) && appKey.matches("[0-9]+")) {
							lKey = Long.parseLong(appKey);
						}else{
							Logger.debug("QWeiboSdkController", "-- appKey error --");
						}
						com.tencent.weibo.android.component.sso.a_2.a(applicationCxt, lKey,
								getAppSecret(), this.authHelper);

						com.tencent.weibo.android.component.sso.a_2.a(
								activity.getApplicationContext(), "");
						// With a null callback this only reloads token from tokenStore, or sets it
						// to null when nothing is stored.
						checkAuth(null);
					}
				} else {
					sendRequest(activity, content, picPath, weibo);
				}
			}
		}
	}

	@Override
	public final void checkAuth(AuthCallback authCallback) {
		if (checkConfig(authCallback)) {
			// A token already in memory is reported as success without any validity check.
			if ((this.token != null) && (authCallback != null)) {
				authCallback.onCompleteSuc(this.token, this.userInfo, null);
			} else {
				AccessToken info = tokenStore.obtainToken(getTokenKey());
				Logger.debug("QWeiboSdkController", " info = %s ", Boolean.valueOf(info == null));

				// A stored token that fails isTokenValid gives code 9; if none is stored, the
				// result is code 21.
				if (info != null) {
					this.token = ((QWeiboToken) info);

					if (authCallback != null)
						if (this.token.isTokenValid()) {
							authCallback.onCompleteSuc(this.token,
									this.userInfo, null);
						} else {

							authCallback
									.onFail(9);
						}

				} else {
					// None stored for this user: a token kept from another user is dropped.
					this.token = null;
					if (authCallback != null) {
						authCallback
								.onFail(21);
					}
				}
			}

		}

	}

	@Override
	public final boolean logout() {
		// Clears memory and the token in tokenStore, so checkAuth cannot load it again.
		this.token = null;
		this.tokenStore.clearToken(getTokenKey());
		this.userInfo = null;
		// Always reports success.
		return true;
	}


	/**
	 * Null until a share call has needed authorization; after that, the listener from the latest
	 * such call.
	 */
	public final QWeiboAuthListener getAuthHelper() {
		return this.authHelper;
	}

}
