/*
 * Signs a user in to Weibo and reports the outcome through an AuthCallback. authorizeOrFallback
 * hands the request to the superclass flow unless both Weibo app checks pass. When they pass, it
 * builds the auth parameters, keeps ssoHandler and registers a listener. That listener turns the
 * returned Bundle into a WeiboTokenInfo, stores it and notifies the caller. handleResponse reports
 * through the listener saved by authorize, so it only reaches a caller when authorize ran first.
 */
package com.yy.android.sharesdk.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.api.a.j;
import com.sina.weibo.sdk.api.a.p;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.PlatformConfig;
import com.yy.lib.core.log.Logger;

public final class WeiboShare extends SinaController {
    private j weiboApi;
    private com.sina.weibo.sdk.a.c authInfo = null;
    private com.sina.weibo.sdk.a.a.a_2 ssoHandler = null;
    private Intent intent;
    private i response;
    /**
     * Set only by authorize and read only by handleResponse; authorizeOrFallback reports to its
     * own callback parameter instead.
     */
    private AuthCallback listener;

    public WeiboShare(PlatformConfig config) {
        super(config, 7);
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // ssoHandler is non-null only after authorizeOrFallback has passed both app checks at
        // least once; before that, results are dropped.
        if (this.ssoHandler != null) {
            this.ssoHandler.a(requestCode, resultCode, data);
        }
    }

    @Override
    public final void authorize(Activity activity, ShareRequest shareRequest,
                               AuthCallback callback) {
        this.listener = callback;
        // Kept before delegating so that a later handleResponse, which gets no callback of its
        // own, can report to it.
        super.authorize(activity, shareRequest, callback);
    }

    @Override
    public final void authorizeOrFallback(final Activity activity,
                                   final AuthCallback callback) {
        // Reassigned on every call, so each attempt re-checks the app state instead of reusing an
        // earlier result.
        this.weiboApi = p.a(activity, getAppKey());
        boolean isWeiboAppInstalled = this.weiboApi.isWeiboAppInstalled();
        int supportApi = this.weiboApi.getWeiboAppSupportAPI();
        // Either failed check hands the request to the superclass flow and leaves ssoHandler as an
        // earlier call set it.
        if (!isWeiboAppInstalled) {
            super.authorizeOrFallback(activity, callback);
            return;
        }

        if (!this.weiboApi.isWeiboAppSupportAPI()) {
            super.authorizeOrFallback(activity, callback);
            return;
        }

        this.authInfo = new com.sina.weibo.sdk.a.c(activity, getAppKey(),
                getRedirectUrl(),
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        com.sina.weibo.sdk.a.b ssoParams = new com.sina.weibo.sdk.a.b(activity, this.authInfo);
        this.ssoHandler = new com.sina.weibo.sdk.a.a.a_2(activity, ssoParams);
        this.ssoHandler.a(new com.sina.weibo.sdk.a.d() {
            @Override
            public void onCancel() {
                Log.e("tomlin", " authorize onCancel ");
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onComplete(Bundle values) {
                Log.e("tomlin", " authorize onComplete ");
                String token = values.getString("access_token");
                String expires_in = values.getString("expires_in");
                String remindIn = values.getString("remind_in");
                String uid = values.getString("uid");
                // Seconds since the epoch, the unit WeiboTokenInfo.isTokenValid compares against;
                // for example, 1700000000123 ms becomes 1700000000.
                long authTime = System.currentTimeMillis() / 1000L;

                Logger.info(" expires_in = %s , uid = %s,createAt = %s ,remindIn = %s",
                        expires_in, uid, authTime, remindIn);

                // The token is built and saved before the callback fires, so the callback receives
                // the same object that was stored under getTokenKey().
                WeiboShare.this.token = new WeiboTokenInfo();
                WeiboShare.this.token.setUid(uid);
                WeiboShare.this.token.setExpiresIn(expires_in);
                WeiboShare.this.token.setAccessToken(token);
                WeiboShare.this.token.setAuthTime(authTime);
                WeiboShare.this.token.setRemindIn(remindIn);

                if (WeiboShare.this.tokenStore != null) {
                    WeiboShare.this.tokenStore.saveToken(WeiboShare.this.token,
                            getTokenKey());
                }

                if (callback != null) {
                    callback.onCompleteSuc(WeiboShare.this.token, null, null);
                }
            }

            @Override
            public void onWeiboException(com.sina.weibo.sdk.b.c e) {
                Log.e("tomlin", " authorize onWeiboException ");

                if (callback != null) {
                    // Every Weibo exception maps to the single failure code 6, and the exception
                    // itself is not passed on.
                    callback.onFail(6);
                }
            }
        });
    }

    public final void setRequest(Intent intent, i response) {
        this.intent = intent;
        this.response = response;
    }

    public final void handleResponse(e baseResponse) {
        // Maps the response's b value: 0 succeeds with the current token, 1 fails with 25, and 2
        // or any other value fails with 10. If authorize never set a listener, nothing is
        // reported.
        switch (baseResponse.b) {
            case 0:
                if (this.listener != null) {
                    // Reports the inherited token field as it stands; this path neither creates
                    // nor refreshes it.
                    this.listener.onCompleteSuc(token, null, null);
                }
                break;
            case 1:
                if (this.listener != null) {
                    this.listener.onFail(25);
                }
                break;
            case 2:
                if (this.listener != null) {
                    this.listener.onFail(10);
                }
                break;
            default:
                if (this.listener != null) {
                    this.listener.onFail(10);
                }
                break;
        }
    }

    @Override
    protected final void loginFallback(Activity activity, AuthCallback callback) {

        Logger.debug("tomlin"," V2 ");
        // Routes the superclass fallback back through authorizeOrFallback, which re-runs both app
        // checks.
        this.authorizeOrFallback(activity, callback);
    }

    @Override
    public final boolean isClientRequired() {
        // Returns false; when the app is missing or unsupported, authorizeOrFallback defers to the
        // superclass flow instead of failing.
        return false;
    }
}
