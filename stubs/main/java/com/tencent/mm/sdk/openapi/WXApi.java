package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.d.a_2;
import com.tencent.mm.sdk.d.b;

import java.io.File;

/**
 * Stand-in for the WeChat SDK's API object (plain name: the controller that calls it is new).
 * The WeChat app cannot be had and is not installed unless a test says so. When it is, sendReq
 * plays WeChat: it checks the message (a text or a picture file that exists), lets the user send
 * or back out, and answers as WeChat does, by starting the app's <package>.wxapi.WXEntryActivity
 * with the response, which handleIntent reads back.
 */
public final class WXApi {
    /** Whether the WeChat app is installed. Tests may set it. */
    public static boolean installed;
    /** What the user does in WeChat: true backs out. Tests may set it. */
    public static boolean userCancels;
    /** The last request WeChat received. */
    public static a_2 lastRequest;

    private static final String EXTRA_CODE = "_wxapi_errcode";
    private static final String EXTRA_MESSAGE = "_wxapi_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_transaction";
    private final Context context;
    private final String appId;

    private WXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static WXApi create(Context context, String appId) {
        return new WXApi(context, appId);
    }

    public boolean isWXAppInstalled() {
        return installed;
    }

    public boolean isWXAppSupportAPI() {
        // Any installed WeChat counts as new enough here, unlike the real check, which also weighs
        // the WeChat version.
        return installed;
    }

    public boolean sendReq(a_2 request) {
        if (!installed || TextUtils.isEmpty(appId)) {
            return false;
        }
        lastRequest = request;
        b response = new b();
        boolean pictureMissing = request.imagePath != null && !new File(request.imagePath).isFile();
        if (pictureMissing || (TextUtils.isEmpty(request.text) && request.imagePath == null)) {
            response.errCode = b.ERR_SENT_FAILED;
            response.errStr = pictureMissing ? "picture not found" : "empty message";
        } else {
            response.errCode = userCancels ? b.ERR_USER_CANCEL : b.ERR_OK;
        }
        String entry = context.getPackageName() + ".wxapi.WXEntryActivity";
        context.startActivity(new Intent().setClassName(context.getPackageName(), entry)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_CODE, response.errCode)
                .putExtra(EXTRA_MESSAGE, response.errStr).putExtra(EXTRA_TRANSACTION, request.transaction));
        return true;
    }

    /** Hands a WeChat response carried by the intent to the handler; false if it carries none. */
    public boolean handleIntent(Intent intent, com.tencent.mm.sdk.g.b handler) {
        if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
            return false;
        }
        b response = new b();
        response.errCode = intent.getIntExtra(EXTRA_CODE, b.ERR_SENT_FAILED);
        response.errStr = intent.getStringExtra(EXTRA_MESSAGE);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(response);
        return true;
    }
}
