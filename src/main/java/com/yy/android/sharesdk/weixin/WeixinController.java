/*
 * Drives WeChat sharing and holds the WeChat token. authorize checks the app id, the text and the
 * installed WeChat before sending the request and parking the callback in shareCallback;
 * onResponse later takes that callback and reports the outcome, handing over whatever token
 * updateToken or getAccessToken last set. One share can be pending at a time.
 */
package com.yy.android.sharesdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXApi;
import com.yy.android.sharesdk.AbsShareController;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.PlatformConfig;
import com.yy.android.sharesdk.entity.ShareRequest;

/**
 * WeChat, platform 5: shares a text and a picture to a chat or to Moments through the WeChat app,
 * whose answer comes back through the app's WXEntryActivity (handleIntent, then onResponse). It
 * also keeps the token of a WeChat sign-in made by the login SDK (updateToken).
 */
public final class WeixinController extends AbsShareController {
    /** Lifetime of a WeChat access token, in seconds. */
    private static final long EXPIRES_IN = 7200L;
    /**
     * Null until updateToken or getAccessToken sets it, so a share's success may report a null
     * token.
     */
    private WeixinToken token;
    /** Callback of the share waiting for WeChat's answer. */
    private AuthCallback shareCallback;

    public WeixinController(PlatformConfig config) {
        super(config, 5);
    }

    /**
     * Fails with 28 without an app id, 4 or 5 for the text, 12 without WeChat, 13 when WeChat is
     * too old; otherwise the request goes to WeChat and the callback waits for its answer.
     */
    @Override
    public void authorize(Activity activity, ShareRequest request, AuthCallback callback) {
        if (TextUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFail(28);
            }
            return;
        }
        // A true result means the text was refused with one of the codes above, so nothing is
        // sent.
        if (checkContent(callback, request.getSummary())) {
            return;
        }
        WXApi api = WXApi.create(activity, appKey);
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail(12);
            }
        } else if (!api.isWXAppSupportAPI()) {
            if (callback != null) {
                callback.onFail(13);
            }
        } else {
            com.tencent.mm.sdk.d.a_2 message = new com.tencent.mm.sdk.d.a_2();
            message.transaction = String.valueOf(System.currentTimeMillis());
            message.text = request.getSummary();
            message.imagePath = request.imageUrl;
            message.timeline = request.timeline;
            // Stored before sendReq so the answer finds it; a second share before the answer
            // replaces it, and the first callback is then never called.
            shareCallback = callback;
            api.sendReq(message);
        }
    }

    /**
     * Passes a WeChat answer carried by an intent to the handler.
     */
    public void handleIntent(Intent data, com.tencent.mm.sdk.g.b handler) {
        // Without an app id the intent is ignored and the handler is not called.
        if (!TextUtils.isEmpty(appKey)) {
            WXApi.create(manager.getContext(), appKey).handleIntent(data, handler);
        }
    }

    /**
     * WeChat's answer to the pending share: success, a cancel, or 10.
     */
    public void onResponse(com.tencent.mm.sdk.d.b response) {
        AuthCallback callback = shareCallback;
        // Cleared before reporting, so each answer reaches the callback at most once and a
        // repeated answer is dropped.
        shareCallback = null;
        if (callback == null) {
            return;
        }
        if (response.errCode == com.tencent.mm.sdk.d.b.ERR_OK) {
            callback.onCompleteSuc(token, null, null);
        } else if (response.errCode == com.tencent.mm.sdk.d.b.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFail(10);
        }
    }

    /**
     * Keeps and stores the token of a WeChat sign-in.
     */
    public void updateToken(String accessToken, String openId) {
        token = new WeixinToken();
        token.setAccess(accessToken);
        token.setOpenId(openId);
        token.setExpiresIn(EXPIRES_IN);
        // Seconds, like OtherToken's times: with 7200 s and its 60 s margin the token counts as
        // valid for 7139 s after this call.
        token.setAuthTime(System.currentTimeMillis() / 1000);
        manager.saveToken(token, getTokenKey());
    }

    /**
     * Loads the stored token; 21 when none is stored or it has expired.
     */
    @Override
    public void getAccessToken(AuthCallback callback) {
        // Replaces the held token even when the store returns null; with a null callback only this
        // load happens.
        token = (WeixinToken) manager.obtainToken(getTokenKey());
        if (callback != null) {
            if (token != null) {
                callback.onCompleteSuc(token, null, null);
            } else {
                callback.onFail(21);
            }
        }
    }

    @Override
    public boolean isClientRequired() {
        // Sharing goes through the WeChat app, which authorize checks for.
        return true;
    }
}
