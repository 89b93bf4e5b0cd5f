/*
 * Serves as the landing activity for WeChat and Weibo replies, passing itself as the handler and
 * relaying everything to ShareSdk.INSTANCE. The launch intent goes to both handlers, while a later
 * intent arriving in onNewIntent goes only to the Weibo one.
 */
package com.yy.android.sharesdk.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.i;
import com.yy.android.sharesdk.ShareSdk;

/**
 * Forwards WeChat and Weibo callbacks to the SDK.
 */
public class ShareBaseActivity extends FragmentActivity implements WeixinEventHandler, i {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareSdk.INSTANCE.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSdk.INSTANCE.handleWeixinIntent(getIntent(), this);
        ShareSdk.INSTANCE.handleWeiboIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareSdk.INSTANCE.handleWeiboIntent(intent, this);
    }

    @Override
    public void onReq(com.tencent.mm.sdk.d.a_2 baseReq) {
        Log.e("tomlin", "onReq");
    }

    @Override
    public void onResp(com.tencent.mm.sdk.d.b baseResp) {
        Log.e("tomlin", "-  baseResp");
        if (baseResp != null) {
            ShareSdk.INSTANCE.handleWeixinResponse(baseResp);
            // Closes the activity once a WeChat response has been relayed, whereas a Weibo
            // response in onResponse leaves it open.
            finish();
        }
    }

    @Override
    public void onResponse(e baseResponse) {
        if (baseResponse != null) {
            ShareSdk.INSTANCE.handleWeiboResponse(baseResponse);
        }
    }
}
