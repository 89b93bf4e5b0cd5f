/*
 * Adapts the share-controller base to the com.tencent.tauth SDK. init creates the SDK object and
 * loads any saved token. authorize passes a request bundle to that object, and getAccessToken
 * serves the token from memory or from the store. The token, user info and openId are package
 * fields: QZoneAuthHandler fills them after sign-in and the completion task reads them. init,
 * authorize and getAccessToken first run checkReady, which needs an app key and the SDK classes;
 * authorize also needs two SDK activities declared under the app's own package.
 */
package com.yy.android.sharesdk.qzone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.yy.android.sharesdk.AbsShareController;
import com.yy.android.sharesdk.entity.ShareConfig;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.android.sharesdk.api.AccessToken;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.PlatformConfig;
import com.yy.lib.core.log.Logger;

import java.util.ArrayList;

public final class QZoneController extends AbsShareController {
	/**
	 * Created in init, and only after checkReady passes; otherwise it stays null.
	 */
	private com.tencent.tauth.c tencentApi;

	AuthCallback authListener;
	/**
	 * Set by QZoneAuthHandler after sign-in and by getAccessToken from the store; cleared by
	 * reset.
	 */
	OtherToken token;
	QZoneUserInfo userInfo;
	private String userInfoUrl = "https://graph.qq.com/user/get_user_info?access_token=%s&oauth_consumer_key=%s&openid=%s";
	String openId;
	private QZoneAuthHandler authHandler;
	
	public QZoneController(PlatformConfig manager) {
		super(manager, 6);
	}

	/**
	 * Checks in order: an empty appKey fails with 28, then missing SDK classes fail with 26. The
	 * callback may be null, as init passes it, and then only the boolean result reports readiness.
	 */
	private boolean checkReady(AuthCallback callback) {
		boolean isReady = true;
		if (TextUtils.isEmpty(appKey)) {
			isReady = false;
			if(callback != null) {
				callback.onFail(28);
			}
		} else if (!isSdkPresent()) {
			isReady = false;
			if(callback != null) {
				callback.onFail(26);
			}
		} 
		return isReady;
	}
	
	/**
	 * Looks up both SDK classes by name. A ClassNotFoundException for either one is caught and
	 * leaves the result false.
	 */
	private static boolean isSdkPresent() {
		boolean isPresent = false;
		try {
			Class<?> clazz = Class.forName("com.tencent.tauth.c");
			Class<?> listener = Class.forName("com.tencent.tauth.b");
			if(clazz != null && listener != null) {
				isPresent = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return isPresent;
	}
	
	/**
	 * getActivityInfo throws NameNotFoundException for an activity that is not declared, which
	 * leaves false; both activities must be found. A null context also gives false.
	 */
	private boolean isAuthActivityPresent() {
		boolean isPresent =false;
		try {
			
			Context context = manager.getContext();
			if(context != null) {
				PackageManager pkgManager = context.getPackageManager();
				ActivityInfo authActivityInfo = pkgManager.getActivityInfo(new ComponentName(
						context.getPackageName(), "com.tencent.tauth.AuthActivity"), 0);
				ActivityInfo assistActivityInfo = pkgManager.getActivityInfo(new ComponentName(
						context.getPackageName(), "com.tencent.connect.common.AssistActivity"), 0);
				if(authActivityInfo != null && assistActivityInfo != null) {
					isPresent = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug("QZoneV2Controller", " createInstance() error --end ," + "localNameNotFoundException ");
		}
		return isPresent;
	}
	
	@Override
	public final void authorize(Activity activity, ShareRequest params, final AuthCallback callback) {
		// Order of checks: readiness first (28 or 26), then the declared activities (29).
		if(checkReady(callback)) {
			if(!isAuthActivityPresent()) {
				if(callback != null) {
					callback.onFail(29);
				}
			} else {
				// A null title or targetUrl becomes an empty string; the summary goes into the
				// bundle as getSummary returns it.
				String title = params.title != null?params.title : "";
				String content = params.getSummary();
				String picturePath = params.imageUrl;
				String targetUrl = params.targetUrl != null? params.targetUrl : "";
				Bundle bundle = new Bundle();
				bundle.putInt("req_type",1);
				bundle.putString("title",title);
				bundle.putString("summary",content);

				bundle.putString("targetUrl", targetUrl);
				// Only a picturePath that isHttpUrl accepts goes into the list; otherwise an empty
				// list is sent under imageUrl.
				ArrayList<String> picList = new ArrayList<String>();
				if(isHttpUrl(picturePath)) {
					picList.add(picturePath);
				} 
				bundle.putStringArrayList("imageUrl", picList);
				if(tencentApi == null) {
					Logger.warn("QZoneV2Controller", " tencent == null ");
				} else {
					// The listener maps each outcome onto the callback: cancel goes to onCancel,
					// completion goes to onCompleteSuc with the current token and user info and an
					// empty extra, and any error goes to onFail(10).
					tencentApi.a(activity,bundle, new com.tencent.tauth.b() {

						@Override
						public void onCancel() {
							Logger.info("QZoneV2Controller", "-- QZone share onCancel --");
							if(callback != null) {
								callback.onCancel();
							}
						}

						@Override
						public void onComplete(Object response) {
							Logger.info("QZoneV2Controller", "-- QZone share onComplete --");
							if(callback != null) {
								callback.onCompleteSuc(token, userInfo, "");
							}
						}

						@Override
						public void onError(com.tencent.tauth.d error) {
							if(error != null) {
								Logger.info("-- QZone share onError | message = %s ,detail = %s-- ",error.b,error.c);
							}
							if(callback != null) {
								callback.onFail(10);
							}
						}
						
					});
				}
			}
		}
	}
	
	@Override
	public final void getAccessToken(AuthCallback callback) {
		if(checkReady(callback)) {
			// A token already in memory is returned without a validity check, and only when a
			// callback is given. With a null callback, as init passes, the store is read instead.
			if(token != null && callback !=null) {
				callback.onCompleteSuc(token, userInfo, null);
			} else {
				AccessToken storedToken = manager.obtainToken(getTokenKey());
				if(storedToken != null) {
					// The stored value is cast to OtherToken, so any other type under this key
					// throws ClassCastException.
					token = (OtherToken) storedToken;
					if(callback != null) {
						// An invalid loaded token stays in the token field but is reported as 9.
						if(token.isTokenValid()) {
							callback.onCompleteSuc(token, userInfo, null);
						} else {
							callback.onFail(9);
						}
						
					}
				} else {
					// None stored for this user: a token kept from another user is dropped.
					token = null;
					if(callback != null) {
						callback.onFail(21);
					}
				}
			}
		}
	}


	@Override
	public final void init(String appKey, String appSecret, String redirectUrl, ShareConfig config) {
		super.init(appKey, appSecret, redirectUrl, config);
		if(checkReady(null)) {
			Logger.info("class exist ,  tencnet , appKey = %s, onRecordListener.getContext() = %s ",appKey,manager.getContext() == null);
			// Loads any saved token with no callback, so the only effect is filling the token
			// field.
			tencentApi = com.tencent.tauth.c.a(appKey,manager.getContext());
			getAccessToken(null);
		}

	
	}

	/**
	 * Clears memory and the saved token, so getAccessToken cannot load it again.
	 */
	@Override
	public final boolean reset() {
		token = null;
		manager.clearToken(getTokenKey());
		userInfo = null;
		return true;
	}
	
	public final QZoneAuthHandler getAuthHandler() {
		return authHandler;
	}
}
