/*
 * Drives Weibo sign-in and status posting for the share layer. init hands the app key, redirect
 * URL and scope to the SDK and loads a saved token. authorize posts at once when the saved token
 * yields an oauthToken whose a() is true; otherwise it signs in through loginFallback and then
 * posts with the token that login stored. weiboListener reports every post's outcome through
 * authListener on the base handler, and each postStatus call replaces authListener. reset sends a
 * revoke request when it has an app key and a token, then clears the token locally.
 */
package com.yy.android.sharesdk.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.android.a_2;
import com.sina.weibo.sdk.android.b_2;
import com.sina.weibo.sdk.android.c;
import com.sina.weibo.sdk.android.f;
import com.sina.weibo.sdk.android.g;
import com.sina.weibo.sdk.android.net.e;
import com.yy.android.sharesdk.AbsShareController;
import com.yy.android.sharesdk.entity.ErrorEntry;
import com.yy.android.sharesdk.entity.ShareConfig;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.android.sharesdk.net.HttpClient2;
import com.yy.android.sharesdk.net.HttpParams;
import com.yy.android.sharesdk.api.AccessToken;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.PlatformConfig;
import com.yy.android.sharesdk.api.ResultCallback;
import com.yy.android.sharesdk.api.UserInfo;
import com.yy.lib.core.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class SinaController extends AbsShareController {
	
	/**
	 * Set by login and by getAccessToken from the store; buildOauthToken reads it and reset clears
	 * it.
	 */
	protected WeiboTokenInfo token;
	
	protected SinaUserInfo userInfo;
	
	/**
	 * Callback for the latest post: postStatus sets it, and weiboListener reads it inside
	 * runnables posted to handler.
	 */
	AuthCallback authListener;
	
	public SinaController(PlatformConfig manager, int type) {
		super(manager, type);
	}

	@Override
	public void init(String appKey, String appSecret, String redirectUrl, ShareConfig config) {
		super.init(appKey, appSecret, redirectUrl, config);
		// When any of the three settings is empty, both the SDK call and the token load are
		// skipped.
		if(checkReady(null)) {
			b_2.a(appKey, redirectUrl, scope);
			getAccessToken(null);
		}
	}

	/**
	 * appKey, redirectUrl and scope must all be non-empty; otherwise this fails with 28 when a
	 * callback is given.
	 */
	private boolean checkReady(AuthCallback callback) {
		boolean isReady;
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(redirectUrl) || TextUtils.isEmpty(scope)) {
			if(callback != null) {
				callback.onFail(28);
			}
			isReady = false;
		} else {
			isReady = true;
		}
		return isReady;
	}
	
	/**
	 * optInt and optString turn missing keys into 0 and an empty string, so {"error":"x"} gives
	 * code 0. Only text that is not a JSON object gives null.
	 */
	static ErrorEntry parseError(String result){
		ErrorEntry error = null;
		try {
			JSONObject json = new JSONObject(result);
			int code = json.optInt("error_code");
			String message = json.optString("error");
			error = new ErrorEntry();
			error.code = code;
			error.message = message;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return error;
	}
	
	/**
	 * @return the stored access token, or null if there is none
	 */
	private String getAccessToken() {
		String accessToken = null;
		if(token != null && !TextUtils.isEmpty(token.getAccessToken())) {
			accessToken = token.getAccessToken();
		}
		return accessToken;
	}
	
	/**
	 * Returns true only when result reads as "true" through getString. A missing result key or
	 * invalid JSON throws a JSONException, which is caught and gives false.
	 */
	static boolean parseRevokeResult(String info) {
		boolean isRevoke = false;
		try {
			JSONObject obj = new JSONObject(info);
			String result = obj.getString("result");
			Logger.debug(" result = %s",result);
			if(!TextUtils.isEmpty(result) && result.equals("true")) {
				isRevoke = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isRevoke;
	}
	
	/**
	 * Returns a new a_2 from the access token and expiresIn only when both are non-empty, and null
	 * otherwise. For example, a saved token with an empty expiresIn gives null, which authorize
	 * and getAccessToken treat as not valid.
	 */
	final a_2 buildOauthToken() {
		a_2 oauthToken = null;
		String access_token = getAccessToken();
		String expiresIn = token == null ? null : (TextUtils.isEmpty(token.getExpiresIn()) ? null : token.getExpiresIn());
		boolean isEnable = !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expiresIn);
		if (isEnable) {
			Logger.debug("expiresIn = %s ", expiresIn);
			oauthToken = new a_2(access_token,expiresIn);
		} 
		return oauthToken;
	}
	
	/**
	 * Shared by every postStatus request. Each outcome is posted to handler, and authListener is
	 * read only when that runnable runs.
	 */
	private e weiboListener = new e() {
		@Override
        public final void onIOException(IOException e) {
			Logger.info("SinaSdkController", "-- share onIOException --");
			handler.post(new Runnable() {
				
				public final void run() {
					if(authListener != null) {
						authListener.onFail(7);
					}
				}
			});
        }
        
		@Override
        public final void onError(final g e) {
			Logger.info("-- share onError  %s --",e.getMessage());
			handler.post(new Runnable() {
				
				public final void run() {
					// A message that parses as a JSON object is recorded with the manager, and its
					// error_code is reported, e.g. {"error_code":5,"error":"x"} gives onFail(5). A
					// null exception or text that is not JSON falls back to 6.
					ErrorEntry error = null;
					if(e != null) {
						error = parseError(e.getMessage());
						if(error != null) {
							manager.addErrorEntry(error);
							if(authListener != null) {
								authListener.onFail(error.code);
							}
						} else {
							if(authListener != null) {
								authListener.onFail(6);
							}
						}
					} else {
						if(authListener != null) {
							authListener.onFail(6);
						}
					}
				};
			});
        }
        
		@Override
        public final void onComplete(final String response) {
			Logger.info("SinaSdkController", "-- share  onComplete--");
			handler.post(new Runnable() {
				
				public final void run() {
					if(authListener != null) {
						// token and userInfo are read when the runnable runs; the raw response is
						// passed as the extra string.
						authListener.onCompleteSuc(token, userInfo, response);
					}
				}
			});
        }
	};
	
	@Override
	public void authorize(Activity activity, final ShareRequest params, final AuthCallback authListener) {
		// The post goes ahead only when checkContent returns false.
		if(checkReady(authListener)) {
			final String content = params.getSummary();
			final String picturePath = params.imageUrl;
			boolean isReady = !checkContent(authListener, content);
			if(isReady) {
				String access_token = getAccessToken();
				final a_2 oauthToken = buildOauthToken();
					
					// && binds tighter than ?:, so this reads as (non-empty access_token &&
					// oauthToken != null) ? oauthToken.a() : false. A missing token or a null
					// oauthToken counts as not valid.
					final boolean isTokenValid = !TextUtils.isEmpty(access_token) && oauthToken != null ? oauthToken.a() : false;
					if(isTokenValid) {
						// the stored token is still valid, post right away
						postStatus(content, picturePath, authListener, oauthToken);
					} else {
						// log in first, then post with the new token
						loginFallback(activity, new AuthCallback() {
							
							@Override
							public boolean isGetCode() {
								return false;
							}
							
							@Override
							public void onCancel() {
								if(authListener != null) {
									authListener.onCancel();
								}
							}
							
							@Override
							public void onCompleteSuc(AccessToken accessToken, UserInfo info, String extra) {
								// buildOauthToken runs again here because login has just replaced
								// the token field, so the oauthToken built before sign-in is not
								// reused.
								postStatus(content, picturePath, authListener, buildOauthToken());
							}
							
							@Override
							public void onFail(int errCode) {
								if(authListener != null) {
									authListener.onFail(errCode);
								}
							}
						});
					}
			}
		}
	}

	/**
	 * Posts the status through the Weibo API, with the picture when it is a local file or a URL.
	 */
	protected final void postStatus(String content,String picturePath,AuthCallback authListener,a_2 oauthToken) {
		// Checked in order: an existing file, then an accepted URL, then text alone. A picturePath
		// that passes both checks is sent as a file.
		final com.sina.weibo.sdk.android.a.a_2 statusesApi = new com.sina.weibo.sdk.android.a.a_2(oauthToken);
		if (isFileExists(picturePath)) {
			statusesApi.a(content,
					picturePath,
					weiboListener);
		} else if (isHttpUrl(picturePath)) {
			statusesApi.b(content, picturePath,
					weiboListener);
		} else {
			statusesApi.a(content, weiboListener);
		}
		// The listener reads this field only inside its posted runnables, so the callback set here
		// gets the outcome unless another postStatus replaces it first.
		this.authListener = authListener;
	}

	public void login(Activity activity, final AuthCallback callback) {
		if(checkReady(callback)) {
			
			b_2 sinaApi = b_2.a(getAppKey(), getRedirectUrl(), getScope());
			sinaApi.a(activity, new c() {

				@Override
				public void onCancel() {
					if(callback != null) {
						callback.onCancel();
					}
						
				}

				@Override
				public void onComplete(Bundle response) {
					String accessToken = response.getString("access_token");
					String expiresIn = response.getString("expires_in");
					String remindIn = response.getString("remind_in");
					String uid = response.getString("uid");
					// Dividing currentTimeMillis() by 1000 keeps whole seconds, e.g. 12,345 ms
					// gives 12.
					long createAt = System.currentTimeMillis() / 1000;
					
					Logger.debug(" expires_in = %s , uid = %s,createAt = %s ,remindIn = %s",
							expiresIn, uid, createAt,remindIn);
					token = new WeiboTokenInfo();
					token.setUid(uid);
					token.setExpiresIn(expiresIn);
					token.setAccessToken(accessToken);
					token.setAuthTime(createAt);
					token.setRemindIn(remindIn);
					// The token is saved before the callback runs, so a getAccessToken call from
					// onCompleteSuc finds it. The callback receives no user info.
					if (manager != null) {
						manager.saveToken(token, getTokenKey());
					}
					if (callback != null) {
						callback.onCompleteSuc(token, null,null);
					}
					
				}

				@Override
				public void onError(f e) {
					if (callback != null) {
						callback.onFail(8);
					}
				}

				@Override
				public void onWeiboException(g e) {
					if (callback != null) {
						callback.onFail(6);
					}
				}
				
			});
		}
	}

	/**
	 * Signs in through the Weibo web page; WeiboShare tries the Weibo app first.
	 */
	public void authorizeOrFallback(Activity activity, AuthCallback callback) {
		login(activity, callback);
	}

	/**
	 * authorize calls this when no valid token exists. Here it is plain login; because it is
	 * protected, a subclass can override it.
	 */
	protected void loginFallback(Activity activity, final AuthCallback callback) {
		login(activity, callback);
	}
	
	@Override
	public void getAccessToken(AuthCallback callback) {
		if (checkReady(callback)) {
			// A token in memory is returned without a validity check and only when a callback is
			// given. A null callback, as init passes, always reads the store.
			if (token != null && callback != null) {
				callback.onCompleteSuc(token, null, null);
			} else {
				AccessToken storedToken = manager.obtainToken(getTokenKey());
				if (storedToken != null) {
					// Validity comes from buildOauthToken and its a(), so a token with an empty
					// expiresIn fails with 9 even when it has an access token.
					token = (WeiboTokenInfo) storedToken;
					if (callback != null) {
						a_2 oauthToken = buildOauthToken();
						boolean isEnabled = oauthToken != null ? oauthToken.a()
								: false;
						if (isEnabled) {
							callback.onCompleteSuc(token, null, null);
						} else {
							callback.onFail(9);
						}
					}
				} else {
					// None stored for this user: a token kept from another user is dropped.
					token = null;
					if (callback != null) {
						callback.onFail(21);
					}
				}
			}
		}
	}
	

	@Override
	public boolean reset(){
		// The result only says whether a revoke request was sent, which needs a non-empty appKey
		// and a token; the parsed server reply does not change it.
		boolean isRevoke = false;
		Context context = manager.getContext();
		
		HttpClient2 client = new HttpClient2();
		if(!TextUtils.isEmpty(appKey) && token != null) {
			isRevoke = true;
			HttpParams params = new HttpParams();
			params.add("access_token", token.getAccessToken());
			client.request(context,"https://api.weibo.com/oauth2/revokeoauth2", "GET", params, new ResultCallback() {
				
				@Override
				public void onResult(Object result) {
					if(result != null && result instanceof String) {
						String response = (String) result;
						Logger.debug(" response = %s",response);
						if(response != null) {
							parseRevokeResult(response);
						}
					}
				}
			});
		}
		if(isRevoke) {
			Logger.debug("SinaSdkController"," Sina reset isRevoke = %s",isRevoke);
		}
		
		// Cleared, in memory and in the store, whether or not a revoke was sent.
		token = null; 
		manager.clearToken(getTokenKey());
		
		userInfo = null;
		return isRevoke;
	}
}
